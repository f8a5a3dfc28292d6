package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "img_titleshade.png": the shade under the title bar:
 * grey.
 */
public final class TitleShadeImage {
    /**
     * Readers take these bytes as the whole image file. Any edited byte can leave it undecodable.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 4, 0, 0, 0, 3, 8, 6, 0, 0,
            0, -76, -12, -82, -58, 0, 0, 0, 18, 73, 68, 65, 84, 120, -38, 99, 56, 113, -30, -60, 127, 100,
            -52, 64, 80, 0, 0, -6, -128, 40, 21, -15, -124, -37, 7, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96,
            -126 };
}
