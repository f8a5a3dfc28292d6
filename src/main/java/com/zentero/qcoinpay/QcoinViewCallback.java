package com.zentero.qcoinpay;

import android.view.View;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * The pay reply to the confirm button: enables the button again, then answers as
 * QcoinRequestCallback.
 */
final class QcoinViewCallback implements HttpLoaderCallback {
    final QcoinActivity activity;
    final View view;

    QcoinViewCallback(QcoinActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void callback(int state, JSONObject json) {
        // Re-enabled before delegating, so the button works again after success, failure and
        // cancel.
        view.setEnabled(true);
        new QcoinRequestCallback(activity).callback(state, json);
    }
}
