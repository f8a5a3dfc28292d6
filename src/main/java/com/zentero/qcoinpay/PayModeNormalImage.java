package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "bg_paymode_nor.png": a pay mode row: white.
 */
public final class PayModeNormalImage {
    /**
     * Readers take these bytes as the whole image file. Any edited byte can leave it undecodable.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0,
            0, -60, 15, -66, -117, 0, 0, 0, 24, 73, 68, 65, 84, 120, -38, 99, 56, 113, -30, -60, 127, 124,
            -104, 1, 68, -32, 2, 67, 75, 1, 62, 12, 0, 44, -8, -20, -11, -41, -32, -58, 33, 0, 0, 0, 0, 73,
            69, 78, 68, -82, 66, 96, -126 };
}
