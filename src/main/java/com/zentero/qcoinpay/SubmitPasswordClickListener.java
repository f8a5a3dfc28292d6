/*
 * Validates the password reset form and hands it to the controller, showing a toast and stopping
 * at the first failed check. Phone mode sends the password with the code; question mode sends it
 * with the question id and answer.
 */
package com.zentero.qcoinpay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class SubmitPasswordClickListener implements View.OnClickListener {

	final PasswordResetPayPage page;

	SubmitPasswordClickListener(PasswordResetPayPage payPasswordResetPage) {
		page = payPasswordResetPage;
	}

	@Override
	public final void onClick(View view) {
		String password = page.payPasswordInput.getText().toString()
				.trim();
		String confirmPassword = page.confirmPasswordInput.getText().toString()
				.trim();
		String answer;
		String identifyCode;
		if (!TextUtils.isEmpty(page.mobile)) {
			answer = "";
			identifyCode = page.identifyInput.getText().toString().trim();
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)
					|| TextUtils.isEmpty(identifyCode)) {
				Toast.makeText(
						page.activity,
						PayMessages.getMessage(MessageKey.error_set_pwd_none),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// A length of 0 or less turns this check off; with 6, a four-character code fails.
			boolean identifyLengthMatches = page.identifyLength <= 0 ? true
					: page.identifyInput.getText().length() == page.identifyLength;
			if (!identifyLengthMatches) {
				Toast.makeText(
						page.activity,
						PayMessages.getMessage(MessageKey.error_set_identify),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			answer = page.answerInput.getText().toString().trim();
			identifyCode = "";
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)
					|| TextUtils.isEmpty(answer)) {
				Toast.makeText(
						page.activity,
						PayMessages.getMessage(MessageKey.error_set_pwd_none),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Length must be 6 to 18, so a five-character password gets the length toast. Next, a
		// password of only digits, only letters or only symbols is refused, so 123456 fails and
		// abc123 passes.
		if (password.length() >= 6 && password.length() <= 18) {
			if (DensityUtil.isAllDigits(password) || DensityUtil.isAllLetters(password)
					|| DensityUtil.isAllSymbols(password)) {
				Toast.makeText(
						page.activity,
						PayMessages
								.getMessage(MessageKey.error_set_pwd_two_format),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Only a password that passed the format checks is compared to the user name and then
			// to the confirmation.
			if (password.equals(page.userName)) {
				Toast.makeText(
						page.activity,
						PayMessages
								.getMessage(MessageKey.error_set_pwd_same_username),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!password.equals(confirmPassword)) {
				Toast.makeText(
						page.activity,
						PayMessages
								.getMessage(MessageKey.error_set_pwd_pwddif),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// The mode is chosen again from the mobile, matching the fields read above.
			if (!TextUtils.isEmpty(page.mobile)) page.controller
					.showMessageWithTitle(password,
							identifyCode);
			else page.controller.showDialogMessage(password,
					page.safeQuestionId, answer);
		} else Toast.makeText(
				page.activity,
				PayMessages.getMessage(MessageKey.error_set_pwd_length),
				Toast.LENGTH_SHORT).show();
	}
}
