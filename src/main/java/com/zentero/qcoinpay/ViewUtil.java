package com.zentero.qcoinpay;

import java.util.Iterator;
import java.util.Map;

/**
 * Encrypts a request's parameters for its secure_url_paras.
 */
public final class ViewUtil {
    /**
     * The parameters as "k=v" joined with "&", in the map's order, encrypted with the seckey as
     * QcoinActivity.onPayResult encrypts.
     */
    public static String encryptParams(Map params, String seckey) throws Exception {
        // An empty map gives an empty text. Keys and values go in unescaped.
        StringBuilder text = new StringBuilder();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            text.append(entry.getKey()).append("=").append(entry.getValue());
            if (it.hasNext()) {
                text.append("&");
            }
        }
        // seckey needs at least 16 characters, or substring throws. The first 16 and the rest are
        // AesCipher's two arguments.
        AesCipher aesCipher = new AesCipher(seckey.substring(0, 16), seckey.substring(16, seckey.length()), "AES/CBC/PKCS5Padding");
        return CipherEncoder.encode(aesCipher.encrypt(HexDecoder.decode(text.toString())));
    }
}
