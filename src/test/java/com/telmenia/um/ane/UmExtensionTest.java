/*
 * Checks that each analytics key hands its arguments on to the agent and answers true, reading the
 * agent's call back from the log under its tag. The last test covers arguments the keys reject,
 * where the answer is false and nothing is logged. Each test starts from a freshly loaded
 * extension.
 */
package com.telmenia.um.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;
import com.telmenia.ane.AneTestHost;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class UmExtensionTest extends AneTestHost {

    @Before
    public void setUp() {
        load(new UmExtension());
    }

    /** The key answers true and the agent logged the call. */
    private void assertTaken(String agentCall, String key, Object... args) {
        // The key must answer true before the log is read.
        assertTrue(call(key, args).getAsBool());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        // Only the newest entry is compared, so each test checks just the call it made.
        assertEquals(agentCall, logs.get(logs.size() - 1).msg);
    }

    @Test
    public void onEventHandsOnIdAndLabel() {
        assertTaken("onEvent level_up 12", "um_onEvent", "level_up", "12");
    }

    @Test
    public void onEventBeginHandsOnTheId() {
        assertTaken("onEventBegin battle", "um_onEventBegin", "battle");
    }

    @Test
    public void onEventEndHandsOnTheId() {
        assertTaken("onEventEnd battle", "um_onEventEnd", "battle");
    }

    @Test
    public void onPauseHandsOnTheActivity() {
        // The expected text holds the Activity's toString, proving the host's own Activity was
        // passed on.
        assertTaken("onPause " + activity, "um_onPause");
    }

    @Test
    public void onResumeHandsOnTheActivity() {
        assertTaken("onResume " + activity, "um_onResume");
    }

    @Test
    public void openDebugModeSwitchesDebugOn() {
        assertTaken("setDebugMode true", "um_openDebugMode");
    }

    @Test
    public void missingOrMistypedArgumentsAnswerFalseWithoutACall() {
        // Too few arguments, a boolean where a string belongs, no arguments, a null array and a
        // null string each answer false.
        assertFalse(call("um_onEvent", "level_up").getAsBool());
        assertFalse(call("um_onEvent", "level_up", true).getAsBool());
        assertFalse(call("um_onEventBegin").getAsBool());
        assertFalse(call("um_onEventBegin", false).getAsBool());
        // Calls the function directly because call() cannot pass a null argument array.
        assertFalse(functions.get("um_onEventEnd").call(context, null).getAsBool());
        assertFalse(call("um_onEventEnd", (Object) null).getAsBool());
        // An empty log shows that none of the rejected calls reached the agent.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").isEmpty());
    }
}
