package com.zentero.qcoinpay;

import android.view.View;

/**
 * The exit dialog's cancel and close: the dialog closes and the screen stays.
 */
final class ExitCancelListener implements View.OnClickListener {
    final QcoinActivity activity;

    ExitCancelListener(QcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing else changes, so the pay screen stays as it was.
        activity.controller.hideOverlay();
    }
}
