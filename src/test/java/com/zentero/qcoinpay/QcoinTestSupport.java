package com.zentero.qcoinpay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts QcoinActivity as Android does and hands it the pay server's replies as HttpLoadThread
 * would. The network is off, so no request leaves this machine; the order request's own answer
 * (state 2) is dropped, so that the test's reply is the only one.
 */
final class QcoinTestSupport {
    static final String TOKEN = "t0ken";
    /**
     * decrypt uses the first 16 characters as the AES key and the last 16 as the IV, so SECKEY
     * must be 32 characters long.
     */
    static final String SECKEY = "0123456789abcdefFEDCBA9876543210";

    final ActivityController<QcoinActivity> controller;
    final QcoinActivity activity;
    private final HttpLoaderCallback orderCallback;

    private QcoinTestSupport(String token, String seckey) throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network every request thread fails and posts its own error answer.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QcoinActivity.class)
                .putExtra("token", token).putExtra("seckey", seckey);
        controller = Robolectric.buildActivity(QcoinActivity.class, intent);
        activity = controller.get();
        // Must run before setup(), which runs onCreate, so that the order request started there
        // gets the no-op callback.
        orderCallback = take(activity, "orderCallback");
        controller.setup();
    }

    static QcoinTestSupport open() throws Exception {
        return new QcoinTestSupport(TOKEN, SECKEY);
    }

    static QcoinTestSupport open(String token, String seckey) throws Exception {
        return new QcoinTestSupport(token, seckey);
    }

    static String text(MessageKey key) {
        return PayMessages.getMessage(key);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields that the runtime class itself declares, not those of
        // its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The screen's callback in this field; the field gets one that drops the request thread's own
     * answer (state 2: the network is off), so that the test's reply is the only one.
     */
    static HttpLoaderCallback take(QcoinActivity activity, String name) throws Exception {
        Field field = QcoinActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        HttpLoaderCallback callback = (HttpLoaderCallback) field.get(activity);
        field.set(activity, (HttpLoaderCallback) (state, json) -> { });
        return callback;
    }

    /**
     * Drops the request's own answer (no network) and hands it the pay server's reply instead, as
     * HttpLoadThread does.
     */
    static void answer(HttpLoadThread thread, int state, String json) throws Exception {
        Handler handler = (Handler) field(thread, "handler");
        // Removes every pending message, including the thread's own answer, before the reply is
        // posted.
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage();
        // Uses the same "state" and "json" keys that the thread's messages carry.
        message.getData().putInt("state", state);
        message.getData().putString("json", json);
        handler.sendMessage(message);
        idle();
    }

    /** A request's value, encrypted with AES/CBC and SECKEY, in plain text. */
    static String decrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SECKEY.substring(0, 16).getBytes("UTF-8"), "AES"),
                new IvParameterSpec(SECKEY.substring(16).getBytes("UTF-8")));
        // Flag 0 is Base64.DEFAULT.
        return new String(cipher.doFinal(Base64.decode(value, 0)), "UTF-8");
    }

    /**
     * Clicks the shown view with this text; returns the request that it started in
     * activity.threads, once it has run, or null when none started.
     */
    HttpLoadThread clickAndJoinRequest(String text) throws Exception {
        int sent = activity.threads.size();
        find(text).performClick();
        // Assumes the new thread is appended at index sent.
        if (activity.threads.size() == sent) {
            return null;
        }
        HttpLoadThread thread = (HttpLoadThread) activity.threads.get(sent);
        // join waits until the thread has queued its answer; the answer is delivered only by a
        // later idle.
        thread.join();
        return thread;
    }

    /**
     * Clicks the shown view with this text while the main queue is held, so that the request
     * thread it starts, whose url ends with this path, is caught before it answers; returns that
     * thread, or null when none started.
     */
    HttpLoadThread clickAndHoldRequest(String text, String path) throws Exception {
        // While this lock is held, the thread's post to the main queue blocks, so the thread stays
        // alive and is listed below. click() idles inside the lock, which is allowed because the
        // lock is reentrant for this thread.
        synchronized (Looper.getMainLooper().getQueue()) {
            click(text);
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Matching the url path picks this request out of the other request threads still
                // alive.
                if (thread instanceof HttpLoadThread && String.valueOf(field(thread, "url")).endsWith(path)) {
                    return (HttpLoadThread) thread;
                }
            }
        }
        return null;
    }

    /** Hands the order request's answer to the screen's order callback. */
    QcoinTestSupport order(int state, JSONObject json) {
        orderCallback.callback(state, json);
        idle();
        return this;
    }

    /** A reply as the pay server sends it, its record (if any) signed with SECKEY. */
    static JSONObject reply(String code, String message, Map<String, String> record) throws Exception {
        JSONObject json = new JSONObject().put("result_code", code).put("result_msg", message);
        if (record != null) {
            // The sign is computed over the record before the "sign" key is added to it.
            json.put("record", new JSONObject(record).put("sign", DensityUtil.sign(record, SECKEY)));
        }
        return json;
    }

    /** An order record that can be paid: the coin pay type, a pay password, enough balance. */
    static Map<String, String> record() {
        // A TreeMap keeps the keys sorted.
        Map<String, String> record = new TreeMap<String, String>();
        record.put("support_bank", "MOBILE_QCOIN,BANK_CARD");
        record.put("logName", "player01");
        record.put("product_name", "60 gems");
        record.put("rec_amount", "6.00");
        record.put("balance", "20.00");
        record.put("haspaypwd", "Y");
        record.put("user_bindphone", "13812345678");
        record.put("question_key", "8");
        record.put("question_desc", SecurityQuestions.reminderQuestions[1]);
        record.put("mer_display_name", "Demo Games");
        record.put("ts", "1700000000000");
        return record;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pay state shown: 0 pay password, 1 set password, 2 balance too low; -1 none. */
    int state() {
        // The index of the first mark found is the state, so the order of these marks sets the
        // state numbers.
        MessageKey[] marks = { MessageKey.paymode_btn_nor, MessageKey.tip_setpwd, MessageKey.tip_nomore };
        for (int i = 0; i < marks.length; i++) {
            if (find(text(marks[i])) != null) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of the dialog on top of the screen, or null when none is open. */
    List<String> dialog() {
        View overlay = activity.controller.overlay;
        // An overlay with no parent has been closed.
        if (overlay == null || overlay.getParent() == null) {
            return null;
        }
        return texts(overlay);
    }

    /** Presses and releases the back key. */
    void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Clicks the shown view that shows this text. */
    void click(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + texts());
        }
        view.performClick();
        idle();
    }

    /** The shown text view whose text is this, or null. */
    TextView find(String text) {
        for (TextView view : shownTexts(activity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** The texts and hints on the screen, in drawing order. */
    List<String> texts() {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : shownTexts(root, new ArrayList<TextView>())) {
            // A field's text takes precedence over its hint.
            if (view.getText().length() > 0) {
                texts.add(view.getText().toString());
            } else if (view.getHint() != null) {
                texts.add("[" + view.getHint() + "]");
            }
        }
        return texts;
    }

    private static List<TextView> shownTexts(View view, List<TextView> found) {
        // A view that is not visible hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
