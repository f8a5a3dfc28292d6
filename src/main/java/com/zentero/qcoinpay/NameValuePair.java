package com.zentero.qcoinpay;

/**
 * The order's token and the seckey that signs and encrypts its requests.
 */
public final class NameValuePair {
    /**
     * This shares its simple name with the Apache NameValuePair that HttpLoadThread uses, so a
     * file using both needs a qualified name.
     */
    public String token;
    public String seckey;

    public NameValuePair(String token, String seckey) {
        this.token = token;
        this.seckey = seckey;
    }
}
