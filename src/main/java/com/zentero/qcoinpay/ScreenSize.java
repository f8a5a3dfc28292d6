/*
 * Measures the screen through the window manager's default display and keeps the width and height
 * in static fields, which each init method fills. The getters only return those fields, so they
 * read 0 until the matching init call has run.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, as QcoinActivity read it when it started.
 */
public final class ScreenSize {
    private static int width;
    private static int height;

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the fresh DisplayMetrics in place, so each init call measures the
        // display as it is at that moment.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static void initScreenWidth(Activity activity) {
        width = metrics(activity).widthPixels;
    }

    public static void initScreenHeight(Activity activity) {
        height = metrics(activity).heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return width;
    }

    public static int getScreenHeight(Activity activity) {
        return height;
    }
}
