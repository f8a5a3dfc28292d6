package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading7.png": spinner frame 7 of 12: a white dot at 6
 * o'clock.
 */
public final class Loading7Image {
    /**
     * PNG decoders check each chunk's CRC, so these bytes cannot be edited by hand alone.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 37, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, 96, 20, -116,
            -126, 81, 48, 10, 6, 19, -8, -113, 6, 104, 106, 56, -43, 45, 25, -75, 96, -32, 35, -103, 18, 0, 0,
            82, 103, 127, -127, 11, 77, -82, 82, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
