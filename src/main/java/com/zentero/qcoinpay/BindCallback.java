/*
 * Hides the overlay on every outcome, then on a null record shows the failure under
 * msg_setpwd_failed; otherwise it toasts the success text and calls resetIdentify on the reset
 * view.
 */
package com.zentero.qcoinpay;

import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * The reset-password reply: on success the reset page closes; else the failure.
 */
final class BindCallback implements HttpLoaderCallback {
    final QcoinActivity activity;

    BindCallback(QcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(int state, JSONObject json) {
        activity.controller.hideOverlay();
        if (QcoinRequestCallback.record(state, json) == null) {
            QcoinRequestCallback.showFailure(activity, state, json, MessageKey.msg_setpwd_failed);
            return;
        }
        Toast.makeText(activity, PayMessages.getMessage(MessageKey.msg_setpwd_success), Toast.LENGTH_SHORT).show();
        activity.resetView.resetIdentify();
    }
}
