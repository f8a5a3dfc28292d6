/*
 * Requests a reset code for the page's mobile through the controller, then disables the button
 * until the page re-enables it.
 */
package com.zentero.qcoinpay;

import android.view.View;

final class GetIdentifyClickListener implements View.OnClickListener {

	final PasswordResetPayPage page;

	GetIdentifyClickListener(PasswordResetPayPage payPasswordResetPage) {
		page = payPasswordResetPage;
	}

	@Override
	public final void onClick(View view) {
		page.controller.onResult("MOBILE_QCOIN_RESET",
				page.mobile);
		page.getIdentifyButton.setEnabled(false);
	}
}
