/*
 * Handles the sendSMSCode reply: a success stores the code length in the activity and reports
 * success, while any failure other than a cancel reports failure.
 */
package com.zentero.qcoinpay;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * The sendSMSCode reply; the record's smscode_len, when it has one, is the code's length.
 */
final class SmsCodeCallback implements HttpLoaderCallback {
    final QcoinActivity activity;

    SmsCodeCallback(QcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(int state, JSONObject json) {
        JSONObject record = QcoinRequestCallback.record(state, json);
        if (record != null) {
            // The value is -1 when the record lacks smscode_len, including the empty record that
            // QcoinRequestCallback.record gives for a reply with no record.
            activity.selectedIndex = record.optInt("smscode_len", -1);
            QcoinActivity.onSmsRequestSucceeded(activity);
        } else if (state != -1) {
            QcoinActivity.onSmsRequestFailed(activity);
        }
    }
}
