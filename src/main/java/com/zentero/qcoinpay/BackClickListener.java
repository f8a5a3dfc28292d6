/*
 * Handles the title bar's back button by passing QcoinPayView's class name to the pay view's
 * listener through showMessage.
 */
package com.zentero.qcoinpay;

import android.view.View;

/**
 * 返回点击监听
 *
 */
final class BackClickListener implements View.OnClickListener {

	final QcoinPayView payView;

	BackClickListener(QcoinPayView paramQcoinPayView) {
		this.payView = paramQcoinPayView;
	}

	@Override
	public final void onClick(View paramView) {
		payView.listener.showMessage(QcoinPayView.class.getName());
	}
	
}
