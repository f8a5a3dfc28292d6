package com.zentero.qcoinpay;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the given key, IV and transformation (the seckey's two halves, AES/CBC/PKCS5Padding).
 */
public final class AesCipher {
    private final Cipher cipher;

    public AesCipher(String key, String iv, String transformation) throws Exception {
        // The cipher is set up once for encryption only. For AES/CBC the key must be 16, 24 or 32
        // UTF-8 bytes and the IV 16, or init throws.
        cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(iv.getBytes("UTF-8")));
    }

    public final byte[] encrypt(byte[] data) throws Exception {
        return cipher.doFinal(data);
    }
}
