/*
 * Checks each SDK key of the extension: a valid call answers true, starts ContainerActivity with a
 * function code and extras built from the arguments, and reports the SDK's answer as one status
 * event. Matrix.setNextAnswer sets what the SDK answers next; without it the tests expect a
 * default per screen, such as a null login code or a pay code of -1. started() pops the next
 * started intent and assertEvent clears the event list, so each check sees only what the latest
 * call produced.
 */
package com.telmenia.wx360.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.garvotor.insdk.activity.ContainerActivity;
import com.garvotor.insdk.matrix.Matrix;
import com.telmenia.ane.AneTestHost;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class QhExtensionTest extends AneTestHost {

    @Before
    public void setUp() {
        load(new QhExtension());
    }

    /** The key answers true; returns the extras of the SDK screen it started, checking its code. */
    private Bundle started(int functionCode, String key, Object... args) {
        assertTrue(call(key, args).getAsBool());
        // Takes the oldest started intent not yet checked; a call that started nothing gives null
        // and fails on getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        // 0 is the fallback when the extra is missing, a code no checked screen uses.
        assertEquals(functionCode, intent.getIntExtra("function_code", 0));
        return intent.getExtras();
    }

    private void assertEvent(String event) {
        // Exactly one event is expected, and clearing it keeps later checks from seeing it again.
        assertEquals(Collections.singletonList(event), events);
        events.clear();
    }

    @Test
    public void initSendsTheSdksAnswer() {
        assertTrue(call("gy_qh360_init").getAsBool());
        assertEvent("qh_init_status {\"errno\":0,\"errmsg\":\"initialised\"}");
    }

    @Test
    public void loginSendsNullWhenNotSignedInAndTheCodeWhenSignedIn() {
        // Login with true and false sets screen_orientation true and login_bg_transparent false in
        // the extras.
        Bundle extras = started(1, "gy_qh360_login", true, false);
        assertTrue(extras.getBoolean("screen_orientation"));
        assertFalse(extras.getBoolean("login_bg_transparent", true));
        assertEvent("qh_login_status null");
        // A signed-in answer with data.code makes the event carry that code.
        Matrix.setNextAnswer("{\"errno\":0,\"data\":{\"code\":\"c0de\"}}");
        started(1, "gy_qh360_login", false, false);
        assertEvent("qh_login_status c0de");
    }

    @Test
    public void switchAccountSendsNullWhenNotSignedInAndTheCodeWhenSignedIn() {
        // Here the second argument, true, shows up as login_bg_transparent.
        assertTrue(started(14, "gy_qh360_switchAccount", false, true).getBoolean("login_bg_transparent"));
        assertEvent("qh_switchAccount_status null");
        Matrix.setNextAnswer("{\"errno\":0,\"data\":{\"code\":\"c0de\"}}");
        started(14, "gy_qh360_switchAccount", false, false);
        assertEvent("qh_switchAccount_status c0de");
    }

    @Test
    public void unreadableSignInAnswersSendNull() {
        // Empty text, text that is not JSON, an answer without data and data without code all
        // yield a null code, for both login and account switching.
        for (String answer : Arrays.asList("", "not json", "{\"errno\":0}", "{\"errno\":0,\"data\":{}}")) {
            Matrix.setNextAnswer(answer);
            started(1, "gy_qh360_login", false, false);
            assertEvent("qh_login_status null");
            Matrix.setNextAnswer(answer);
            started(14, "gy_qh360_switchAccount", false, false);
            assertEvent("qh_switchAccount_status null");
        }
    }

    @Test
    public void payHandsOnItsArgumentsAndSendsTheErrorCode() {
        // Three booleans followed by eleven strings; the strings appear one for one in the named
        // extras, in the order the loop below reads them.
        Bundle extras = started(2, "gy_qh360_pay", true, true, false, "token", "uid", "600", "10",
                "gems", "p1", "http://127.0.0.1/notify", "game", "nick", "u1", "order1");
        assertTrue(extras.getBoolean("login_bg_transparent"));
        StringBuilder given = new StringBuilder();
        for (String name : ("access_token qihoo_user_id amount rate product_name product_id notify_uri app_name"
                + " app_user_name app_user_id app_order_id").split(" ")) {
            given.append(extras.getString(name)).append(' ');
        }
        // Each value is followed by a space, hence the trailing one.
        assertEquals("token uid 600 10 gems p1 http://127.0.0.1/notify game nick u1 order1 ", given.toString());
        // With no answer set, pay reports -1.
        assertEvent("qh_pay_status -1");
    }

    @Test
    public void quitSendsWhich() {
        // Quit's single boolean becomes screen_orientation and, with no answer set, the event
        // reports 0.
        assertTrue(started(9, "gy_qh360_quit", true).getBoolean("screen_orientation"));
        assertEvent("qh_quit_status 0");
    }

    @Test
    public void payAndQuitAnswersWithoutTheirFieldSendNothing() {
        // An answer lacking the pay field, and an empty answer for quit, produce no event, though
        // both calls still start their screens.
        Matrix.setNextAnswer("{\"errno\":0}");
        started(2, "gy_qh360_pay", true, true, false, "t", "u", "1", "1", "g", "p", "n", "a", "n", "u", "o");
        Matrix.setNextAnswer("{}");
        started(9, "gy_qh360_quit", false);
        assertTrue(events.isEmpty());
    }

    @Test
    public void antiAddictionQuerySendsTheRawAnswer() {
        // The user id and token land in their extras, and the event carries the SDK's answer text
        // unchanged.
        Bundle extras = started(11, "gy_qh360_antiAddictionQuery", "uid", "token");
        assertEquals("uid token", extras.getString("qihoo_user_id") + " " + extras.getString("access_token"));
        assertEvent("qh_antiAddictionQuery_status {\"error_code\":0,\"content\":{\"function_code\":11}}");
    }

    @Test
    public void realNameRegisterSendsTheRawAnswer() {
        // Real-name registration likewise sends the raw answer, here naming function code 10.
        Bundle extras = started(10, "gy_qh360_realNameRegister", false, true, "uid");
        assertEquals("uid", extras.getString("qihoo_user_id"));
        assertEvent("qh_realNameRegister_status {\"error_code\":0,\"content\":{\"function_code\":10}}");
    }

    @Test
    public void missingOrMistypedArgumentsAnswerFalseWithoutACall() {
        // Each call has a wrong count or type: a missing boolean for login, a string for a boolean
        // in switching, one pay string short, a string for quit, a boolean where the token
        // belongs, and a missing user id.
        assertFalse(call("gy_qh360_login", true).getAsBool());
        assertFalse(call("gy_qh360_switchAccount", "true", false).getAsBool());
        assertFalse(call("gy_qh360_pay", true, true, false, "t", "u", "1", "1", "g", "p", "n", "a", "n", "u")
                .getAsBool());
        assertFalse(call("gy_qh360_quit", "yes").getAsBool());
        assertFalse(call("gy_qh360_antiAddictionQuery", "uid", true).getAsBool());
        assertFalse(call("gy_qh360_realNameRegister", false, true).getAsBool());
        // A rejected call starts no screen and sends no event.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(events.isEmpty());
    }
}
