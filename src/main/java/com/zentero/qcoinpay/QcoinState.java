package com.zentero.qcoinpay;

/**
 * The order record's fields, as OrderCallback reads them.
 */
public final class QcoinState {
    public String supportBank;
    public String needLogin;
    public String logged;
    public String logName;
    public String ts;
    public String productName;
    public String recAmount;
    public String merDisplayName;
    public String sign;
    public String cardPayType;
    public String balance;
    public String hasPayPwd;
    public String userBindPhone;
    // The security question's id and its text.
    public String questionKey;
    public String questionDesc;
}
