/*
 * Writes fixed log lines under the ProUpgrade tag for a download's start and failure and for a
 * deleted webview database.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.util.Log;

final class DebugLog
{
    private static final String TAG = "ProUpgrade";

    static void start()
    {
        Log.d(TAG, "download start");
    }

    static void logError()
    {
        Log.e(TAG, "download failed");
    }

    static void logDelete()
    {
        Log.d(TAG, "webview db deleted");
    }
}
