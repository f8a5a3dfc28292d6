package com.zentero.qcoinpay;

import com.zentero.framework.MD5;

/**
 * Text to the bytes that are encrypted, and text to its MD5.
 */
public final class HexDecoder {
    /** The text's MD5 as lower-case hex. */
    public static String md5(String text) {
        return MD5.getMD5(text);
    }

    /** The text's UTF-8 bytes. */
    public static byte[] decode(String text) throws Exception {
        // UTF-8, like AesCipher's key and IV, so both sides agree on bytes.
        return text.getBytes("UTF-8");
    }
}
