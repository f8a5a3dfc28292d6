package com.zentero.qcoinpay;

import android.view.View;
import android.widget.TextView;

/**
 * 重置请求按钮点击监听
 *
 */
final class ResetCodeClickListener implements View.OnClickListener {
	
	final ResetParams userInfo;
	final TextView button;
	final PayModule module;
	ResetCodeClickListener(PayModule paramPayModule, TextView paramTextView, ResetParams paramResetParams){
		this.module = paramPayModule;
		this.button = paramTextView;
		this.userInfo = paramResetParams;
	}
	
	/**
	 * The button is disabled before sending so a second tap cannot issue another reset request
	 * while one is pending.
	 */
	@Override
	public final void onClick(View view) {
		button.setEnabled(false);
		module.mobileRequestHelper.sendMobileResetRequest("MOBILE_QCOIN_RESET", userInfo.mobile, userInfo.password,
				userInfo.confirmPassword, userInfo.smsCode, button);
	}
	
}
