package com.zentero.qcoinpay;

import android.view.View;

/**
 * The exit dialog's confirm: the pay screen ends.
 */
final class ExitConfirmListener implements View.OnClickListener {
    final QcoinActivity activity;

    ExitConfirmListener(QcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // This ends the activity at once, with no further prompt from this listener.
        activity.finish();
    }
}
