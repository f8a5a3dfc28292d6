/*
 * Stand-in for the analytics SDK's logger (com.umeng.common.Log), which these machines lack:
 * only the member the project calls, handing on to android.util.Log.
 */
package com.umeng.common;

public class Log {

    public static void b(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

}
