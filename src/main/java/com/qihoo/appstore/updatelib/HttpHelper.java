/*
 * Performs plain HTTP GETs over HttpURLConnection with 20-second connect and read timeouts,
 * treating any status other than 200 as a failure. open connects and checks the status, and copy
 * streams the body in 8 KB chunks, reporting the running total to an optional listener. The three
 * entry points read a body into a string, save it to a file, or resolve redirects to the final
 * URL.
 */
package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpHelper {
	private static final String TAG = "HttpHelper";

	interface ProgressListener {
		void onProgressChanged(long progress, long max);
	}

	/** The reply's body, or null when there is none. */
	static String get(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// No listener is passed, so the max of 0 is never used.
			copy(conn.getInputStream(), out, null, 0);
			return out.toString("UTF-8");
		} catch (IOException e) {
			if (UpdateManager.isDebug()) {
				Log.e(TAG, "get " + url, e);
			}
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Saves the reply's body in tempFile and returns its path. */
	static String get(Context context, String url, File tempFile, ProgressListener listener) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			OutputStream out = new FileOutputStream(tempFile);
			try {
				// getContentLength is -1 when the server sends no length, and that value reaches
				// the listener as max.
				copy(conn.getInputStream(), out, listener, conn.getContentLength());
			} finally {
				out.close();
			}
			return tempFile.getPath();
		} finally {
			conn.disconnect();
		}
	}

	/** The address that the URL leads to after its redirects. */
	static String getRealUrl(Context context, String url) throws IOException {
		HttpURLConnection conn = open(url);
		// The redirects have already been followed when open read the status, so the final URL is
		// still readable after disconnecting.
		conn.disconnect();
		return conn.getURL().toString();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		// Reading the status is what actually opens the connection and follows any redirects.
		int code = conn.getResponseCode();
		// Any status other than 200 counts as a failure, including other 2xx codes.
		if (code != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		return conn;
	}

	private static void copy(InputStream in, OutputStream out, ProgressListener listener, long max)
			throws IOException {
		try {
			byte[] buffer = new byte[8192];
			long progress = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				progress += count;
				if (listener != null) {
					listener.onProgressChanged(progress, max);
				}
			}
		} finally {
			// Only the input is closed here. The caller owns and closes the output stream.
			in.close();
		}
	}
}
