package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading12.png": spinner frame 12 of 12: a white dot at
 * 11 o'clock.
 */
public final class Loading12Image {
    /**
     * These are raw PNG bytes in signed form. Editing one byte means recomputing that chunk's CRC
     * as well.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 39, 73, 68, 65, 84, 120, -38, 99, 96, 24, -74, -32, 63, 26, -96,
            -87, -31, 84, -73, 100, -44, -126, -127, -73, 0, -35, 34, -122, 81, 48, 10, 70, -63, 40, 24, 5,
            -61, 29, 0, 0, -63, -119, -113, 113, -17, 27, -44, -69, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96,
            -126 };
}
