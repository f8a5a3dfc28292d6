package com.zentero.qcoinpay;

import android.view.View;
import android.widget.TextView;

/**
 * 手机请求按钮点击监听
 *
 */
final class SendCodeClickListener implements View.OnClickListener {
	
	final TextView button;
	final PayModule module;
	SendCodeClickListener(PayModule paramPayModule, TextView paramTextView){
		this.module = paramPayModule;
		this.button = paramTextView;
	}
	
	/**
	 * Disabling the button first keeps repeated taps from sending duplicate code requests; the
	 * helper receives the button so it can change it later.
	 */
	@Override
	public final void onClick(View view) {
		button.setEnabled(false);
		module.mobileRequestHelper.sendMobileRequest("MOBILE_QCOIN", module.accountInfo.mobile, button);
	}
}
