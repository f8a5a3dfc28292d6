package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;

import com.garvotor.insdk.interfaces.HttpCallback;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds the callback that the update reply goes to, and downloads the plug-in's files.
 */
final class HttpFetcher
{
    HttpCallback callback;

    HttpFetcher(Context paramContext)
    {
    }

    // saves the url's body as dir/name; true when the whole file is saved
    final boolean downloadFile(String url, String dir, String name)
    {
        File localFile = new File(dir, name);
        HttpURLConnection localHttpURLConnection = null;
        try
        {
            localHttpURLConnection = (HttpURLConnection)new URL(url).openConnection();
            localHttpURLConnection.setConnectTimeout(20000);
            localHttpURLConnection.setReadTimeout(20000);
            // A non-200 reply fails before any file is created.
            if (localHttpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return false;
            // mkdirs' result is ignored. A folder that can't be made shows up as a failed copy.
            localFile.getParentFile().mkdirs();
            // copyStreamToFile closes the body stream and deletes the file on failure.
            return SdkCommonUtils.copyStreamToFile(localHttpURLConnection.getInputStream(), localFile);
        }
        catch (Exception localException)
        {
            // Any error, a malformed URL included, counts as false.
            return false;
        }
        finally
        {
            if (localHttpURLConnection != null)
                localHttpURLConnection.disconnect();
        }
    }
}
