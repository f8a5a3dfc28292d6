package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "bg_dealinfo.png": the deal info bar: pale beige.
 */
public final class DealInfoBackgroundImage {
    /**
     * These are whole PNG file bytes. Changing any chunk without recomputing its CRC makes the
     * image undecodable.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 8, 0, 0, 0, 8, 8, 6, 0, 0,
            0, -60, 15, -66, -117, 0, 0, 0, 19, 73, 68, 65, 84, 120, -38, 99, -8, -10, -15, -55, 127, 124,
            -104, 97, 100, 40, 0, 0, 16, -101, -14, -127, -119, -92, -29, 63, 0, 0, 0, 0, 73, 69, 78, 68, -82,
            66, 96, -126 };
}
