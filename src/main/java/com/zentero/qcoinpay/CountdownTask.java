/*
 * Each timer tick lowers the page's seconds and posts them to its handler. arg1 is 1 once the
 * count reaches zero; otherwise it is 2, with arg2 holding the seconds left.
 */
package com.zentero.qcoinpay;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {

	final PasswordResetPayPage page;

	CountdownTask(PasswordResetPayPage payPasswordResetPage) {
		page = payPasswordResetPage;
	}

	@Override
	public final void run() {
		page.countdownSeconds--;
		Message message = page.handler.obtainMessage();
		message.what = 1;
		if (page.countdownSeconds <= 0) message.arg1 = 1;
		else {
			message.arg1 = 2;
			message.arg2 = page.countdownSeconds;
		}
		page.handler.sendMessage(message);
	}
}
