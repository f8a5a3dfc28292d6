/*
 * Scans each PDU of an incoming SMS broadcast for a body containing the message_tag_5 text. In
 * that body it looks for message_tag_1 and then message_tag_3, and takes the first run of digits
 * after the tag. The first code found is passed to QcoinActivity.fillSmsCode, and the scan then
 * stops, so later PDUs are not read.
 */
package com.zentero.qcoinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.zentero.framework.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS: a message from the pay service (its names, message_tag_2 and
 * message_tag_4, both hold message_tag_5) that names a code (message_tag_1 or message_tag_3)
 * fills the code in.
 */
final class SmsReceiver extends BroadcastReceiver {
    final QcoinActivity activity;

    SmsReceiver(QcoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (int i = 0; i < pdus.length; i++) {
            String body = SmsMessage.createFromPdu((byte[]) pdus[i]).getMessageBody();
            LogUtil.d("SmsReceiver", "sms: " + body);
            // A body without the message_tag_5 text is skipped whole, whichever code tags it
            // holds.
            if (!body.contains(PayMessages.getMessage(MessageKey.message_tag_5))) {
                continue;
            }
            MessageKey[] codeTags = { MessageKey.message_tag_1, MessageKey.message_tag_3 };
            for (int j = 0; j < codeTags.length; j++) {
                String tag = PayMessages.getMessage(codeTags[j]);
                int at = body.indexOf(tag);
                if (at >= 0) {
                    // The search starts just past the tag, so digits before the tag never count.
                    // For a body where the tag is followed by ": 4821.", the match is "4821".
                    Matcher code = Pattern.compile("\\d+").matcher(body.substring(at + tag.length()));
                    if (code.find()) {
                        // The return ends both loops, so only one code is ever filled per
                        // broadcast. A tag with no digits after it moves on to the next tag.
                        QcoinActivity.fillSmsCode(activity, code.group());
                        return;
                    }
                }
            }
        }
    }
}
