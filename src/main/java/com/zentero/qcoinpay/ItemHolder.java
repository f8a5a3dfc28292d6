/*
 * Holds one amount row's label and icon so a recycled row is not rebuilt; the byte constructor
 * argument is ignored.
 */
package com.zentero.qcoinpay;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    public TextView label;
    public ImageView icon;
    final AmountAdapter adapter;

    private ItemHolder(AmountAdapter amountAdapter) {
        adapter = amountAdapter;
    }

    ItemHolder(AmountAdapter amountAdapter, byte i) {
        this(amountAdapter);
    }
}
