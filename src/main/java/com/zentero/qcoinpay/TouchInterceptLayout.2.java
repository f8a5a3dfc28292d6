package com.zentero.qcoinpay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

/**
 * 拦截触屏事件并通知支付模块的布局
 *
 */
public final class TouchInterceptLayout extends RelativeLayout{

	final PayModule module;
	public TouchInterceptLayout(PayModule paramPayModule, Context context) {
		super(context);
		this.module = paramPayModule;
	}
	/**
	 * The module is notified of every intercepted touch, yet the default result is still returned,
	 * so child views keep receiving their events.
	 */
	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// 先通知支付模块,再按默认方式处理
		module.onTouchIntercepted();

		boolean bool = super.onInterceptTouchEvent(event);
		LogUtil.d("ModuleQCion", "onInterceptTouchEvent = " + bool);
		return bool;
	}

}
