/*
 * Runs one form-encoded POST off the calling thread and reports the outcome to the handler given
 * at construction. run checks for an active network, builds the request from url, headers and
 * params, executes it through a client from HttpClientFactory, and reads the body as UTF-8 text,
 * turning each kind of failure into its own state. cancel works from another thread: it sets the
 * flag run checks before sending, aborts the stored request and sends -1 itself.
 */
package com.zentero.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Posts the params form-encoded and hands the handler a Message whose Bundle holds "state" and
 * "json": 1 reply received, 2 I/O error or no active network, 3 timeout, 4 null pointer, 5 any
 * other exception, 6 SSL handshake failure, -1 cancelled.
 */
public final class HttpLoadThread extends Thread
{
  /**
   * Static, so every instance shares it; passed to HttpClientFactory.createClient with the url's
   * host and port.
   */
  static int timeout = 20000;
  private Context context;
  private HttpRequestMode mode;
  private String url;
  private Map params;
  private Map headers;
  private Handler handler;
  /**
   * Null until run builds it; kept in a field so cancel can abort a request already in flight.
   */
  private HttpPost request;
  /**
   * volatile because cancel and run are on different threads; run reads it just before reporting.
   */
  private volatile boolean cancelled = false;

  HttpLoadThread(Context paramContext, HttpRequestMode paramHttpRequestMode, String url, Map params, Map headers, Handler paramHandler)
  {
    this.context = paramContext;
    this.mode = paramHttpRequestMode;
    this.url = url;
    this.params = params;
    this.headers = headers;
    this.handler = paramHandler;
  }

  public final void run()
  {
    if (FrameworkUtil.getActiveNetworkInfo(this.context) == null)
    {
      LogUtil.w(HttpCreater.TAG, "no active network, " + this.url + " not sent");
      send(2, null);
      return;
    }
    // Every path through the try and its catches assigns state, and reply stays null unless the
    // body was read.
    int state;
    String reply = null;
    try
    {
      // A malformed url throws IllegalArgumentException here and ends as state 5; a null url fails
      // with NullPointerException and ends as state 4.
      URI localURI = URI.create(this.url);
      this.request = new HttpPost(localURI);
      if (this.headers != null)
      {
        Iterator localIterator = this.headers.entrySet().iterator();
        while (localIterator.hasNext())
        {
          Map.Entry localEntry = (Map.Entry)localIterator.next();
          // String.valueOf turns a null header value into the text "null"; param values below keep
          // null instead.
          this.request.addHeader(String.valueOf(localEntry.getKey()), String.valueOf(localEntry.getValue()));
        }
      }
      List<NameValuePair> localList = new ArrayList<NameValuePair>();
      if (this.params != null)
      {
        Iterator localIterator = this.params.entrySet().iterator();
        while (localIterator.hasNext())
        {
          Map.Entry localEntry = (Map.Entry)localIterator.next();
          localList.add(new BasicNameValuePair(String.valueOf(localEntry.getKey()), localEntry.getValue() == null ? null : String.valueOf(localEntry.getValue())));
        }
      }
      this.request.setEntity(new UrlEncodedFormEntity(localList, "UTF-8"));
      LogUtil.d(HttpCreater.TAG, this.mode + " " + this.url);
      HttpResponse localHttpResponse = new HttpClientFactory().createClient(timeout, localURI.getHost(), localURI.getPort()).execute(this.request);
      reply = EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
      state = 1;
    }
    catch (SSLHandshakeException localSSLHandshakeException)
    {
      // Listed before IOException, which it extends, so a handshake failure gets 6 rather than 2;
      // the two timeout catches come before IOException for the same reason.
      LogUtil.e(HttpCreater.TAG, "SSLHandshakeException", localSSLHandshakeException);
      state = 6;
    }
    catch (SocketTimeoutException localSocketTimeoutException)
    {
      LogUtil.e(HttpCreater.TAG, "SocketTimeoutException", localSocketTimeoutException);
      state = 3;
    }
    catch (ConnectTimeoutException localConnectTimeoutException)
    {
      LogUtil.e(HttpCreater.TAG, "ConnectTimeoutException", localConnectTimeoutException);
      state = 3;
    }
    catch (IOException localIOException)
    {
      LogUtil.e(HttpCreater.TAG, "IOException", localIOException);
      state = 2;
    }
    catch (NullPointerException localNullPointerException)
    {
      LogUtil.e(HttpCreater.TAG, "NullPointerException", localNullPointerException);
      state = 4;
    }
    catch (Exception localException)
    {
      LogUtil.e(HttpCreater.TAG, "Exception", localException);
      state = 5;
    }
    // When cancel has run it has already sent -1, so the result of the aborted request is dropped.
    if (!this.cancelled)
      send(state, reply);
  }

  /**
   * Stops the request; the callback gets -1 and nothing else.
   */
  public final void cancel()
  {
    // The flag is set before the abort so that run, woken by the abort's exception, skips its own
    // send.
    this.cancelled = true;
    if (this.request != null)
      this.request.abort();
    interrupt();
    send(-1, null);
  }

  private void send(int state, String json)
  {
    // The message is delivered on the handler's thread; "json" carries the raw reply text or null,
    // not parsed JSON.
    Message localMessage = this.handler.obtainMessage();
    Bundle localBundle = new Bundle();
    localBundle.putInt("state", state);
    localBundle.putString("json", json);
    localMessage.setData(localBundle);
    this.handler.sendMessage(localMessage);
  }
}
