/*
 * Title-bar back action of the password reset page, which resets its code state and notifies the
 * controller.
 */
package com.zentero.qcoinpay;

import android.view.View;

final class ResetIdentifyClickListener implements View.OnClickListener {

	final PasswordResetPayPage page;

	ResetIdentifyClickListener(PasswordResetPayPage payPasswordResetPage) {
		page = payPasswordResetPage;
	}

	@Override
	public final void onClick(View view) {
		page.resetIdentify();
	}
}
