package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading10.png": spinner frame 10 of 12: a white dot at
 * 9 o'clock.
 */
public final class Loading10Image {
    /**
     * These are PNG file bytes. A changed chunk needs its CRC recomputed, or the frame fails to
     * decode.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 37, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, 96, 20, -48,
            15, -4, 71, 3, 52, 53, -100, -22, -106, -116, 90, 48, -16, -111, 60, 10, 70, -63, 40, -96, 45, 0,
            0, -43, -11, 127, -127, 89, 81, 91, 98, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
