/*
 * Sets result code 100 on the dialog's activity, then finishes it, so whoever started it receives
 * that code.
 */
package com.zentero.qcoinpay;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener {
    final DialogView dialogView;

    DialogCloseListener(DialogView dialogView) {
        this.dialogView = dialogView;
    }

    public final void onClick(View view) {
        this.dialogView.activity.setResult(100);
        this.dialogView.activity.finish();
    }
}
