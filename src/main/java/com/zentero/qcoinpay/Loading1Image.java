package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading1.png": spinner frame 1 of 12: a white dot at 12
 * o'clock.
 */
public final class Loading1Image {
    /**
     * The PNG chunk CRCs cover these bytes, so any hand edit needs the CRC recomputed too.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 37, 73, 68, 65, 84, 120, -38, 99, 96, 24, 44, -32, 63, 26, -96,
            -87, -31, 84, -73, 100, -44, -126, -127, -113, -28, 81, 48, 10, 70, -63, 40, 24, 5, -93, -128, 82,
            0, 0, 119, -78, 127, -127, 9, -114, -52, -99, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
