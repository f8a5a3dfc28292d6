package com.zentero.qcoinpay;

import android.text.TextUtils;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * The pay reply: closes the loading dialog, then shows the result page with the order number or
 * the failure.
 */
final class QcoinRequestCallback implements HttpLoaderCallback {
    final QcoinActivity activity;

    QcoinRequestCallback(QcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(int state, JSONObject json) {
        // Runs before the result check, so the loading dialog closes on success, failure and
        // cancel alike.
        activity.controller.hideOverlay();
        JSONObject record = record(state, json);
        if (record != null) {
            // Kept on the activity as well as passed on. It is an empty string when the record has
            // no order_id.
            activity.orderId = record.optString("order_id");
            QcoinActivity.showResultPage(activity, activity.orderId);
        } else {
            showFailure(activity, state, json, MessageKey.pay_fail);
        }
    }

    /**
     * The reply's record (empty when it has none) when the request came back with result_code
     * "0000", else null.
     */
    static JSONObject record(int state, JSONObject json) {
        // State 1 is a reply that arrived. Any other state, a null body or another result_code
        // counts as failure.
        if (state != 1 || json == null || !"0000".equals(json.optString("result_code"))) {
            return null;
        }
        JSONObject record = json.optJSONObject("record");
        // A success without a record still returns non-null, so callers see it as success.
        return record == null ? new JSONObject() : record;
    }

    /**
     * A failed reply as its result_type says (a dialog by default), with its result_msg or the
     * default text; a network state (2 to 6) in a dialog; a cancelled request (-1) shows nothing.
     */
    static void showFailure(QcoinActivity activity, int state, JSONObject json, MessageKey defaultKey) {
        if (state == 1) {
            // With state 1 but a null body, both texts are empty: the default message in the
            // default result type.
            String message = json == null ? "" : json.optString("result_msg");
            activity.handleResultType(json == null ? "" : json.optString("result_type"), "2",
                    TextUtils.isEmpty(message) ? PayMessages.getMessage(defaultKey) : message);
        } else if (state != -1) {
            // State 2, and any state not listed below except -1, falls back to the I/O message.
            MessageKey key = MessageKey.net_io;
            if (state == 3) {
                key = MessageKey.net_timeout;
            } else if (state == 4) {
                key = MessageKey.net_nullpointer;
            } else if (state == 5) {
                key = MessageKey.net_ex;
            } else if (state == 6) {
                key = MessageKey.net_handshake_ex;
            }
            activity.handleResultType("", "2", PayMessages.getMessage(key));
        }
    }
}
