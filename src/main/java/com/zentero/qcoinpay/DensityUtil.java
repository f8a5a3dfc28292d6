package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zentero.framework.MD5;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sizes, view ids, the keyboard, the request sign and the pay password rules.
 */
public final class DensityUtil {
    private static int nextViewId = 1;

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values to nearest. For example, 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int dpToPx(Context context, float dip) {
        return dip2px(context, dip);
    }

    public static int dipToPx(Context context, float dip) {
        return dip2px(context, dip);
    }

    /** A new id for the rules of a RelativeLayout. */
    public static synchronized int generateViewId() {
        // synchronized, so two threads never get the same id. Starting at 1 avoids 0, which a
        // RelativeLayout rule treats as no anchor.
        return nextViewId++;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is done.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The keys sorted, "k=v" joined with "&", the seckey appended, then MD5: the rule that
     * QcoinActivity.isSignValid checks an order by.
     */
    public static String sign(Map params, String seckey) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy needs mutually comparable keys and no null key, or it throws. For
        // example, {b=2, a=1} with seckey k signs "a=1&b=2k", and an empty map signs the seckey
        // alone.
        Iterator it = new TreeMap(params).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            text.append(entry.getKey()).append("=").append(entry.getValue());
            if (it.hasNext()) {
                text.append("&");
            }
        }
        return MD5.getMD5(text.append(seckey).toString());
    }

    public static boolean isAllDigits(String text) {
        // matches needs the whole text, and + needs at least one character, so empty text is false
        // for all three checks. Null text throws.
        return text.matches("[0-9]+");
    }

    public static boolean isAllLetters(String text) {
        return text.matches("[a-zA-Z]+");
    }

    /**
     * Anything that is not an ASCII digit or letter counts as a symbol, including spaces and
     * non-ASCII letters.
     */
    public static boolean isAllSymbols(String text) {
        return text.matches("[^0-9a-zA-Z]+");
    }
}
