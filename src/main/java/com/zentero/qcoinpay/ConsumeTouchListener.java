/*
 * Touch listener for the dimmed overlay that logs each touch and returns true, so touches never
 * reach the views beneath.
 */
package com.zentero.qcoinpay;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class ConsumeTouchListener implements View.OnTouchListener {

	final PayMainPage targetObject;

	ConsumeTouchListener(PayMainPage mainPage) {
		targetObject = mainPage;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		LogUtil.d("PayMainPage", "I catch it");
		return true;
	}
}
