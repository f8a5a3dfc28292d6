package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "img_line.png": a dividing line: grey.
 */
public final class LineImage {
    /**
     * Stored as signed bytes, so values over 127 appear negative. Any edit needs its chunk CRC
     * recomputed.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 4, 0, 0, 0, 1, 8, 6, 0, 0,
            0, -7, 60, 15, -51, 0, 0, 0, 15, 73, 68, 65, 84, 120, -38, 99, 56, 115, -26, -52, 127, 100, 12, 0,
            114, 5, 13, -115, -65, -74, -110, 8, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126 };
}
