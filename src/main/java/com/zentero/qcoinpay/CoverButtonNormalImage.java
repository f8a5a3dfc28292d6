package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "bg_coverbtn_nor.png": a dialog button: light grey.
 */
public final class CoverButtonNormalImage {
    /**
     * These are raw PNG file bytes. Editing a chunk needs its CRC recomputed, or decoders reject
     * it.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0,
            0, -60, 15, -66, -117, 0, 0, 0, 27, 73, 68, 65, 84, 120, -38, 99, -40, -78, 101, -53, 127, 124,
            -104, 1, 68, 60, 121, -14, 4, 43, 30, 90, 10, -16, 97, 0, -31, -104, -37, 1, 81, -5, -119, 35, 0,
            0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
