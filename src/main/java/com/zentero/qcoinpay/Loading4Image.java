package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading4.png": spinner frame 4 of 12: a white dot at 3
 * o'clock.
 */
public final class Loading4Image {
    /**
     * The PNG bytes are stored as they are. Changing a chunk needs its CRC recomputed, or decoding
     * fails.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 37, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, 96, 20, 12, 29,
            -16, 31, 13, -48, -44, 112, -86, 91, 50, 106, -63, -64, 71, -14, 40, 24, 5, -93, 0, 63, 0, 0, -12,
            21, 127, -127, 13, -57, 37, -128, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
