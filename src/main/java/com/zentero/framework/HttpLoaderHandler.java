/*
 * Delivers the result of an HTTP load on the handler's thread. It reads an int "state" and a
 * "json" string from the message bundle and passes the state, plus the JSON parsed into a
 * JSONObject, to the callback. A missing or unparsable json value arrives as null.
 */
package com.zentero.framework;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpLoaderHandler extends Handler
{
  HttpLoaderCallback callback;
  /**
   * The creator is held weakly, so a pending message does not keep it alive. Its absence is only
   * logged.
   */
  WeakReference creatorRef;

  HttpLoaderHandler(HttpLoaderCallback paramHttpLoaderCallback, HttpCreater paramHttpCreater)
  {
    this.creatorRef = new WeakReference(paramHttpCreater);
    this.callback = paramHttpLoaderCallback;
  }

  public final void handleMessage(Message paramMessage)
  {
    HttpCreater localHttpCreater = (HttpCreater)this.creatorRef.get();
    // Handling continues even when the creator has been collected, so the callback still fires.
    if (localHttpCreater == null)
      LogUtil.d(HttpCreater.TAG, "the class is done");
    Bundle localBundle = paramMessage.getData();
    int state = localBundle.getInt("state");
    String json = localBundle.getString("json");
    if (json == null)
    {
      this.callback.callback(state, null);
      return;
    }
    JSONObject localJSONObject;
    try
    {
      localJSONObject = new JSONObject(json);
    }
    catch (JSONException localJSONException)
    {
      LogUtil.e(HttpCreater.TAG, "JSONException", localJSONException);
      localJSONObject = null;
    }
    this.callback.callback(state, localJSONObject);
  }
}
