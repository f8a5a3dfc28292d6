/*
 * Records a picked security question: it updates questionId, marks and shows the chosen item, then
 * closes the dropdown.
 */
package com.zentero.qcoinpay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 下拉列表点击事件
 * 
 */
final class DropdownItemClickListener implements
		AdapterView.OnItemClickListener {

	final QcoinPayView payView;
	final AmountAdapter adapter;

	DropdownItemClickListener(QcoinPayView paramQcoinPayView,
			AmountAdapter paramAmountAdapter) {
		this.payView = paramQcoinPayView;
		this.adapter = paramAmountAdapter;
	}

	/**
	 * Position 2, for example, stores 2 + 1 + 6 = 9 and shows reminderQuestions[2] in the label.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 问题编号从7开始
		payView.questionId = position + 1 + 6;
		// 选择当前item作为显示
		adapter.setSelected(position);
		payView.questionLabel
				.setText(SecurityQuestions.reminderQuestions[position]);
		// 隐藏下拉列表
		payView.hideDropdown();
	}

}
