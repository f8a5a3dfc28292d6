/*
 * Builds an Apache DefaultHttpClient set for HTTP/1.1 and UTF-8 content, with one timeout value
 * used for both connecting and socket reads, and registers an https scheme on port 443 that uses
 * the library's default SSL socket factory. Errors thrown while configuring are logged rather than
 * thrown, so the caller still gets a client back.
 */
package com.zentero.framework;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientFactory {
    private static String TAG = "MyHttpClient";
    private String host;
    private int port;

    public final HttpClient createClient(int socketTimeout,String host, int port) {
        DefaultHttpClient httpClient = null;
        this.host = host;
        this.port = port;
        try {
            httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();
            // The connection timeout and the socket read timeout both take socketTimeout, in
            // milliseconds.
            params.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, socketTimeout);
            params.setParameter(HttpConnectionParams.SO_TIMEOUT, socketTimeout);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // 支持HTTPS
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            SchemeRegistry schemeRegistry = httpClient.getConnectionManager().getSchemeRegistry();
            schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        } catch (Exception e) {
            LogUtil.e(TAG, "Exception", e);
            // A failure after construction returns the partly configured client; only a failure in
            // the constructor itself leads to a fresh, unconfigured one.
            if (httpClient == null)
                httpClient = new DefaultHttpClient();
        }

        return httpClient;
    }
}
