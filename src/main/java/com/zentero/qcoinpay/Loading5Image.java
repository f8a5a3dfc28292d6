package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading5.png": spinner frame 5 of 12: a white dot at 4
 * o'clock.
 */
public final class Loading5Image {
    /**
     * Only the reference is final. Overwriting bytes here changes this frame wherever it is drawn.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 43, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, 96, 20, -116,
            -126, 81, 64, 24, -4, -57, 2, 104, 110, 1, -43, 44, -7, -113, 7, 12, 13, 11, 104, 30, 68, 116,
            -119, -28, 81, 48, -8, 1, 0, -4, 37, -113, 113, -8, -9, 68, 26, 0, 0, 0, 0, 73, 69, 78, 68, -82,
            66, 96, -126 };
}
