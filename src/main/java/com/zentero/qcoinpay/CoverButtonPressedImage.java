package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "bg_coverbtn_press.png": a pressed dialog button: darker
 * grey.
 */
public final class CoverButtonPressedImage {
    /**
     * Kept as signed bytes, so values over 127 are written negative. Each edited chunk needs its
     * CRC recomputed.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0,
            0, -60, 15, -66, -117, 0, 0, 0, 27, 73, 68, 65, 84, 120, -38, 99, -24, -23, -23, -7, -113, 15, 51,
            -128, -120, 13, 27, 54, 96, -59, 67, 75, 1, 62, 12, 0, -70, -62, -73, -15, -71, -104, -116, 65, 0,
            0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
