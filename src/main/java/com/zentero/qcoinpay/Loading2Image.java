package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading2.png": spinner frame 2 of 12: a white dot at 1
 * o'clock.
 */
public final class Loading2Image {
    /**
     * The array is final but its contents can still be changed, and every user of the frame would
     * see that.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 39, 73, 68, 65, 84, 120, -38, 99, 96, 24, -79, -32, 63, 26, -96,
            -87, -31, 84, -73, 100, -44, -126, -127, -73, 0, -35, 34, -122, 81, 48, 10, 70, -63, 40, 24, 5,
            67, 29, 0, 0, -46, 123, -113, 113, -73, 67, -71, 44, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96,
            -126 };
}
