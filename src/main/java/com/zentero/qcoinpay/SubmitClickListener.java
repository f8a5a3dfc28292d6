/*
 * Validates the payment-password form when submit is clicked. It reads the trimmed text of all
 * four inputs, checks them in a fixed order and shows a short toast for the first failed rule
 * only; values reach onPayResult only when every rule passes.
 */
package com.zentero.qcoinpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 提交按钮点击事件监听
 *
 */
final class SubmitClickListener implements View.OnClickListener {

	final QcoinPayView payView;

	SubmitClickListener(QcoinPayView paramQcoinPayView) {
		this.payView = paramQcoinPayView;
	}

	@Override
	public final void onClick(View paramView) {
		String strLopPwd = payView.loginPwdInput.getText().toString()
				.trim();
		String setPwd = payView.setPwdInput.getText().toString().trim();
		String surePwd = payView.surePwdInput.getText().toString().trim();
		String answer = payView.answerInput.getText().toString().trim();
		// Still 7 if no question was picked from the dropdown.
		String questionId = String.valueOf(payView.questionId);
		// 确保密码和答案均已填写
		if (TextUtils.isEmpty(strLopPwd)
				|| TextUtils.isEmpty(setPwd)
				|| TextUtils.isEmpty(surePwd)
				|| TextUtils.isEmpty(answer)) {
			Toast.makeText(
					payView.activity,
					PayMessages.getMessage(
							MessageKey.error_set_pwd_none),
					Toast.LENGTH_SHORT).show();
		} else {
			// Length is checked after trimming: typing "  abc12 " passes the 18-character filter
			// but trims to 5 characters and is rejected.
			if ((setPwd.length() < 6) || (setPwd.length() > 18)) {
				Toast.makeText(
						payView.activity,
						PayMessages.getMessage(
								MessageKey.error_set_pwd_length),
						Toast.LENGTH_SHORT).show();
			} else if ((DensityUtil.isAllDigits(setPwd))
					|| (DensityUtil.isAllLetters(setPwd))
					|| (DensityUtil.isAllSymbols(setPwd))) {
				Toast.makeText(
						payView.activity,
						PayMessages.getMessage(
								MessageKey.error_set_pwd_two_format),
						Toast.LENGTH_SHORT).show();
			} else if (setPwd.equals(payView.username)) {
				Toast.makeText(
						payView.activity,
						PayMessages.getMessage(
								MessageKey.error_set_pwd_same_username),
						Toast.LENGTH_SHORT).show();
			} else if (!setPwd.equals(surePwd)) {
				// The confirmation is compared only after the new password passes the length,
				// DensityUtil and username checks.
				Toast.makeText(
						payView.activity,
						PayMessages.getMessage(
								MessageKey.error_set_pwd_pwddif),
						Toast.LENGTH_SHORT).show();
			} else if (setPwd.equals(strLopPwd)) {
				Toast.makeText(
						payView.activity,
						PayMessages.getMessage(
								MessageKey.error_set_pwd_samepwd),
						Toast.LENGTH_SHORT).show();
			} else {
				// All four values are trimmed, and questionId arrives as its decimal string, such
				// as "9".
				payView.listener.onPayResult(strLopPwd, setPwd, questionId, answer);
			}

		}
	}

}
