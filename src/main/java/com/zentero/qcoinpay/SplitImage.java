package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "img_split.png": a split line: grey.
 */
public final class SplitImage {
    /**
     * Readers take these bytes as the whole image file. Any edited byte can leave it undecodable.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 4, 8, 6, 0, 0,
            0, 79, -40, 85, 58, 0, 0, 0, 16, 73, 68, 65, 84, 120, -38, 99, 56, 115, -26, -52, 127, 6, 84, 2,
            0, -122, 90, 13, -115, -82, -35, -123, -87, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
