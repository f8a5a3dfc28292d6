/*
 * Covers the page behind the pay screen's forgot-password link. It resets the pay password with an
 * SMS code when the record has a bound phone, and with the stored security question otherwise.
 * openPage() answers the order and replaces the activity's qcoinCallback and smsCallback with
 * no-ops, keeping the originals as smsReply and resetReply so that tests can call them as the
 * server's reply. It then opens the page. getCode() and submit() catch the request threads and
 * check each sign against the remaining params; for the reset, they also check that the encrypted
 * secure_url_paras holds the same pairs. Other tests cover the code button's countdown, reading
 * the code from an incoming SMS, and each refusal of the form.
 */
package com.zentero.qcoinpay;

import static com.zentero.qcoinpay.QcoinTestSupport.SECKEY;
import static com.zentero.qcoinpay.QcoinTestSupport.decrypt;
import static com.zentero.qcoinpay.QcoinTestSupport.field;
import static com.zentero.qcoinpay.QcoinTestSupport.record;
import static com.zentero.qcoinpay.QcoinTestSupport.reply;
import static com.zentero.qcoinpay.QcoinTestSupport.take;
import static com.zentero.qcoinpay.QcoinTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.MD5;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The "forgot" link's page resets the pay password by an SMS code or the security question. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QcoinResetPasswordTest {
    private QcoinTestSupport screen;
    private PasswordResetPayPage page;
    /**
     * Calling these hands the page a reply as the server would. Meanwhile the activity's fields
     * hold no-ops, so the request threads' own answers are dropped.
     */
    private HttpLoaderCallback smsReply;
    private HttpLoaderCallback resetReply;

    /** The pay screen with this order, its "forgot" link clicked. */
    private void openPage(Map<String, String> record) throws Exception {
        screen = QcoinTestSupport.open().order(1, reply("0000", "", record));
        // Both callbacks are taken before any request starts, so every later reply to these
        // requests comes only from the test.
        smsReply = take(screen.activity, "qcoinCallback");
        resetReply = take(screen.activity, "smsCallback");
        screen.click(text(MessageKey.tip_findpassword));
        // resetView is read after the click, so it is the page the link opened.
        page = screen.activity.resetView;
    }

    /** Clicks "get code"; the request thread is held at its answer until its params are read. */
    private Map<String, String> getCode() throws Exception {
        // The main queue is held during the click, so the thread's answer cannot run before the
        // test reads its params.
        HttpLoadThread request = screen.clickAndHoldRequest(text(MessageKey.get_identify), "/sendSMSCode");
        if (request == null) {
            throw new AssertionError("no sendSMSCode request");
        }
        return params(request);
    }

    private static Map<String, String> params(HttpLoadThread thread) throws Exception {
        // The params are copied so that removing sign leaves the thread's own map unchanged.
        Map<String, String> params = new HashMap<String, String>((Map<String, String>) field(thread, "params"));
        String sign = params.remove("sign");
        // sign must equal DensityUtil.sign over all other params with SECKEY. The returned map
        // lacks sign, so each test can remove fields one by one and check that only ts is left.
        assertEquals(DensityUtil.sign(params, SECKEY), sign);
        return params;
    }

    private void fill(String code, String password, String confirm) {
        (page.identifyInput != null ? page.identifyInput : page.answerInput).setText(code);
        page.payPasswordInput.setText(password);
        page.confirmPasswordInput.setText(confirm);
    }

    /** Submits; returns the reset request's params, the secure_url_paras decrypted in their place. */
    private Map<String, String> submit() throws Exception {
        // The thread count taken before the click proves that exactly one request was added.
        int sent = screen.activity.threads.size();
        HttpLoadThread thread = screen.clickAndJoinRequest(text(MessageKey.tip_sure_commit));
        assertEquals(sent + 1, screen.activity.threads.size());
        QcoinTestSupport.idle();
        Map<String, String> params = params(thread);
        // secure_url_paras is AES-decrypted and split on & and then on the first =, so a value may
        // itself hold =. Its pairs must equal the remaining plain params exactly.
        String secure = decrypt(params.remove("secure_url_paras"));
        Map<String, String> plain = new HashMap<String, String>();
        for (String pair : secure.split("&")) {
            plain.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        assertEquals(params, plain);
        return params;
    }

    /** An SMS as the phone delivers it. */
    private void sms(String body) throws Exception {
        // The body is encoded as UTF-16BE, and the last header byte carries its byte count. The
        // PDU is sent as the platform's SMS_RECEIVED broadcast, so the page reacts to it as to a
        // delivered message.
        byte[] text = body.getBytes("UTF-16BE");
        byte[] head = { 0, 4, 11, (byte) 0x81, 0x31, 0x58, 0x21, 0x43, 0x65, (byte) 0xf7, 0, 8,
                0x42, 0x10, 0x21, 1, 0, 0, 0x23, (byte) text.length };
        byte[] pdu = new byte[head.length + text.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(text, 0, pdu, head.length, text.length);
        screen.activity.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] { pdu }).putExtra("format", "3gpp"));
        QcoinTestSupport.idle();
    }

    private void assertToast(MessageKey key) {
        assertEquals(text(key), ShadowToast.getTextOfLatestToast());
    }

    private void assertClosed() {
        // Closed means the page's root is hidden, the pay screen is back in state 0, and no dialog
        // is open.
        assertFalse(page.getRootLayout().isShown());
        assertEquals(0, screen.state());
        assertNull(screen.dialog());
    }

    @Test
    public void resetsBySmsCode() throws Exception {
        openPage(record());
        // The bound phone is shown masked, with its middle four digits hidden.
        assertTrue(screen.texts().contains(text(MessageKey.bind_phone) + "138****5678"));
        assertTrue(screen.texts().contains(text(MessageKey.tip_logname) + "player01"));

        Map<String, String> request = getCode();
        // As soon as the request starts, before any reply, the button counts down from 60 and is
        // disabled.
        assertEquals("60" + text(MessageKey.reget_identify_s), page.getIdentifyButton.getText().toString());
        assertFalse(page.getIdentifyButton.isEnabled());
        assertEquals("t0ken", request.remove("token"));
        assertEquals("13812345678", request.remove("phone"));
        assertEquals("reset_qcoin_paypwd", request.remove("service"));
        assertEquals(SdkInfo.version, request.remove("version"));
        // Once the checked fields are removed, ts must be the only key left.
        assertEquals("[ts]", request.keySet().toString());

        // A 0000 reply confirms the send with a toast and a line that names the masked phone.
        smsReply.callback(1, reply("0000", "", null));
        assertToast(MessageKey.request_sms_success);
        assertTrue(screen.texts().contains(text(MessageKey.identify_sended) + "138****5678"));

        fill("482913", "abc123", "abc123");
        Map<String, String> reset = submit();
        assertTrue(screen.dialog() != null);
        // by names the proof used. The new password is sent both as an MD5 of the prefix plus the
        // password and as a plain MD5.
        assertEquals("sms_code", reset.remove("by"));
        assertEquals("482913", reset.remove("reset_smscode"));
        assertEquals(MD5.getMD5("360pay360abc123"), reset.remove("reset_paypass"));
        assertEquals(MD5.getMD5("abc123"), reset.remove("reset_paypass_md5"));
        assertEquals("t0ken", reset.remove("token"));
        assertEquals("[ts]", reset.keySet().toString());

        resetReply.callback(1, reply("0000", "", null));
        assertToast(MessageKey.msg_setpwd_success);
        assertClosed();
    }

    @Test
    public void resetsBySecurityQuestion() throws Exception {
        Map<String, String> record = record();
        // Without a bound phone, the page uses the record's question_key 8, whose text is
        // reminderQuestions[1], and shows no get-code button.
        record.remove("user_bindphone");
        openPage(record);
        assertTrue(screen.texts().contains(SecurityQuestions.reminderQuestions[1]));
        assertTrue(screen.texts().contains(text(MessageKey.tip_setsafe_answer)));
        assertNull(screen.find(text(MessageKey.get_identify)));

        fill("Hangzhou", "abc123", "abc123");
        Map<String, String> reset = submit();
        assertEquals("question", reset.remove("by"));
        // The answer is sent as an MD5 of the same prefix plus the answer, next to the question
        // key.
        assertEquals("8", reset.remove("reset_question"));
        assertEquals(MD5.getMD5("360pay360Hangzhou"), reset.remove("reset_answer"));
        assertEquals(MD5.getMD5("360pay360abc123"), reset.remove("reset_paypass"));

        resetReply.callback(1, reply("0000", "", null));
        assertToast(MessageKey.msg_setpwd_success);
        assertClosed();
    }

    @Test
    public void countdownEndsWithTheButtonBack() throws Exception {
        openPage(record());
        getCode();
        // The page's own timer is stopped so that only this task ticks. After 59 runs, 1 second is
        // left; the 60th run restores the button.
        page.cancelTimer();
        page.countdownSeconds = 60;
        CountdownTask task = new CountdownTask(page);
        for (int i = 0; i < 59; i++) {
            task.run();
        }
        // idle() runs any main-thread work the runs queued before the label is read.
        QcoinTestSupport.idle();
        assertEquals("1" + text(MessageKey.reget_identify_s), page.getIdentifyButton.getText().toString());
        assertFalse(page.getIdentifyButton.isEnabled());
        task.run();
        QcoinTestSupport.idle();
        assertEquals(text(MessageKey.reget_identify), page.getIdentifyButton.getText().toString());
        assertTrue(page.getIdentifyButton.isEnabled());
    }

    @Test
    public void failedCodeRequestStopsTheCountdown() throws Exception {
        openPage(record());
        getCode();
        // A code other than 0000 stops the countdown at once and enables the button again.
        smsReply.callback(1, reply("1001", "", null));
        assertToast(MessageKey.request_sms_failed);
        assertEquals(text(MessageKey.reget_identify), page.getIdentifyButton.getText().toString());
        assertTrue(page.getIdentifyButton.isEnabled());
        assertTrue(screen.texts().contains(text(MessageKey.identify_reques_fail)));
    }

    @Test
    public void onlyAnSmsWithThePayCodeFillsItUntilBack() throws Exception {
        openPage(record());
        getCode();
        // A code without the bracketed sender mark fills nothing and shows no toast. So does a
        // marked message that carries no code.
        sms("您的验证码是482913");
        sms("【360安全支付】交易成功");
        assertEquals("", page.identifyInput.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A marked message with a code fills the field, shows a toast, and ends the countdown
        // early.
        sms("【360安全支付】验证码：482913");
        assertEquals("482913", page.identifyInput.getText().toString());
        assertToast(MessageKey.sms_auto_input);
        assertEquals(text(MessageKey.reget_identify), page.getIdentifyButton.getText().toString());
        assertTrue(page.getIdentifyButton.isEnabled());

        // Once back has closed the page, a later code message leaves no toast.
        screen.back();
        assertClosed();
        ShadowToast.reset();
        sms("【360安全支付】验证码：111111");
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRefusesEachBrokenRule() throws Exception {
        openPage(record());
        getCode();
        // smscode_len 6 in the reply sets the expected code length, so the 4-digit code is
        // refused.
        smsReply.callback(1, reply("0000", "", Collections.singletonMap("smscode_len", "6")));
        // The rules are checked in this order: code present, code length, password of at least 6
        // characters, both letters and digits, not the login name, and confirm matches. Each case
        // breaks only the next rule.
        String[][] cases = { { "", "abc123", "abc123" }, { "4829", "abc123", "abc123" },
                { "482913", "abc12", "abc12" }, { "482913", "abcdefgh", "abcdefgh" },
                { "482913", "12345678", "12345678" }, { "482913", "!@#$%^&*", "!@#$%^&*" },
                { "482913", "player01", "player01" }, { "482913", "abc123", "abc124" } };
        MessageKey[] keys = { MessageKey.error_set_pwd_none, MessageKey.error_set_identify,
                MessageKey.error_set_pwd_length, MessageKey.error_set_pwd_two_format, MessageKey.error_set_pwd_two_format,
                MessageKey.error_set_pwd_two_format, MessageKey.error_set_pwd_same_username, MessageKey.error_set_pwd_pwddif };
        for (int i = 0; i < cases.length; i++) {
            fill(cases[i][0], cases[i][1], cases[i][2]);
            screen.click(text(MessageKey.tip_sure_commit));
            assertToast(keys[i]);
        }
        // Only the getCode request thread exists, so no refused submit sent anything.
        assertEquals(1, screen.activity.threads.size());
        page.resetIdentify();

        Map<String, String> record = record();
        record.remove("user_bindphone");
        openPage(record);
        // On the question page, an empty answer gives the same empty-field toast.
        fill("", "abc123", "abc123");
        screen.click(text(MessageKey.tip_sure_commit));
        assertToast(MessageKey.error_set_pwd_none);
        assertEquals(1, screen.activity.threads.size());
    }

    @Test
    public void failedResetShowsItsMessageAndKeepsThePage() throws Exception {
        openPage(record());
        fill("482913", "abc123", "abc123");
        // No getCode here, because submit accepts a typed code without any prior send.
        submit();
        resetReply.callback(1, reply("1001", "wrong code", null));
        assertTrue(screen.dialog().contains("wrong code"));
        screen.click(text(MessageKey.confirm));
        assertTrue(page.getRootLayout().isShown());

        submit();
        // A reply with neither a message nor a record falls back to the default failed text, and
        // the activity stays open.
        resetReply.callback(1, new JSONObject().put("result_code", "1001"));
        assertTrue(screen.dialog().contains(text(MessageKey.msg_setpwd_failed)));
        assertFalse(screen.activity.isFinishing());
    }
}
