package com.zentero.qcoinpay;

import android.view.View;

/**
 * What the pay views ask of the screen that holds them (QcoinActivity).
 */
public interface PayUiListener {

    /** Shows the exit dialog. */
    void dismiss();

    /** Sends the pay request with the pay password. */
    void showView(View view, String payType, String payData);

    /** Asks for the SMS code to the bound phone. */
    void onResult(String payType, String data);

    /** Opens the set-password form for the account. */
    void onResultWithView(String payType, String data, View view);

    /** Sends the new pay password with its security question. */
    void onPayResult(String loginPwd, String payPwd, String question, String answer);

    /** Opens the reset-password page. */
    void onPayResultWithView(String payType, String mobile, String bindphone, String questionId, String question, View view);

    /** Leaves the page named by its class name. */
    void showMessage(String className);

    /** Resets the pay password by SMS code. */
    void showMessageWithTitle(String password, String smsCode);

    /** Resets the pay password by the security question. */
    void showDialogMessage(String password, String questionId, String answer);
}
