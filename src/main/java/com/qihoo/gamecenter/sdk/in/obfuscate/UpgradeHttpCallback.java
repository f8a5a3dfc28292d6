/*
 * Receives the result of the update request posted by showUpgradeDialog. A reply goes to
 * handleUpgradeResponse. On an error, or after a reply is handled, the in-progress flag is cleared
 * so another request can be sent.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.app.Activity;

import com.garvotor.insdk.interfaces.HttpCallback;

import org.json.JSONObject;

final class UpgradeHttpCallback
    implements HttpCallback
{
    final Activity activity;

    UpgradeHttpCallback(Activity paramActivity)
    {
        this.activity = paramActivity;
    }

    public final void onError(String paramString)
    {
        UpgradeManager.clearUpgradeInProgress();
    }

    public final void onLoad(JSONObject paramJSONObject)
    {
        UpgradeManager.handleUpgradeResponse(this.activity, paramJSONObject);
        UpgradeManager.clearUpgradeInProgress();
    }
}
