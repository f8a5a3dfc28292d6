/*
 * On click, disables the set-password button and reports the action name, the module's logName
 * read at click time, and the button itself to payRequester.
 */
package com.zentero.qcoinpay;

import android.view.View;
import android.widget.TextView;

/**
 * 设置密码点击监听器
 */
final class SetPwdListener implements View.OnClickListener{
    final TextView button;

    final PayModule module;

    SetPwdListener(PayModule module, TextView button) {
        this.module = module;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        button.setEnabled(false);
        module.payRequester.onResultWithView("MOBILE_QCOIN", module.userInfo.logName, button);
    }
}
