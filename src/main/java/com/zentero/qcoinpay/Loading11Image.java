package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading11.png": spinner frame 11 of 12: a white dot at
 * 10 o'clock.
 */
public final class Loading11Image {
    /**
     * final guards only the reference. Writing into this array changes the frame for every
     * spinner.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 39, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, 35, 11, -4, -57, 2,
            104, 106, 56, 93, 44, -96, -102, 37, 3, 102, -63, -48, -119, -28, 81, 48, 10, 70, -63, 40, 24,
            -50, 0, 0, -60, -28, -113, 113, 27, 95, -110, 110, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
