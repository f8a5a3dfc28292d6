package com.qihoo.appstore.updatelib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start: mvn -B test -Dtest=UpdateExample [-DisNewVersion=true] [-DversionCode=104] [-DversionName=1.0.4]
 * [-Ddescription="..."] [-Dnotification=false]
 * Serves the update info made of those inputs and an apk on 127.0.0.1, points the manifest's update_server
 * at it and checks for an update of this app. It prints the result and the screen or notification; on the
 * screen it presses "update", the store's apk downloads, and it plays Android: installs it, then prints
 * the Intent that opens the store on the update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateExample {
	/**
	 * Filled by the receiver below. The test thread waits on it for the check's result.
	 */
	private final LinkedBlockingQueue<Bundle> results = new LinkedBlockingQueue<>();

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// HttpServer.create binds at once, so the port is known before the handler and reply
		// exist.
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		// Each field falls back to a default when its property is unset. appStoreDownloadUrl
		// points at this server's appstore.apk, so the update button downloads from here.
		JSONObject reply = new JSONObject().put("isNewVersion", Boolean.parseBoolean(System.getProperty("isNewVersion", "true")))
				.put("versionCode", Integer.parseInt(System.getProperty("versionCode", "104")))
				.put("versionName", System.getProperty("versionName", "1.0.4"))
				.put("description", System.getProperty("description", "Faster start."))
				.put("appStoreDownloadUrl", base + "/appstore.apk");
		// Every path ending in .apk gets 50000 zero bytes, and any other path gets the JSON reply.
		// Both always come with status 200, and each request is printed.
		server.createContext("/", ex -> {
			boolean apk = ex.getRequestURI().getPath().endsWith(".apk");
			System.out.println("server: GET " + ex.getRequestURI());
			byte[] body = apk ? new byte[50000] : reply.toString().getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("update_server", base + "/checkupdate");
		// With a null handler, the result is added from the thread that sends it.
		ResultReceiver receiver = new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				results.add(resultData);
			}
		};

		// The notification property, false by default, is passed as the third argument. False
		// leads to the screen rather than a notification.
		CheckUpdateService.checkUpdate(app, app.getPackageName(),
				Boolean.parseBoolean(System.getProperty("notification", "false")), receiver, true);
		run(shadowOf(app).getNextStartedService());
		// Waits up to 10 seconds for the check's result bundle.
		Bundle result = results.poll(10, TimeUnit.SECONDS);
		AppInfo info = result.getParcelable("UpdateInfo");
		System.out.println("result: error_code=" + result.getInt("error_code") + " error_msg=" + result.getString("error_msg")
				+ (info == null ? "" : " UpdateInfo: packageName=" + info.packageName + " isNewVersion=" + info.isNewVersion
						+ " versionName=" + info.versionName + " appStoreDownloadUrl=" + info.appStoreDownloadUrl));
		printNotifications(app);
		// This stays null when no screen was started, and then the update steps are skipped.
		Intent screen = shadowOf(app).getNextStartedActivity();
		System.out.println("activity: " + screen);
		if (screen != null) {
			CheckUpdateAcitivty activity = Robolectric.buildActivity(CheckUpdateAcitivty.class, screen).setup().get();
			ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			// Child 1 of the screen's layout is the update button. Its click starts the download
			// service, whose intent carries the DownloadInfo.
			layout.getChildAt(1).performClick();
			Intent download = shadowOf(app).getNextStartedService();
			PackageInfo store = new PackageInfo();
			store.packageName = "com.qihoo.appstore";
			DownloadInfo dlInfo = download.getParcelableExtra("DownloadInfo");
			System.out.println("update pressed: " + download.getAction() + " " + dlInfo.downloadUrl + " -> " + dlInfo.file);
			// Registers the file path as the store package, so once the download finishes the
			// service treats it as the store's apk.
			shadowOf(app.getPackageManager()).setPackageArchiveInfo(dlInfo.file, store);
			run(download);
			Intent installer = null;
			// Polls up to 100 × 50 ms = 5 s for the installer activity, which starts after the
			// download completes off the test thread.
			for (int i = 0; i < 100 && installer == null; i++) {
				Thread.sleep(50);
				installer = shadowOf(app).getNextStartedActivity();
			}
			printNotifications(app);
			System.out.println("installer: " + installer.getAction() + " " + installer.getDataString() + " "
					+ installer.getType() + ", " + new File(dlInfo.file).length() + " bytes");
			shadowOf(app.getPackageManager()).installPackage(store);
			Thread.sleep(200);
			// Installing the store, broadcasting ACTION_PACKAGE_ADDED and idling the main looper
			// lets the service react. The intent it then starts is the one printed below.
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.qihoo.appstore")));
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(500);
			Intent opened = shadowOf(app).getNextStartedActivity();
			System.out.println("store: " + opened.getPackage() + " " + opened.getDataString() + " AutoDownload="
					+ opened.getBooleanExtra("AutoDownload", false));
		}
		server.stop(0);
	}

	/**
	 * Prints the title and text of every notification posted so far.
	 */
	private static void printNotifications(Application app) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ n.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}

	/**
	 * Runs create and onStartCommand on a new service built from the given intent.
	 */
	private static void run(Intent intent) {
		Robolectric.buildService(CheckUpdateService.class, intent).create().startCommand(0, 1);
	}
}
