package com.zentero.qcoinpay;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The deal info bar with the product name; PayMainPage builds its views.
 */
public final class DealInfoView {
    /**
     * These fields are unset, and so null, until PayMainPage assigns them.
     */
    public Activity activity;
    public LinearLayout rootLayout;
    public LinearLayout productRow;
    public TextView productNameView;

    public DealInfoView(Activity activity) {
        this.activity = activity;
    }
}
