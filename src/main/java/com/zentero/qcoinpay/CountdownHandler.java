/*
 * Applies countdown ticks on the thread that built the page, because the timer thread cannot touch
 * views. A tick with arg1 1 ends the countdown and restores the button, and a tick with arg1 2
 * shows arg2 seconds before the re-get text. The page is held weakly, so a queued message never
 * keeps a discarded page alive and is dropped once the page is gone.
 */
package com.zentero.qcoinpay;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CountdownHandler extends Handler {

	WeakReference pageRef;

	CountdownHandler(PasswordResetPayPage payPasswordResetPage) {
		pageRef = new WeakReference(payPasswordResetPage);
	}

	@Override
	public final void handleMessage(Message message) {
		PasswordResetPayPage payPasswordResetPage = (PasswordResetPayPage) pageRef
				.get();
		if (payPasswordResetPage != null) {
			switch (message.what) {
			case 1:
				if (message.arg1 == 1) {
					payPasswordResetPage.cancelTimer();
					payPasswordResetPage.resetIdentifyButton();
				} else if (message.arg1 == 2) payPasswordResetPage.getIdentifyButton
						.setText((new StringBuilder())
								.append(String.valueOf(message.arg2))
								.append(PayMessages
										.getMessage(MessageKey.reget_identify_s))
								.toString());
				break;
			}
			super.handleMessage(message);
		}
	}
}
