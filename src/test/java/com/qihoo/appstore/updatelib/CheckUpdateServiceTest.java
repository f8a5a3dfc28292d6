/*
 * Robolectric tests that drive CheckUpdateService against a local HTTP server. They cover update
 * checks, apk downloads, notifications, handing off to the store package, and the update screen.
 * Each test queues a service start through a static helper, start() then builds the service from
 * that queued intent, and results arrive as bundles on a Results queue. In those bundles code 17
 * comes first on a download, 18 carries progress, and 19 is the last result with error_code -1 on
 * success and 2 on failure. The server's replies are steered through the reply, apkGate and APK
 * fields.
 */
package com.qihoo.appstore.updatelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateServiceTest {
	/**
	 * The package that store intents are expected to target. Some tests also use it as a
	 * download's package.
	 */
	private static final String STORE = "com.qihoo.appstore";
	/**
	 * Served as the body of every .apk request and compared byte for byte with the saved file. Its
	 * length is the expected progress maximum.
	 */
	private static final byte[] APK = new byte[20000];

	private Application app;
	private ShadowPackageManager pm;
	private HttpServer server;
	private String base;
	/**
	 * Volatile because the server's handler threads read reply and write query while the test
	 * thread does the reverse. A null reply makes /checkupdate answer 404.
	 */
	private volatile String reply;
	private volatile String query;
	/**
	 * A zero count lets await return at once. A test swaps in a count of 1 to hold every .apk
	 * request open until it counts down.
	 */
	private volatile CountDownLatch apkGate = new CountDownLatch(0);
	/**
	 * Counts .apk requests, so a test can show that a skipped download never reached the server.
	 */
	private final AtomicInteger apkRequests = new AtomicInteger();
	private final Results results = new Results();

	/**
	 * Queues every result for the test thread to take. With a null handler, onReceiveResult runs
	 * directly on the thread that sends the result.
	 */
	static class Results extends ResultReceiver {
		final LinkedBlockingQueue<Bundle> queue = new LinkedBlockingQueue<>();

		Results() {
			super(null);
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// The result code is copied into the bundle under "code", so one bundle carries both
			// the code and the data.
			Bundle copy = new Bundle(resultData);
			copy.putInt("code", resultCode);
			queue.add(copy);
		}

		Bundle next() throws InterruptedException {
			// Waits at most 10 seconds and then fails with "no result", so a missing result cannot
			// hang the test.
			Bundle b = queue.poll(10, TimeUnit.SECONDS);
			assertNotNull("no result", b);
			return b;
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		pm = shadowOf(app.getPackageManager());
		APK[0] = 'P';
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool lets a held .apk request run beside other requests, so a check can still
		// be answered while a download is blocked.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = null;
			if (path.equals("/checkupdate")) {
				query = ex.getRequestURI().getQuery();
				body = reply != null ? reply.getBytes("UTF-8") : null;
			} else if (path.endsWith(".apk")) {
				apkRequests.incrementAndGet();
				try {
					// An interrupt is ignored, and the apk body is still sent.
					apkGate.await();
				} catch (InterruptedException e) {
				}
				body = APK;
			}
			// A length of -1 tells HttpServer there is no body. It goes with 404 for a null reply
			// or any path the handler does not serve.
			ex.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
			try (OutputStream out = ex.getResponseBody()) {
				if (body != null) {
					out.write(body);
				}
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// the setting: the manifest's meta-data update_server, pointed at this test's server
		pm.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("update_server",
				base + "/checkupdate");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Takes the next start intent queued by a static helper, then runs create and onStartCommand
	 * with startId 1. It returns the service so a test can check whether it stopped.
	 */
	private CheckUpdateService start() {
		Intent intent = shadowOf(app).getNextStartedService();
		return Robolectric.buildService(CheckUpdateService.class, intent).create().startCommand(0, 1).get();
	}

	/** The last result, once the service has stopped. */
	private Bundle finish(CheckUpdateService service, Results r) throws Exception {
		// Skips progress and other results until code 19. It then polls for stopSelf for up to 100
		// × 50 ms = 5 s before asserting that the service stopped.
		Bundle result;
		do {
			result = r.next();
		} while (result.getInt("code") != 19);
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(50);
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		return result;
	}

	private Intent nextActivity() throws InterruptedException {
		// The service works off the test thread, so this polls up to 200 × 50 ms = 10 s for a
		// started activity.
		for (int i = 0; i < 200; i++) {
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no activity started");
	}

	private Notification lastNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The newest notification is the last one in the shadow's list.
		return shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
	}

	private AppInfo update(String url) throws Exception {
		// Builds AppInfo from the same JSON shape the server returns, with version 104 / 1.0.4,
		// for this app's package and the given store URL.
		AppInfo info = new AppInfo(new JSONObject("{\"isNewVersion\":true,\"versionCode\":104,\"versionName\":\"1.0.4\"}"));
		info.packageName = app.getPackageName();
		info.appStoreDownloadUrl = url;
		return info;
	}

	/**
	 * The file sits under the app's files dir, and the updateInfo always points at this server's
	 * store.apk, whatever the download's package.
	 */
	private DownloadInfo download(String pkg, String url, String name) throws Exception {
		DownloadInfo info = new DownloadInfo();
		info.updateInfo = update(base + "/store.apk");
		info.packageName = pkg;
		info.title = "A360";
		info.downloadUrl = url;
		info.file = new File(app.getFilesDir(), name).getPath();
		info.showNotification = true;
		return info;
	}

	/**
	 * Makes the package manager report the file at path as pkg at versionCode when it reads the
	 * archive, without any real apk parsing.
	 */
	private void archive(String path, String pkg, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = versionCode;
		pm.setPackageArchiveInfo(path, info);
	}

	private void installStore() {
		PackageInfo store = new PackageInfo();
		store.packageName = STORE;
		pm.installPackage(store);
	}

	/**
	 * This test makes three calls. First, UpdateManager.checkUpdate opens the update screen and
	 * sends pname and vc=103 in the query. Next, with the third argument true, the result comes
	 * back with no screen, and the notification's tap opens the screen instead. Last, a reply
	 * without a new version gives error_code -1 and no screen.
	 */
	@Test
	public void checkShowsTheScreenOrANotificationForANewVersion() throws Exception {
		reply = "{\"isNewVersion\":true,\"versionCode\":104,\"versionName\":\"1.0.4\"}";
		UpdateManager.checkUpdate(app);
		start();
		Intent screen = nextActivity();
		assertEquals(CheckUpdateAcitivty.class.getName(), screen.getComponent().getClassName());
		assertEquals("1.0.4", ((AppInfo) screen.getParcelableExtra("UpdateInfo")).versionName);
		assertEquals("pname=" + app.getPackageName() + "&vc=103", query);

		CheckUpdateService.checkUpdate(app, app.getPackageName(), true, results, true);
		start();
		Bundle result = results.next();
		assertEquals(19, result.getInt("code"));
		assertEquals(-1, result.getInt("error_code"));
		assertEquals(104, ((AppInfo) result.getParcelable("UpdateInfo")).versionCode);
		assertNull(shadowOf(app).getNextStartedActivity());
		Intent tap = shadowOf(lastNotification().contentIntent).getSavedIntent();
		assertEquals(CheckUpdateAcitivty.class.getName(), tap.getComponent().getClassName());

		reply = "{\"isNewVersion\":false}";
		CheckUpdateService.checkUpdate(app, app.getPackageName(), false, results, true);
		start();
		assertEquals(-1, results.next().getInt("error_code"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void checkWithoutPackageReplyOrJsonAnswersError() throws Exception {
		// These are the cases: an empty package with valid JSON, a null reply that gives a 404,
		// and a body that is not JSON. Each must end with code 19, error_code 2, a message and no
		// UpdateInfo.
		String[][] cases = { { "", "{}" }, { app.getPackageName(), null }, { app.getPackageName(), "<html>" } };
		for (String[] c : cases) {
			reply = c[1];
			CheckUpdateService.checkUpdate(app, c[0], false, results, true);
			start();
			Bundle result = results.next();
			assertEquals(19, result.getInt("code"));
			assertEquals(2, result.getInt("error_code"));
			assertNotNull(result.getString("error_msg"));
			assertNull(result.getParcelable("UpdateInfo"));
		}
	}

	/**
	 * With autoInstall, the download first reports 17 with max 0, then 18 progress results, then a
	 * final result. The file holds exactly APK and is readable, and an ACTION_VIEW installer opens
	 * with the package-archive type.
	 */
	@Test
	public void downloadReportsProgressSavesInstallsAndItsNotificationOpensTheInstaller() throws Exception {
		DownloadInfo info = download(app.getPackageName(), base + "/app.apk", "app.apk");
		info.autoInstall = true;
		CheckUpdateService.startDownload(app, info, results);
		CheckUpdateService service = start();
		Bundle result = results.next();
		assertEquals(17, result.getInt("code"));
		assertEquals(0, result.getLong("max"));
		// The loop stops at the first result that is not progress or whose progress has reached
		// the full 20000 bytes. That result must then be a progress result with max equal to
		// APK.length.
		do {
			result = results.next();
		} while (result.getInt("code") == 18 && result.getLong("progress") < APK.length);
		assertEquals(18, result.getInt("code"));
		assertEquals(APK.length, result.getLong("max"));
		assertEquals(-1, finish(service, results).getInt("error_code"));
		File file = new File(info.file);
		assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
		assertTrue(file.canRead());

		Intent installer = nextActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals(Uri.fromFile(file), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());

		// the store is not installed: a tap on "done" opens the installer for this app's newer apk
		archive(info.file, app.getPackageName(), 104);
		Intent tap = shadowOf(lastNotification().contentIntent).getSavedIntent();
		Robolectric.buildService(CheckUpdateService.class, tap).create().startCommand(0, 1);
		assertEquals(Uri.fromFile(file), nextActivity().getData());
	}

	/**
	 * With autoInstallAndOpen, the store apk's installer opens first. After the store package is
	 * installed and ACTION_PACKAGE_ADDED is broadcast, the service opens the store on this app's
	 * details with AutoDownload true.
	 */
	@Test
	public void storeApkIsInstalledThenOpenedOnTheUpdate() throws Exception {
		DownloadInfo info = download(STORE, base + "/store.apk", "store.apk");
		info.autoInstallAndOpen = true;
		archive(info.file, STORE, 300);
		CheckUpdateService.startDownload(app, info, results);
		start();
		Bundle result;
		do {
			result = results.next();
		} while (result.getInt("code") != 19);
		assertEquals(-1, result.getInt("error_code"));
		assertEquals(Uri.fromFile(new File(info.file)), nextActivity().getData());

		installStore();
		Thread.sleep(200);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + STORE)));
		// Idling the main looper delivers the broadcast to its receivers before the test looks for
		// the store intent.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = nextActivity();
		assertEquals(STORE, store.getPackage());
		assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
		assertTrue(store.getBooleanExtra("AutoDownload", false));
	}

	@Test
	public void downloadWithoutUrlOrFileAnswersError() throws Exception {
		// A null URL and a path the server answers with 404 must each end with error_code 2 and a
		// message prefix chosen by the case. They must also leave no x.apk behind and set the
		// failure text on the last notification.
		for (String url : new String[] { null, base + "/missing" }) {
			CheckUpdateService.startDownload(app, download(STORE, url, "x.apk"), results);
			Bundle result = finish(start(), results);
			assertEquals(2, result.getInt("error_code"));
			assertTrue(result.getString("error_msg").startsWith(url == null ? "服务器没有返回下载地址" : "java.io.IOException"));
			assertFalse(new File(app.getFilesDir(), "x.apk").exists());
			assertEquals("下载失败", lastNotification().extras.getString(Notification.EXTRA_TEXT));
		}
	}

	@Test
	public void secondDownloadAndACheckWhileOneRunsAreSkipped() throws Exception {
		// The gate holds the first download open. A second download and a check are then started
		// while it runs, and the check answers error 2 with no UpdateInfo.
		apkGate = new CountDownLatch(1);
		reply = "{\"isNewVersion\":true}";
		CheckUpdateService.startDownload(app, download(STORE, base + "/a.apk", "a.apk"), results);
		CheckUpdateService service = start();
		assertEquals(17, results.next().getInt("code"));
		Results second = new Results();
		CheckUpdateService.startDownload(app, download(STORE, base + "/b.apk", "b.apk"), second);
		start();
		Results check = new Results();
		CheckUpdateService.checkUpdate(app, app.getPackageName(), false, check, true);
		start();
		Bundle result = check.next();
		assertEquals(2, result.getInt("error_code"));
		assertNull(result.getParcelable("UpdateInfo"));
		// Keeping the gate shut a little longer lets the other starts be handled while the first
		// download is still blocked.
		Thread.sleep(200);
		apkGate.countDown();
		assertEquals(-1, finish(service, results).getInt("error_code"));
		// Only one .apk request reached the server, and the second download's receiver got no
		// result at all.
		assertEquals(1, apkRequests.get());
		assertNull(second.queue.poll());
	}

	@Test
	public void startAppStoreOpensTheStoreOnThePackage() throws Exception {
		// Passing false as the third argument opens the store on this app's details with
		// AutoDownload false.
		CheckUpdateService.startAppStoreToUpdate(app, update(null), false);
		start();
		Intent store = nextActivity();
		assertEquals(STORE, store.getPackage());
		assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
		assertFalse(store.getBooleanExtra("AutoDownload", true));
	}

	/**
	 * With the store installed and the saved file archived as the store at version 300, tapping
	 * the download-complete notification opens the store with AutoDownload true.
	 */
	@Test
	public void tapOnTheStoreApkOpensTheStoreWhenItIsInstalled() throws Exception {
		DownloadInfo info = download(STORE, base + "/store.apk", "store.apk");
		File file = new File(info.file);
		Files.write(file.toPath(), APK);
		archive(info.file, STORE, 300);
		installStore();
		NotificationHelper.notifyDownloadComplete(app, info, file);
		Intent tap = shadowOf(lastNotification().contentIntent).getSavedIntent();
		Robolectric.buildService(CheckUpdateService.class, tap).create().startCommand(0, 1);
		Intent store = nextActivity();
		assertEquals(STORE, store.getPackage());
		assertTrue(store.getBooleanExtra("AutoDownload", false));
	}

	/**
	 * The screen is clicked in three rounds, and every click finishes it. In round 0, with no
	 * store installed, child 1 starts ACTION_DOWNLOAD of store.apk with autoInstallAndOpen. In
	 * round 1, with the store installed, child 1 starts ACTION_START_APPSTORE. In round 2, child 2
	 * starts no service.
	 */
	@Test
	public void screenUpdatesThroughTheStoreOrDownloadsItAndLaterCloses() throws Exception {
		Intent intent = new Intent(app, CheckUpdateAcitivty.class).putExtra("UpdateInfo", update(base + "/store.apk"));
		for (int i = 0; i < 3; i++) {
			if (i == 1) {
				installStore();
			}
			CheckUpdateAcitivty screen = Robolectric.buildActivity(CheckUpdateAcitivty.class, intent).setup().get();
			// The buttons are read by index from the first child of the content view.
			ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
			layout.getChildAt(i < 2 ? 1 : 2).performClick();
			assertTrue(screen.isFinishing());
			Intent started = shadowOf(app).getNextStartedService();
			if (i == 0) {
				assertEquals("com.qihoo.checkupdate.sdk.ACTION_DOWNLOAD", started.getAction());
				DownloadInfo info = started.getParcelableExtra("DownloadInfo");
				assertEquals(base + "/store.apk", info.downloadUrl);
				assertTrue(info.autoInstallAndOpen);
			} else if (i == 1) {
				assertEquals("com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE", started.getAction());
			} else {
				assertNull(started);
			}
		}
	}
}
