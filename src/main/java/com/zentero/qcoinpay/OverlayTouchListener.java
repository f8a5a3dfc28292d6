/*
 * Closes the dropdown when a touch on the surrounding overlay is released.
 */
package com.zentero.qcoinpay;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

/**
 * 下拉列表外层主层触碰回调接收
 *
 */
final class OverlayTouchListener implements View.OnTouchListener {

	final QcoinPayView payView;
	OverlayTouchListener(QcoinPayView paramQcoinPayView) {
		payView = paramQcoinPayView;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 点击外侧区域收缩下拉
			LogUtil.d("PassWordPage", "not catch it -- ACTION_UP");
			payView.hideDropdown();
			return true;
		}
		// Every action is consumed, so touches on the overlay never reach the form beneath it.
		return true;
	}
	
}
