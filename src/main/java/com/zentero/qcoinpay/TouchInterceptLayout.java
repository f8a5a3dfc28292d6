/*
 * A RelativeLayout that hides the module's error bubble whenever a touch passes through it on the
 * way to its children.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.zentero.framework.LogUtil;

/**
 *  用以Touch拦截
 *
 */
public final class TouchInterceptLayout extends RelativeLayout {

    final PayModule module;

    public TouchInterceptLayout(PayModule module, Context context) {
        super(context);
        this.module = module;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        module.hideBubble(); // 此用户正常操作时,抑制前一次的错误显示
        // The default decision is returned unchanged, so hiding the bubble is the only added
        // behaviour.
        boolean isTrue = super.onInterceptTouchEvent(ev);
        LogUtil.d("ModuleQCion", "onInterceptTouchEvent = " + isTrue);
        return isTrue;
    }
}
