/*
 * Drives the coin pay screen through Robolectric. Each test opens a payable order with
 * QcoinTestSupport, types a pay password and presses confirm, then hands the held request a chosen
 * reply. payable() answers the order request first. press() fills the field and clicks. answer()
 * drops the request's own network answer and delivers the test's reply instead. The checks cover
 * the signed request params, the loading dialog and button state while waiting, the result page
 * and its result code, and how each kind of failure is shown.
 */
package com.zentero.qcoinpay;

import static com.zentero.qcoinpay.QcoinTestSupport.SECKEY;
import static com.zentero.qcoinpay.QcoinTestSupport.TOKEN;
import static com.zentero.qcoinpay.QcoinTestSupport.answer;
import static com.zentero.qcoinpay.QcoinTestSupport.field;
import static com.zentero.qcoinpay.QcoinTestSupport.open;
import static com.zentero.qcoinpay.QcoinTestSupport.record;
import static com.zentero.qcoinpay.QcoinTestSupport.reply;
import static com.zentero.qcoinpay.QcoinTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.MD5;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The pay password pays the order, and the screen shows the result or why it failed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QcoinPayTest {

    /** Types the password and presses confirm; returns the pay request once it has run, or null. */
    static HttpLoadThread press(QcoinTestSupport screen, String password) throws Exception {
        // clickAndJoinRequest returns null when the click starts no thread, which the
        // empty-password test relies on.
        screen.activity.controller.inputPage.payModule.pwdInput.setText(password);
        return screen.clickAndJoinRequest(text(MessageKey.paymode_btn_nor));
    }

    /**
     * A success reply whose order id the result page shows after its order label.
     */
    private static JSONObject paid() throws Exception {
        return new JSONObject().put("result_code", "0000").put("record", new JSONObject().put("order_id", "A123"));
    }

    private static QcoinTestSupport payable() throws Exception {
        // The order reply must come first: it puts the screen in state 0, where the confirm button
        // that press() looks for is shown.
        return open().order(1, reply("0000", "", record()));
    }

    private static boolean enabled(QcoinTestSupport screen) {
        return screen.find(text(MessageKey.paymode_btn_nor)).isEnabled();
    }

    @Test
    public void paysAndShowsTheResultPage() throws Exception {
        QcoinTestSupport screen = payable();
        TextView button = screen.find(text(MessageKey.paymode_btn_nor));
        // press joins the request thread, so its params are complete when read below; the dialog
        // and button are checked before any reply is handed in.
        HttpLoadThread pay = press(screen, "246810");
        assertEquals(Arrays.asList(text(MessageKey.dialog_loading)), screen.dialog());
        assertFalse(button.isEnabled());
        Map params = (Map) field(pay, "params");
        assertEquals(TOKEN, params.get("token"));
        // The pay password goes out as an MD5 of a fixed prefix followed by the typed digits. sign
        // is the MD5 of paypwd, token and ts joined as key=value pairs in alphabetical key order,
        // with the secret key appended.
        assertEquals(HexDecoder.md5("360pay360246810"), params.get("paypwd"));
        assertEquals(MD5.getMD5("paypwd=" + params.get("paypwd") + "&token=" + TOKEN + "&ts=" + params.get("ts") + SECKEY),
                params.get("sign"));

        // State 1 with result_code 0000 is the success path. state() gives -1 here because the
        // result page hides all three pay-state marks.
        answer(pay, 1, paid().toString());
        assertNull(screen.dialog());
        assertTrue(button.isEnabled());
        assertEquals(-1, screen.state());
        assertTrue(screen.texts().toString(), screen.texts().containsAll(Arrays.asList(
                text(MessageKey.result_msg_title), text(MessageKey.result_msg_order) + "A123")));
        // Leaving from the result page finishes the activity with result code 100, the same code
        // that pressing back gives in the next test.
        screen.click(text(MessageKey.result_msg_back));
        assertTrue(screen.activity.isFinishing());
        assertEquals(100, shadowOf(screen.activity).getResultCode());
    }

    @Test
    public void backOnTheResultPageEndsTheScreenWithResult100() throws Exception {
        QcoinTestSupport screen = payable();
        answer(press(screen, "246810"), 1, paid().toString());
        screen.back();
        assertTrue(screen.activity.isFinishing());
        assertEquals(100, shadowOf(screen.activity).getResultCode());
    }

    @Test
    public void emptyPasswordShowsTheBubbleAboveTheFieldAndSendsNothing() throws Exception {
        QcoinTestSupport screen = payable();
        // Two spaces count as empty, so the value is trimmed before the check and no request
        // thread is added.
        assertNull(press(screen, "  "));
        // idle() runs pending main-thread work, so the bubble has been laid out before its
        // position is read.
        QcoinTestSupport.idle();
        assertTrue(screen.texts().contains(text(MessageKey.error_pwd_none)));
        PayModule module = screen.activity.controller.inputPage.payModule;
        int[] bubble = new int[2];
        int[] field = new int[2];
        module.bubbleView.getLocationInWindow(bubble);
        module.pwdInput.getLocationInWindow(field);
        // the bubble's 10 px tail points at the field's top edge
        assertEquals(field[1], bubble[1] + module.bubbleView.getHeight() - 10);
        assertNull(screen.dialog());
        assertTrue(enabled(screen));
    }

    @Test
    public void failedReplyShowsAsItsResultTypeSays() throws Exception {
        QcoinTestSupport screen = payable();
        // result_type 1 shows the server message only as a toast; no dialog is left and the button
        // can be pressed again.
        answer(press(screen, "1"), 1, reply("1002", "wrong password", null).put("result_type", "1").toString());
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(screen.dialog());
        assertTrue(enabled(screen));

        // result_type 2 shows a titled dialog whose confirm only closes it.
        answer(press(screen, "1"), 1, reply("1002", "wrong password", null).put("result_type", "2").toString());
        assertEquals(Arrays.asList(text(MessageKey.app_title), "wrong password", text(MessageKey.confirm)), screen.dialog());
        screen.click(text(MessageKey.confirm));
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());
        assertTrue(enabled(screen));

        // no type and no message: the dialog that keeps the screen, with the default text
        answer(press(screen, "1"), 1, reply("1002", "", null).toString());
        assertTrue(screen.dialog().contains(text(MessageKey.pay_fail)));
        screen.click(text(MessageKey.confirm));
        assertFalse(screen.activity.isFinishing());
        assertEquals(0, screen.state());

        // result_type 3 is the only case here whose confirm finishes the activity.
        answer(press(screen, "1"), 1, reply("1002", "order closed", null).put("result_type", "3").toString());
        assertTrue(screen.dialog().contains("order closed"));
        screen.click(text(MessageKey.confirm));
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void networkErrorShowsItsDialogAndKeepsTheScreen() throws Exception {
        QcoinTestSupport screen = payable();
        // Without answer(), the request's own answer arrives, and with the network off it reports
        // the IO error.
        press(screen, "1");
        QcoinTestSupport.idle();
        // no network: the request's own answer
        assertEquals(Arrays.asList(text(MessageKey.app_title), text(MessageKey.net_io), text(MessageKey.confirm)),
                screen.dialog());
        assertTrue(enabled(screen));
        screen.click(text(MessageKey.confirm));
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());

        MessageKey[] keys = { MessageKey.net_timeout, MessageKey.net_nullpointer, MessageKey.net_ex, MessageKey.net_handshake_ex };
        // States 3 to 6 map in order to the timeout, null pointer, generic error and handshake
        // error texts. Each dialog is closed before the next press so that the button can be found
        // again.
        for (int i = 0; i < keys.length; i++) {
            answer(press(screen, "1"), 3 + i, null);
            assertTrue(screen.dialog().contains(text(keys[i])));
            screen.click(text(MessageKey.confirm));
        }
        // a cancelled request shows nothing
        answer(press(screen, "1"), -1, null);
        assertNull(screen.dialog());
        assertTrue(enabled(screen));
    }
}
