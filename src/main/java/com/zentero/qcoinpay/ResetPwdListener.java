/*
 * Handles the forgot-password link: on click it disables the link, then passes the reset action
 * name, the user's name, bound phone and security question fields, and the link itself to
 * payRequester.
 */
package com.zentero.qcoinpay;

import android.view.View;
import android.widget.TextView;

/**
 * 忘记密码重设密码监听器
 */
final class ResetPwdListener implements View.OnClickListener{

    final QcoinState userInfo;

    final TextView button;

    final PayModule module;
    
     ResetPwdListener(final PayModule module, final TextView button, final QcoinState userInfo) {
        this.module = module;
        this.button = button;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(final View view) {
        button.setEnabled(false);
        module.payRequester.onPayResultWithView("MOBILE_QCOIN_RESET", userInfo.logName, userInfo.userBindPhone, userInfo.questionKey, userInfo.questionDesc, button);
    }
}
