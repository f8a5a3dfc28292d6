package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvotor.insdk.interfaces.HttpCallback;

import org.json.JSONObject;

/**
 * On the main thread, gives the parsed update reply to the fetcher's callback, or an error when
 * there is no reply or it doesn't parse; nothing once reset() has cleared the callback.
 */
final class UpdateResponseHandler extends Handler
{
    final HttpFetcher fetcher;

    UpdateResponseHandler(HttpFetcher paramHttpFetcher)
    {
        // The main looper puts the callback on the UI thread, whichever thread sent the message.
        super(Looper.getMainLooper());
        this.fetcher = paramHttpFetcher;
    }

    public final void handleMessage(Message paramMessage)
    {
        // Read once, so the same callback is checked and then called.
        HttpCallback localHttpCallback = this.fetcher.callback;
        if (localHttpCallback == null)
            return;
        JSONObject localJSONObject;
        try
        {
            // A null reply throws here too, so it reaches onError like unparseable text.
            localJSONObject = new JSONObject((String)paramMessage.obj);
        }
        catch (Exception localException)
        {
            localHttpCallback.onError(String.valueOf(localException));
            return;
        }
        localHttpCallback.onLoad(localJSONObject);
    }
}
