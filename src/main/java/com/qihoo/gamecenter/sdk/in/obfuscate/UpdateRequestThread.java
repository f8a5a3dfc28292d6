/*
 * Runs one update request on a worker thread. It posts the name-value pairs UTF-8 form-encoded to
 * the URL with the Apache HTTP client, keeps the body only when the status is 200, and always
 * sends the result to the handler as message 0.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.os.Handler;
import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts the pairs form-encoded to the update server and hands the reply's text (null when there
 * is none) to the handler.
 */
final class UpdateRequestThread extends Thread
{
    final String url;
    final List pairs;
    final Handler handler;

    /**
     * The fetcher parameter is accepted but not stored.
     */
    UpdateRequestThread(HttpFetcher paramHttpFetcher, String url, List pairs, Handler paramHandler)
    {
        this.url = url;
        this.pairs = pairs;
        this.handler = paramHandler;
    }

    public final void run()
    {
        String reply = null;
        try
        {
            HttpPost localHttpPost = new HttpPost(this.url);
            localHttpPost.setEntity(new UrlEncodedFormEntity(this.pairs, "UTF-8"));
            HttpResponse localHttpResponse = new DefaultHttpClient().execute(localHttpPost);
            // Any other status leaves the reply null without logging.
            if (localHttpResponse.getStatusLine().getStatusCode() == 200)
                reply = EntityUtils.toString(localHttpResponse.getEntity(), "UTF-8");
        }
        catch (Exception localException)
        {
            Log.e("UpdateRequestThread", "update request failed", localException);
        }
        // Sent on every path, so the handler hears back even after a failure, with obj null.
        this.handler.sendMessage(this.handler.obtainMessage(0, reply));
    }
}
