/*
 * A TextView that also keeps an array of label strings. The array is only stored here and is never
 * shown by this class.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.widget.TextView;

public final class LabelTextView extends TextView {

	private String[] labels;
	
	public LabelTextView(Context context) {
		super(context);
	}

	public final void setLabels(String[] labels) {
		this.labels = labels;
	}
	
}
