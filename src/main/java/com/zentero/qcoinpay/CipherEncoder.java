package com.zentero.qcoinpay;

import android.util.Base64;

/**
 * Ciphertext as text for a request parameter: Base64 on one line.
 */
public final class CipherEncoder {
    /**
     * The standard alphabet gives + and /, which form encoding then escapes.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
