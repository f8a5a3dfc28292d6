package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "loading6.png": spinner frame 6 of 12: a white dot at 5
 * o'clock.
 */
public final class Loading6Image {
    /**
     * These are raw PNG bytes. Values over 127 read as negative Java bytes, and edits need fresh
     * chunk CRCs.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 24, 0, 0, 0, 24, 8, 6, 0,
            0, 0, -32, 119, 61, -8, 0, 0, 0, 38, 73, 68, 65, 84, 120, -38, 99, 96, 24, 5, -93, 96, 20, -116,
            -126, 81, 48, -36, -63, 127, 40, -96, -103, -63, -24, 96, -44, -126, 97, 100, 1, 54, 75, -122,
            111, 94, 1, 0, -1, -128, -113, 113, -116, 52, 81, -14, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96,
            -126 };
}
