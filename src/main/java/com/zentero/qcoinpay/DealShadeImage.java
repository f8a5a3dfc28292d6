package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "img_dealshade.png": the shade under the deal info bar:
 * light grey.
 */
public final class DealShadeImage {
    /**
     * final fixes only the array reference. Writing into these bytes changes the shade for every
     * user.
     */
    public static final byte[] pngData = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 4, 0, 0, 0, 3, 8, 6, 0, 0,
            0, -76, -12, -82, -58, 0, 0, 0, 18, 73, 68, 65, 84, 120, -38, 99, -72, 115, -25, -50, 127, 100,
            -52, 64, 80, 0, 0, 67, -81, 42, -27, 117, -107, 36, 48, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96,
            -126 };
}
