package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "bg_paymode_press.png": a pressed pay mode row: pale
 * blue.
 */
public final class PayModePressedImage {
    /**
     * Readers take these bytes as the whole image file. Any edited byte can leave it undecodable.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0,
            0, -60, 15, -66, -117, 0, 0, 0, 27, 73, 68, 65, 84, 120, -38, 99, -24, -33, -14, -8, 63, 62, -52,
            0, 34, -82, 61, -5, -123, 21, 15, 45, 5, -8, 48, 0, 30, -74, -35, -127, -52, -96, 110, 57, 0, 0,
            0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
