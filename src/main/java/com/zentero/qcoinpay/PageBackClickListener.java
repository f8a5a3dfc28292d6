/*
 * Back action of the main page: it hides the soft keyboard, then calls the controller's dismiss.
 */
package com.zentero.qcoinpay;

import android.view.View;

final class PageBackClickListener implements View.OnClickListener {

	final PayMainPage page;

	PageBackClickListener(PayMainPage mainPage) {
		page = mainPage;
	}

	@Override
	public final void onClick(View view) {
		DensityUtil.hideSoftInput(page.activity);
		page.payController.dismiss();
	}
}
