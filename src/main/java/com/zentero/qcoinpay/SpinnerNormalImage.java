package com.zentero.qcoinpay;

/**
 * Placeholder image looked up by the name "bg_spriner_nor.9.png": the question dropdown: white
 * with a grey edge (a nine-patch), the same image as the input field's.
 */
public final class SpinnerNormalImage {
    /**
     * The same array object, not a copy. A write into either class's array shows in both.
     */
    public static final byte[] pngData = EditTextBackgroundImage.pngData;
}
