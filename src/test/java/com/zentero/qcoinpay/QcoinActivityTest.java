/*
 * Opens QcoinActivity through QcoinTestSupport and feeds its order callback a network state and a
 * JSON reply. It then checks the texts, dialogs and pay state the screen shows. reply(code,
 * message, record) builds the server answer, and record() gives a sample record that passes the
 * sign check. state() reads the pay state, which is -1 when there is none, and each test opens
 * fresh screens so nothing carries over between orders.
 */
package com.zentero.qcoinpay;

import static com.zentero.qcoinpay.QcoinTestSupport.open;
import static com.zentero.qcoinpay.QcoinTestSupport.record;
import static com.zentero.qcoinpay.QcoinTestSupport.reply;
import static com.zentero.qcoinpay.QcoinTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The pay screen opens and shows the order, or why it can't be paid. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QcoinActivityTest {

    /**
     * Fails with the screen's texts or the dialog's content as its message, so a missing or wrong
     * dialog prints what was shown.
     */
    private static void assertDialog(QcoinTestSupport screen, MessageKey key) {
        assertNotNull(screen.texts().toString(), screen.dialog());
        assertTrue(screen.dialog().toString(), screen.dialog().contains(text(key)));
    }

    @Test
    public void opensAndShowsTheOrder() throws Exception {
        QcoinTestSupport screen = open();
        assertNotNull(screen.find(text(MessageKey.app_title)));
        assertNotNull(screen.find(text(MessageKey.tip_product)));
        assertNotNull(screen.find(text(MessageKey.loading_state_loading)));

        // State 1 with a 0000 result and a full record is the success path.
        screen.order(1, reply("0000", "", record()));
        assertNull(screen.find(text(MessageKey.loading_state_loading)));
        assertNull(screen.dialog());
        assertEquals("60 gems", screen.activity.controller.dealInfo.productNameView.getText().toString());
        assertNotNull(screen.find(text(MessageKey.tip_logname) + "player01"));
        assertNotNull(screen.find(text(MessageKey.tip_qcoin_amount) + "20.00" + text(MessageKey.tip_bi)));
        assertNotNull(screen.find("6.00"));
        // State 0 is the pay password form: the record has a pay password, and its 20.00 balance
        // covers the 6.00 price.
        assertEquals(0, screen.state());
        assertNotNull(screen.find(text(MessageKey.tip_findpassword)));
    }

    @Test
    public void eachNetworkStateShowsItsErrorAndEndsTheScreen() throws Exception {
        // Each failing network state maps by position to one message key. Back leaves the dialog
        // up, and only confirm ends the activity.
        int[] states = { 2, 3, 4, 5, 6 };
        MessageKey[] keys = { MessageKey.net_io, MessageKey.net_timeout, MessageKey.net_nullpointer,
                MessageKey.net_ex, MessageKey.net_handshake_ex };
        for (int i = 0; i < states.length; i++) {
            QcoinTestSupport screen = open().order(states[i], null);
            assertDialog(screen, keys[i]);
            assertNull(screen.find(text(MessageKey.loading_state_loading)));
            screen.back();
            assertDialog(screen, keys[i]);
            screen.click(text(MessageKey.confirm));
            assertTrue(screen.activity.isFinishing());
        }
        // a cancelled request shows nothing
        QcoinTestSupport cancelled = open().order(-1, null);
        assertNull(cancelled.dialog());
        assertEquals(-1, cancelled.state());
        // the request's own answer (no network) before the screen's first layout: the dialog has a width
        Intent intent = new Intent(cancelled.activity, QcoinActivity.class).putExtra("token", "t").putExtra("seckey", "s");
        // The activity is only created, and joining its first request thread before idling makes
        // that answer arrive before any layout has run.
        QcoinActivity early = Robolectric.buildActivity(QcoinActivity.class, intent).create().get();
        ((Thread) early.threads.get(0)).join();
        QcoinTestSupport.idle();
        assertTrue(early.controller.overlay.getChildAt(0).getLayoutParams().width > 0);
    }

    @Test
    public void failedReplyShowsItsMessageOrTheDefault() throws Exception {
        // A non-0000 code shows the reply's message. An empty or absent message, a 0000 reply
        // without a record, a null reply, or a record with a missing or non-numeric balance all
        // fall back to pay_fail.
        QcoinTestSupport screen = open().order(1, reply("1001", "order expired", null));
        assertTrue(screen.dialog().contains("order expired"));
        assertDialog(open().order(1, reply("1001", "", null)), MessageKey.pay_fail);
        assertDialog(open().order(1, new JSONObject().put("result_code", "1001")), MessageKey.pay_fail);
        assertDialog(open().order(1, reply("0000", "", null)), MessageKey.pay_fail);
        assertDialog(open().order(1, null), MessageKey.pay_fail);
        Map<String, String> record = record();
        record.remove("balance");
        assertDialog(open().order(1, reply("0000", "", record)), MessageKey.pay_fail);
        record.put("balance", "n/a");
        assertDialog(open().order(1, reply("0000", "", record)), MessageKey.pay_fail);
    }

    @Test
    public void recordWhoseSignFailsIsRefused() throws Exception {
        JSONObject changed = reply("0000", "", record());
        // Changing one field after the record was built makes the sign check fail, which shows the
        // verify dialog and leaves no pay state.
        changed.getJSONObject("record").put("rec_amount", "0.01");
        QcoinTestSupport screen = open().order(1, changed);
        assertDialog(screen, MessageKey.dialog_vertify_failed);
        assertEquals(-1, screen.state());
    }

    @Test
    public void payTypeWithoutCoinsIsRefused() throws Exception {
        Map<String, String> record = record();
        // A support_bank list without the coin pay type makes the order refused with no pay state.
        record.put("support_bank", "BANK_CARD,ALIPAY");
        QcoinTestSupport screen = open().order(1, reply("0000", "", record));
        assertDialog(screen, MessageKey.error_nosupport);
        assertEquals(-1, screen.state());
    }

    @Test
    public void eachStateShowsItsControls() throws Exception {
        Map<String, String> record = record();
        // haspaypwd N leads to state 1 with the no-password tip, while a balance of 0 or 5.99
        // against the 6.00 price gives state 2.
        record.put("haspaypwd", "N");
        QcoinTestSupport noPassword = open().order(1, reply("0000", "", record));
        assertEquals(1, noPassword.state());
        assertNotNull(noPassword.find(text(MessageKey.tip_nopwd)));

        record.put("balance", "0");
        assertEquals(2, open().order(1, reply("0000", "", record)).state());

        record = record();
        record.put("balance", "5.99");
        assertEquals(2, open().order(1, reply("0000", "", record)).state());

        record = record();
        // With neither a bound phone nor a question key the forgot link is hidden, and a question
        // key alone brings it back.
        record.remove("user_bindphone");
        record.remove("question_key");
        QcoinTestSupport noWayBack = open().order(1, reply("0000", "", record));
        assertEquals(0, noWayBack.state());
        assertNull(noWayBack.find(text(MessageKey.tip_findpassword)));
        record.put("question_key", "9");
        assertNotNull(open().order(1, reply("0000", "", record)).find(text(MessageKey.tip_findpassword)));
    }

    @Test
    public void backAndTitleBackAskBeforeLeaving() throws Exception {
        QcoinTestSupport screen = open().order(1, reply("0000", "", record()));
        screen.back();
        assertDialog(screen, MessageKey.dialog_exit);
        // Cancel and back both close the exit dialog without finishing, and only confirm ends the
        // screen.
        screen.click(text(MessageKey.cancel));
        assertNull(screen.dialog());

        screen.click(text(MessageKey.goback));
        assertDialog(screen, MessageKey.dialog_exit);
        screen.back();
        assertNull(screen.dialog());
        assertFalse(screen.activity.isFinishing());

        screen.click(text(MessageKey.goback));
        screen.click(text(MessageKey.confirm));
        assertTrue(screen.activity.isFinishing());
        // destroy is expected to clear the static DrawableLoader instance.
        screen.controller.destroy();
        assertNull(DrawableLoader.instance);
    }
}
