/*
 * Checks the trimmed password when the confirm button is clicked: empty input shows the error
 * bubble near the field; otherwise the button is disabled and the password is passed to
 * payRequester.
 */
package com.zentero.qcoinpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 提交密码点击监听器
 */
final class SubmitPwdListener implements View.OnClickListener {
    final TextView button;

    final PayModule module;

    /**
     * 构造方法
     * @param module 支付模块
     * @param button 按钮
     */
     SubmitPwdListener(final PayModule module, final TextView button) {
        this.module = module;
        this.button = button;
    }

    @Override
    public final void onClick(final View view) {
        String pwd = module.pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
        	//未输入支付密码
            int top = module.pwdInput.getTop() + module.contentContainer.getTop();
            int left = module.contentContainer.getLeft();
            module.bubbleView.showAt(top, left, PayMessages.getMessage(MessageKey.error_pwd_none));
            module.bubbleView.setVisibility(View.VISIBLE);
            //将错误视图显示在最前方
            module.bubbleView.bringToFront();
        } else {
            button.setEnabled(false);
            module.payRequester.showView(button, "MOBILE_QCOIN", pwd);
        }
    }
}
