package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading8.png": spinner frame 8 of 12: a white dot at 7
 * o'clock.
 */
public final class Loading8Image {
    /**
     * The array is shared through a public reference, so writes to it reach every user of the
     * frame.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 38, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, 96, 20, -116,
            -126, 81, 48, -44, -63, 127, 40, -96, -103, -63, -24, 96, -44, -126, 97, 100, 1, 54, 75, 70, 110,
            94, 2, 0, -18, -114, -113, 113, -80, -3, -82, -51, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
