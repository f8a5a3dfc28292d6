package com.zentero.qcoinpay;

import android.view.View;

/**
 * The message dialog's confirm and close: the dialog closes, and the screen ends when finish is
 * set.
 */
final class MessageDialogListener implements View.OnClickListener {
    final QcoinActivity activity;
    final boolean finish;

    MessageDialogListener(QcoinActivity activity, boolean finish) {
        this.activity = activity;
        this.finish = finish;
    }

    @Override
    public final void onClick(View view) {
        // The overlay is hidden in both cases, and finish only adds ending the activity.
        activity.controller.hideOverlay();
        if (finish) {
            activity.finish();
        }
    }
}
