package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading9.png": spinner frame 9 of 12: a white dot at 8
 * o'clock.
 */
public final class Loading9Image {
    /**
     * These are raw PNG bytes with signed values. Any edit needs the affected chunk's CRC
     * recomputed.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 39, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, 96, 20, -116,
            -126, -111, 6, -2, 99, 1, 52, 53, -100, 46, 22, 80, -51, -110, 1, -77, 96, -24, 68, -14, 40, 24,
            -66, 0, 0, -33, -25, -113, 113, -114, -24, 75, 69, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
