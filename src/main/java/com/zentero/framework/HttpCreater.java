package com.zentero.framework;

import android.content.Context;

import java.util.Map;

/**
 * Builds a request thread whose reply goes to the callback through an HttpLoaderHandler on the
 * calling thread. The caller starts the thread.
 */
public final class HttpCreater
{
  public static final String TAG = "HttpCreater";

  public final HttpLoadThread create(Context paramContext, HttpRequestMode paramHttpRequestMode, String url, Map params, Map headers, HttpLoaderCallback paramHttpLoaderCallback)
  {
    // The handler is made before the thread, on the creating thread, so the reply is delivered
    // there and not on the worker.
    HttpLoaderHandler localHttpLoaderHandler = new HttpLoaderHandler(paramHttpLoaderCallback, this);
    return new HttpLoadThread(paramContext, paramHttpRequestMode, url, params, headers, localHttpLoaderHandler);
  }
}
