/*
 * Tests the form that sets a first pay password, offered when the order record says haspaypwd N
 * and has no phone or question. form() answers the order with such a record and clicks the set
 * link. fill() writes all four fields, and submit() catches the initQidPaypwd request thread and
 * drops its own answer so that answer() can hand in the test's reply. The tests check the
 * encrypted, signed params, each validation refusal, the question dropdown and the back key, and
 * how success updates the account state.
 */
package com.zentero.qcoinpay;

import static com.zentero.qcoinpay.QcoinTestSupport.SECKEY;
import static com.zentero.qcoinpay.QcoinTestSupport.TOKEN;
import static com.zentero.qcoinpay.QcoinTestSupport.answer;
import static com.zentero.qcoinpay.QcoinTestSupport.decrypt;
import static com.zentero.qcoinpay.QcoinTestSupport.field;
import static com.zentero.qcoinpay.QcoinTestSupport.idle;
import static com.zentero.qcoinpay.QcoinTestSupport.open;
import static com.zentero.qcoinpay.QcoinTestSupport.record;
import static com.zentero.qcoinpay.QcoinTestSupport.reply;
import static com.zentero.qcoinpay.QcoinTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zentero.framework.HttpLoadThread;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** An account without a pay password sets one, with a security question. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QcoinSetPasswordTest {

    /** An account without a pay password, a bound phone or a question, with the form opened. */
    private static QcoinTestSupport form() throws Exception {
        Map<String, String> record = record();
        // haspaypwd N makes the screen offer the set link, which is state 1.
        record.put("haspaypwd", "N");
        record.remove("user_bindphone");
        record.remove("question_key");
        QcoinTestSupport screen = open().order(1, reply("0000", "", record));
        screen.click(text(MessageKey.tip_setpwd));
        return screen;
    }

    static void fill(QcoinTestSupport screen, String login, String pay, String again, String answer) {
        QcoinPayView form = screen.activity.paymentView;
        form.loginPwdInput.setText(login);
        form.setPwdInput.setText(pay);
        form.surePwdInput.setText(again);
        form.answerInput.setText(answer);
    }

    /**
     * Submits the form and holds the request thread's answer back (the main queue is held while
     * the thread is found), so that the test's reply is the only one; returns the thread, or null
     * when the form refused.
     */
    static HttpLoadThread submit(QcoinTestSupport screen) throws Exception {
        // join waits until the thread has posted its answer, and clearing the handler then drops
        // that answer, so only answer() reaches the form.
        HttpLoadThread request = screen.clickAndHoldRequest(text(MessageKey.tip_sure_commit), "/initQidPaypwd");
        if (request != null) {
            request.join();
            ((Handler) field(request, "handler")).removeCallbacksAndMessages(null);
        }
        // idle() runs the click's pending UI work, such as showing the loading dialog.
        idle();
        return request;
    }

    /** Opens the dropdown with a tap on the question. */
    static void tapQuestion(QcoinPayView form) {
        // The tap goes to the label's parent, the view that opens the dropdown.
        View spinner = (View) form.questionLabel.getParent();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            // Both events share one timestamp at the view's centre, and idle() runs between them
            // so that each is handled in turn.
            spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, action, spinner.getWidth() / 2f, spinner.getHeight() / 2f, 0));
            idle();
        }
    }

    private static boolean formShown(QcoinTestSupport screen) {
        return screen.activity.paymentView.getRootLayout().isShown();
    }

    @Test
    public void setsThePayPasswordAndQuestion() throws Exception {
        QcoinTestSupport screen = form();
        // The result is -1 because the form hides all three pay-state marks.
        assertEquals(-1, screen.state());
        assertNotNull(screen.find(text(MessageKey.tip_logname) + "player01"));
        // Empty fields show their hints in brackets, and the first question is preselected.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(Arrays.asList(
                "[" + text(MessageKey.tip_logpwd) + "]", "[" + text(MessageKey.tip_setpay_pwd) + "]",
                "[" + text(MessageKey.tip_surepay_pwd) + "]", SecurityQuestions.reminderQuestions[0])));

        fill(screen, "login123", "pay456abc", "pay456abc", "Beijing");
        HttpLoadThread request = submit(screen);
        assertTrue(screen.dialog().contains(text(MessageKey.dialog_loading)));
        Map<String, String> params = new HashMap<String, String>((Map<String, String>) field(request, "params"));
        // Each secret is AES-encrypted with SECKEY. paypwd and answer also carry the prefix, while
        // paypwdo holds the pay password as typed.
        assertEquals("login123", decrypt(params.get("loginpwd")));
        assertEquals("pay456abc", decrypt(params.get("paypwdo")));
        assertEquals("SALT_PREFIXpay456abc", decrypt(params.get("paypwd")));
        assertEquals("SALT_PREFIXBeijing", decrypt(params.get("answer")));
        // reminderQuestions[0] is sent as key 7; the dropdown test sends [5] as 12.
        assertEquals("7", params.get("question"));
        assertEquals(TOKEN, params.get("token"));
        assertNotNull(params.get("ts"));
        Object sign = params.remove("sign");
        // sign covers every other param, the encrypted values included.
        assertEquals(DensityUtil.sign(params, SECKEY), sign);

        answer(request, 1, reply("0000", "", null).toString());
        assertNull(screen.dialog());
        assertEquals(text(MessageKey.msg_setpwd_success), ShadowToast.getTextOfLatestToast());
        assertFalse(formShown(screen));
        // Success closes the form and returns to state 0, where the forgot link is now offered.
        assertEquals(0, screen.state());
        assertNotNull(screen.find(text(MessageKey.tip_findpassword)));
        QcoinState account = screen.activity.qcoinState;
        // qcoinState takes the new values, so the screen no longer asks the user to set a
        // password.
        assertEquals("Y", account.hasPayPwd);
        assertEquals("7", account.questionKey);
        assertEquals(SecurityQuestions.reminderQuestions[0], account.questionDesc);
    }

    @Test
    public void submitRefusesEachBrokenRuleWithItsToast() throws Exception {
        QcoinTestSupport screen = form();
        // The rules are checked in this order: every field filled (a blank answer counts as
        // empty), at least 6 characters, both letters and digits, not the login name, a matching
        // confirm, and different from the login password.
        String[][] cases = {
                { "", "abc123", "abc123", "cat", "error_set_pwd_none" },
                { "login1", "", "abc123", "cat", "error_set_pwd_none" },
                { "login1", "abc123", "", "cat", "error_set_pwd_none" },
                { "login1", "abc123", "abc123", " ", "error_set_pwd_none" },
                { "login1", "ab12c", "ab12c", "cat", "error_set_pwd_length" },
                { "login1", "123456", "123456", "cat", "error_set_pwd_two_format" },
                { "login1", "abcdef", "abcdef", "cat", "error_set_pwd_two_format" },
                { "login1", "!@#$%^", "!@#$%^", "cat", "error_set_pwd_two_format" },
                { "login1", "player01", "player01", "cat", "error_set_pwd_same_username" },
                { "login1", "abc123", "abc124", "cat", "error_set_pwd_pwddif" },
                { "abc123", "abc123", "abc123", "cat", "error_set_pwd_samepwd" } };
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2], c[3]);
            screen.click(text(MessageKey.tip_sure_commit));
            // The key name serves as the assert message, so a failure names the broken rule.
            assertEquals(c[4], text(MessageKey.valueOf(c[4])), ShadowToast.getTextOfLatestToast());
            assertNull(screen.dialog());
            assertTrue(formShown(screen));
        }
        // the field keeps 18 characters at most, and 18 are sent
        fill(screen, "login1", "abc1234567890123456", "abc123456789012345", "cat");
        submit(screen);
        assertTrue(screen.dialog().contains(text(MessageKey.dialog_loading)));
    }

    @Test
    public void dropdownChoosesTheQuestionAndBackClosesItFirst() throws Exception {
        QcoinTestSupport screen = form();
        QcoinPayView form = screen.activity.paymentView;
        tapQuestion(form);
        assertTrue(form.dropdownList.isShown());
        // Six questions are offered.
        assertEquals(6, form.dropdownList.getCount());
        // Back closes the open dropdown first, before it would close the form.
        screen.back();
        assertFalse(form.dropdownList.isShown());
        assertTrue(formShown(screen));

        tapQuestion(form);
        // Picking row 5 shows that row's text in the label and sends key 12.
        form.dropdownList.performItemClick(form.dropdownList.getChildAt(5), 5, 5);
        idle();
        assertFalse(form.dropdownList.isShown());
        assertEquals(SecurityQuestions.reminderQuestions[5], form.questionLabel.getText().toString());
        fill(screen, "login123", "pay456abc", "pay456abc", "Audi");
        HttpLoadThread request = submit(screen);
        assertEquals("12", ((Map) field(request, "params")).get("question"));
        answer(request, 1, reply("0000", "", null).toString());
        assertEquals(SecurityQuestions.reminderQuestions[5], screen.activity.qcoinState.questionDesc);

        // On a fresh screen, back on the form closes it and returns to state 1, the set link.
        screen = form();
        screen.back();
        assertFalse(formShown(screen));
        assertEquals(1, screen.state());
    }

    @Test
    public void failedReplyShowsItsMessageAndKeepsTheForm() throws Exception {
        QcoinTestSupport screen = form();
        fill(screen, "login123", "pay456abc", "pay456abc", "Beijing");
        // A failed reply keeps the form open and leaves hasPayPwd at N.
        answer(submit(screen), 1, reply("1002", "login password wrong", null).toString());
        assertTrue(screen.dialog().contains("login password wrong"));
        assertTrue(formShown(screen));
        assertEquals("N", screen.activity.qcoinState.hasPayPwd);
        screen.click(text(MessageKey.confirm));
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());

        // With an empty message, the default failed text is shown.
        answer(submit(screen), 1, reply("1002", "", null).toString());
        assertTrue(screen.dialog().contains(text(MessageKey.msg_setpwd_failed)));
        screen.click(text(MessageKey.confirm));
        // result_type 1 gives a toast instead of a dialog, as on the pay page.
        answer(submit(screen), 1, reply("1002", "try later", null).put("result_type", "1").toString());
        assertNull(screen.dialog());
        assertEquals("try later", ShadowToast.getTextOfLatestToast());
    }
}
