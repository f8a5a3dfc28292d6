package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading3.png": spinner frame 3 of 12: a white dot at 2
 * o'clock.
 */
public final class Loading3Image {
    /**
     * These are whole PNG file bytes, kept signed. An edited chunk without a new CRC will not
     * decode.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 43, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, -128, 16, -8,
            -113, 5, -48, -36, 2, -86, 89, -14, 31, 15, 24, 26, 22, -48, 60, -120, -24, 18, -55, -93, 96, 20,
            -116, -126, 81, 48, 20, 0, 0, -31, 34, -113, 113, 19, 35, -66, -82, 0, 0, 0, 0, 73, 69, 78, 68,
            -82, 66, 96, -126 };
}
