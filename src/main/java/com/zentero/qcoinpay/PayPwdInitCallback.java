package com.zentero.qcoinpay;

import android.widget.Toast;

import com.zentero.framework.HttpLoaderCallback;

import org.json.JSONObject;

/**
 * The set-password reply: on success the account has a pay password and the chosen question, the
 * form closes and the pay state shows; else the failure.
 */
final class PayPwdInitCallback implements HttpLoaderCallback {
    final QcoinActivity activity;
    final String question;

    PayPwdInitCallback(QcoinActivity activity, String question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public final void callback(int state, JSONObject json) {
        // The overlay closes before the result check, so it goes away on failure and cancel as
        // well as on success.
        activity.controller.hideOverlay();
        if (QcoinRequestCallback.record(state, json) == null) {
            QcoinRequestCallback.showFailure(activity, state, json, MessageKey.msg_setpwd_failed);
            return;
        }
        QcoinState account = activity.qcoinState;
        account.hasPayPwd = "Y";
        account.questionKey = question;
        // Question ids 7 to 12 are the reminder questions in order.
        account.questionDesc = SecurityQuestions.reminderQuestions[Integer.parseInt(question) - 7];
        Toast.makeText(activity, PayMessages.getMessage(MessageKey.msg_setpwd_success), Toast.LENGTH_SHORT).show();
        activity.showMessage(QcoinPayView.class.getName());
        PayViewHolder inputPage = activity.controller.inputPage;
        // Pay state 0 when the balance covers the order, else state 2.
        inputPage.payModule.showState(inputPage.isBalanceSufficient() ? 0 : 2);
    }
}
