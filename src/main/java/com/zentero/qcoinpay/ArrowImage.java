package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "img_arrow.png": the dropdown arrow: a grey triangle
 * pointing down.
 */
public final class ArrowImage {
    /**
     * final fixes only the reference. Any code can overwrite these bytes and change the image
     * everywhere.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 12, 0, 0, 0, 8, 8, 6, 0,
            0, 0, -51, -28, 30, -15, 0, 0, 0, 40, 73, 68, 65, 84, 120, -38, 99, 72, 75, 75, -5, 79, 10, 102,
            0, 1, -110, 20, -61, 0, 73, -118, 9, 105, 98, -64, 5, 72, -42, -128, 77, 19, 3, 49, -128, 36, -59,
            -124, 0, 0, -21, 88, 105, 49, 41, 13, 126, 88, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
