/*
 * Stand-in for the game SDK's entry point (a sign-in and pay service these machines can't have).
 * It starts the Intent it is given and answers the callback at once: init with a plain
 * "initialised" answer, login and switch-account "not signed in", pay unpaid, quit, anti-addiction
 * and real-name with a plain answer of that call's shape. Only a test's own call to setNextAnswer
 * sets the next answer instead. App key and channel come from the manifest's meta-data.
 */
package com.garvotor.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {

    private static String nextAnswer = null;

    /** For tests only: the answer the next call gives instead of the stand-in's own. */
    public static void setNextAnswer(String answer) {
        nextAnswer = answer;
    }

    public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
        callback.onFinished(answer("{\"errno\":0,\"errmsg\":\"initialised\"}"));
    }

    public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
        invokeActivity(activity, intent, callback);
    }

    public static void invokeActivity(Activity activity, Intent intent, IDispatcherCallback callback) {
        activity.startActivity(intent);
        callback.onFinished(answer(defaultAnswer(intent.getIntExtra("function_code", 0))));
    }

    public static String getAppKey(Context context) {
        return metaData(context, "matrix_appkey");
    }

    public static String getChannel(Context context) {
        return metaData(context, "matrix_channel");
    }

    private static String defaultAnswer(int functionCode) {
        switch (functionCode) {
        case 1:
        case 14:
            return "{\"errno\":-1,\"errmsg\":\"not signed in\"}";
        case 2:
            return "{\"error_code\":-1,\"error_msg\":\"unpaid\"}";
        case 9:
            return "{\"which\":0}";
        default:
            return "{\"error_code\":0,\"content\":{\"function_code\":" + functionCode + "}}";
        }
    }

    private static String answer(String defaultAnswer) {
        String answer = nextAnswer != null ? nextAnswer : defaultAnswer;
        nextAnswer = null;
        return answer;
    }

    private static String metaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
