/*
 * Touch handler that consumes every event on its view, so nothing reaches views beneath, and on
 * ACTION_UP logs and asks the PayMainPage to hide its overlay.
 */
package com.zentero.qcoinpay;

import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.LogUtil;

final class PageOverlayTouchListener implements View.OnTouchListener {
    final PayMainPage page;

    PageOverlayTouchListener(PayMainPage page) {
        this.page = page;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // The overlay is hidden only once the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LogUtil.d("PayMainPage", "not catch it -- ACTION_UP");
            this.page.hideOverlay();
        }
        return true;
    }
}
