/*
 * Runs update work in the background from intent requests: checking for a new version over HTTP,
 * downloading an APK, handling a finished download, and opening a store app to update a package.
 * Static helpers build the intents and start the service, and onHandleIntent routes each one by
 * action to a do* method. A process-wide AtomicBoolean marks a running download; new download and
 * check requests are dropped while it is set. Outcomes go to the caller's ResultReceiver with
 * request code 17 for the download start, 18 for progress and 19 for the final result, and
 * error_code -1 means success while 2 means failure.
 */
package com.qihoo.appstore.updatelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Requests arrive in onHandleIntent from the MultiIntentService base, and the no-argument
 * constructor is the one the system uses when it creates the service.
 */
public class CheckUpdateService extends MultiIntentService {
	private static final String TAG = "CheckUpdateService";

	private static final String ACTION_START_APPSTORE = "com.qihoo.checkupdate.sdk.ACTION_START_APPSTORE";
	private static final String ACTION_DOWNLOAD = "com.qihoo.checkupdate.sdk.ACTION_DOWNLOAD";
	private static final String ACTION_CHECKUPDATE = "com.qihoo.checkupdate.sdk.ACTION_CHECKUPDATE";
	static final String ACTION_INSTALL_OR_OPEN_APPSTORE = "com.qihoo.checkupdate.sdk.ACTION_INSTALL_OR_OPEN_APPSTORE";

	private static final String EXTRA_AUTO_DOWNLOAD = "AutoDownload";
	private static final String EXTRA_RESULT_RECEIVER = "ResultReceiver";
	private static final String EXTRA_NOTIFICATION = "notification";
	private static final String EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION = "autoShowDialogOrNotification";

	/**
	 * Static, so it covers every instance in the process. doDownload sets it on entry and clears
	 * it in its finally block or its no-file branch, or earlier in the install-and-open path so
	 * the result is reported before the long install wait.
	 */
	private static AtomicBoolean sIsDownloading = new AtomicBoolean(false);

	public CheckUpdateService() {
		super("CheckUpdateService");
	}

	public CheckUpdateService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (ACTION_START_APPSTORE.equals(action)) {
			doStartAppStore(intent);
		} else if (ACTION_DOWNLOAD.equals(action)) {
			// A second download started while one runs returns here without sending anything to
			// its receiver.
			if (sIsDownloading.get()) {
				if (UpdateManager.isDebug()) {
					Log.d(TAG, "onStart doDownload(intent); downloading. skip");
				}
				return;
			}
			doDownload(intent);
		} else if (ACTION_CHECKUPDATE.equals(action)) {
			doCheckupdate(intent);
		} else if (ACTION_INSTALL_OR_OPEN_APPSTORE.equals(action)) {
			// Any exception from handling a finished download is printed and goes no further, so
			// it does not escape onHandleIntent.
			try {
				doNotifyDownloadComplete(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (UpdateManager.isDebug()) {
				Log.d(TAG, "onStart intent=" + intent.toUri(0) + ",fail,no action...");
			}
		}
	}

	/**
	 * The data URI names the downloaded APK, which is parsed to read its package name. For the
	 * fixed package name: if that app is installed, it is opened to update, with auto-download
	 * only when this app is not already at the new version. If it is not installed,
	 * install-and-open mode installs it, waits, then opens it, and otherwise the system viewer
	 * gets the file. Any other APK is shown only when Utils.isMyNewPackage accepts its package
	 * name and version code.
	 */
	protected void doNotifyDownloadComplete(Intent intent) {
		Uri uri = intent != null ? intent.getData() : null;
		String path = uri != null ? uri.getPath() : null;
		// The archive is parsed only if the file exists, so a missing file leaves info null and
		// falls to the last branch, whose own existence check then does nothing.
		PackageInfo info = path != null && new File(path).exists() ? getPackageManager().getPackageArchiveInfo(path, 0)
				: null;
		if (info != null && "com.qihoo.appstore".equals(info.packageName)) {
			DownloadInfo dlInfo = intent.getParcelableExtra("DownloadInfo");
			AppInfo updateInfo = dlInfo != null ? dlInfo.updateInfo : null;
			if (UpdateManager.isAppStoreInstalled(this)) {
				if (dlInfo != null && updateInfo != null) {
					Utils.startAppStoreToUpdate(this, updateInfo, updateInfo.packageName,
							!Utils.isMyNewVersion(this, updateInfo));
				}
			} else if (path != null && new File(path).exists()) {
				if (updateInfo != null && "com.qihoo.appstore".equalsIgnoreCase(dlInfo.packageName) && dlInfo != null
						&& dlInfo.autoInstallAndOpen) {
					// The timeout is 240 * 1000 ms, which is four minutes.
					if (installAndWaitComplete(this, path, 240 * 1000)) {
						Utils.startAppStoreToUpdate(this, updateInfo, updateInfo.packageName, true);
					}
				} else {
					try {
						// NEW_TASK is required because a Service has no activity task to start the
						// viewer in.
						Intent it = new Intent(Intent.ACTION_VIEW);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						it.setDataAndType(uri, intent.getType());
						startActivity(it);
					} catch (Exception e) {
						if (UpdateManager.isDebug()) {
							e.printStackTrace();
						}
					}
				}
			}
		} else {
			DownloadInfo dlInfo = intent.getParcelableExtra("DownloadInfo");
			if (path != null && new File(path).exists() && dlInfo != null && info != null && Utils.isMyNewPackage(this, info.packageName, info.versionCode)) {
				try {
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.setDataAndType(uri, intent.getType());
					startActivity(it);
				} catch (Exception e) {
					if (UpdateManager.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The receiver extra is stored even when null, and sendResult ignores a null receiver.
	 */
	static void startDownload(Context context, DownloadInfo info, ResultReceiver resultReceiver) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_DOWNLOAD);
		intent.putExtra("DownloadInfo", info);
		intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
		context.startService(intent);
	}

	static void checkUpdate(Context context, String packageName, boolean notification, ResultReceiver resultReceiver,
			boolean autoShowDialogOrNotification) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_CHECKUPDATE);
		intent.putExtra(EXTRA_NOTIFICATION, notification);
		intent.putExtra(EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, autoShowDialogOrNotification);
		if (resultReceiver != null) {
			intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
		}
		// The package name travels as the opaque part of a "package:" URI, for example
		// "package:com.example.app", and doCheckupdate reads it back with
		// getEncodedSchemeSpecificPart.
		intent.setData(Uri.parse("package:" + packageName));
		context.startService(intent);
	}

	/**
	 * info must not be null because its packageName is read here, and doStartAppStore uses true if
	 * the auto-download extra is missing.
	 */
	static void startAppStoreToUpdate(Context context, AppInfo info, boolean autoDownload) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_START_APPSTORE);
		intent.setData(Uri.parse("package:" + info.packageName));
		intent.putExtra(EXTRA_AUTO_DOWNLOAD, autoDownload);
		intent.putExtra("UpdateInfo", info);
		context.startService(intent);
	}

	/**
	 * Failures are logged only in debug mode and are otherwise ignored.
	 */
	private void doStartAppStore(Intent intent) {
		try {
			Uri uri = intent.getData();
			String packageName = uri != null ? uri.getEncodedSchemeSpecificPart() : null;
			if (!TextUtils.isEmpty(packageName)) {
				AppInfo info = intent.getParcelableExtra("UpdateInfo");
				Utils.startAppStoreToUpdate(this, info, packageName, intent.getBooleanExtra(EXTRA_AUTO_DOWNLOAD, true));
			} else if (UpdateManager.isDebug()) {
				Log.e(TAG, "doStartAppStore packagename is null");
			}
		} catch (Exception e) {
			if (UpdateManager.isDebug()) {
				Log.e(TAG, "doStartAppStore", e);
			}
		}
	}

	/**
	 * errorCode starts at 2, so every path that does not reach -1 reports failure: a skip during a
	 * download, an empty package name, an empty response, or any throwable. Because the send sits
	 * in finally, a supplied receiver always gets code 19. The method is synchronized on this
	 * instance.
	 */
	private synchronized void doCheckupdate(Intent intent) {
		int errorCode = 2;
		ResultReceiver resultReceiver = null;
		if (intent != null) {
			resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
		}
		Bundle resultData = new Bundle();
		try {
			if (sIsDownloading.get()) {
				if (UpdateManager.isDebug()) {
					Log.d(TAG, "onStart doCheckupdate downloading. skip");
				}
			} else {
				Uri uri = intent.getData();
				String packageName = uri != null ? uri.getEncodedSchemeSpecificPart() : null;
				boolean showNotification = intent.getBooleanExtra(EXTRA_NOTIFICATION, false);
				boolean autoShowDialogOrNotification = intent.getBooleanExtra(
						EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, true);

				if (TextUtils.isEmpty(packageName)) {
					if (UpdateManager.isDebug()) {
						Log.w(TAG, "doCheckupdate packageName is null,return");
					}
					resultData.putString("error_msg",
							"doCheckupdate packageName is null,return");
				} else {
					String checkUpdateUrl = Utils.getCheckUpdateUrl(CheckUpdateService.this, packageName);
					String text = HttpHelper.get(CheckUpdateService.this, checkUpdateUrl);
					if (!TextUtils.isEmpty(text)) {
						// The response body is parsed as JSON, and the requested package name then
						// overwrites the parsed one.
						AppInfo info = new AppInfo(new JSONObject(text));
						info.packageName = packageName;
						resultData.putParcelable("UpdateInfo", info);

						// A new version opens the update activity, or a notification when
						// notification was requested. Either way errorCode becomes -1, so success
						// means the check completed, not that an update exists.
						if (info.isNewVersion && autoShowDialogOrNotification) {
							if (!showNotification) {
								Intent it = new Intent(CheckUpdateService.this, CheckUpdateAcitivty.class);
								it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								it.putExtra("UpdateInfo", info);
								CheckUpdateService.this.startActivity(it);
							} else {
								NotificationHelper.notifyNewUpdate(this, info);
							}
						}
						errorCode = -1;
					} else {
						if (UpdateManager.isDebug()) {
							Log.e(TAG, "doCheckupdate HTTP response is null");
						}
						errorCode = 2;
						resultData.putString("error_msg", "HTTP response is null");
					}
				}
			}
		} catch (Throwable th) {
			if (UpdateManager.isDebug()) {
				Log.e(TAG, "doCheckupdate", th);
			}
			errorCode = 2;
			// The full stack trace goes under both error_msg and ExceptionStackTrace, and the
			// class name under "Exception" (doDownload uses "ExceptionClassName").
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			th.printStackTrace(pw);

			resultData.putString("error_msg", writer.toString());
			resultData.putString("Exception", th.getClass().getName());
			resultData.putString("ExceptionStackTrace", writer.toString());
		} finally {
			if (resultReceiver != null) {
				try {
					resultData.putInt("error_code", errorCode);
				} catch (Exception e) {
				}
				sendResult(resultReceiver, 19, resultData);
			}
		}
	}

	private void sendResult(ResultReceiver resultReceiver, int requestCode, Bundle resultData) {
		if (resultReceiver != null) {
			resultReceiver.send(requestCode, resultData);
		}
	}

	/**
	 * One Bundle is reused for every send: it starts with UpdateInfo and all the original extras,
	 * and progress, max and error keys are overwritten as the work goes on. The steps are to send
	 * 17 with 0/0, pick a temp file named from the URL, download into it with progress callbacks,
	 * rename it to the target, chmod, then install according to the DownloadInfo flags.
	 */
	private void doDownload(Intent intent) {
		sIsDownloading.set(true);
		Bundle resultData = new Bundle();
		ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
		DownloadInfo info = intent.getParcelableExtra("DownloadInfo");
		if (info != null) {
			resultData.putParcelable("UpdateInfo", info.updateInfo);
		}
		resultData.putAll(intent.getExtras());

		int errorCode = 2;
		String filePath = info != null ? info.file : null;

		if (info != null && !TextUtils.isEmpty(filePath)) {

			File file = new File(filePath);
			try {
				String downloadUrl = info.downloadUrl;
				if (TextUtils.isEmpty(downloadUrl)) {
					resultData.putString("error_msg", "服务器没有返回下载地址");
					// This return still runs the finally block, which sends 19 with error_code 2
					// and this message and clears the download flag.
					return;
				}
				if (info.showNotification) {
					NotificationHelper.notifyDownloadProgress(CheckUpdateService.this, info.title, 0, 0);
				}
				resultData.putLong("progress", 0);
				resultData.putLong("max", 0);
				sendResult(resultReceiver, 17, resultData);

				File tempFile = null;
				// When the URL equals the update's appStoreDownloadUrl, the temp name comes from
				// HttpHelper.getRealUrl's result instead of the raw URL.
				if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.equals(info.updateInfo.appStoreDownloadUrl)) {
					String pureUrl = HttpHelper.getRealUrl(CheckUpdateService.this, downloadUrl);
					tempFile = new File(Utils.getUpdateTempFile(CheckUpdateService.this, pureUrl));
				} else {
					tempFile = new File(Utils.getUpdateTempFile(CheckUpdateService.this, downloadUrl));
				}
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}

				// The old target is deleted first so the renamed download replaces it. If renameTo
				// fails, the exists check below then reports "Dest file not exists".
				if (file.exists()) {
					file.delete();
				}
				String path = HttpHelper.get(CheckUpdateService.this, downloadUrl, tempFile,
						new HttpHelper.ProgressListener() {
							private int mLastProgress = -1;

							@Override
							public void onProgressChanged(long progress, long max) {
								// This is the integer percentage: 512 of 2048 gives 25. Result 18
								// and the notification fire only when this value changes, so
								// updates come at most once per whole percent.
								int per = (int) (100f * progress / max);
								if (mLastProgress != per) {
									if (info.showNotification) {
										NotificationHelper.notifyDownloadProgress(CheckUpdateService.this,
												info.title, progress, max);
									}
									mLastProgress = per;
									resultData.putLong("progress", progress);
									resultData.putLong("max", max);
									sendResult(resultReceiver, 18, resultData);
								}
							}
						});
				File downTempFile = new File(path);
				downTempFile.renameTo(file);

				if (file.exists()) {

					// Mode 755 (rwxr-xr-x) is applied to the file and then its directory, waiting
					// for each command before install.
					Process p = Runtime.getRuntime().exec(
							"chmod 755 " + file.getPath());
					try {
						p.waitFor();
					} catch (Exception e) {
					}

					Process p2 = Runtime.getRuntime().exec(
							"chmod 755 " + file.getParent());

					try {
						p2.waitFor();
					} catch (Exception e) {
					}

					// There are three outcomes. autoInstall starts the installer and lets finally
					// report success. autoInstallAndOpen sends 19 itself, then blocks up to four
					// minutes for the install before opening the app. Neither flag reports success
					// with no install. Finally skips install-and-open, so each mode sends 19 once.
					if (info != null && info.autoInstall) {
						Utils.installApk(this, file.getPath());
						errorCode = -1;
					} else if (info != null && info.autoInstallAndOpen) {
						sIsDownloading.set(false);
						if (info.showNotification) {
							NotificationHelper.notifyDownloadComplete(CheckUpdateService.this, info, file);
						}
						errorCode = -1;
						try {
							resultData.putInt("error_code", errorCode);
						} catch (Exception e) {
						}
						sendResult(resultReceiver, 19, resultData);

						String pkg = info.updateInfo != null ? info.updateInfo.packageName : null;
						if (installAndWaitComplete(this, file.getPath(), 240 * 1000)) {
							Utils.startAppStoreToUpdate(CheckUpdateService.this, info.updateInfo, pkg, true);
						}
						errorCode = -1;
					} else {
						errorCode = -1;
					}
				} else {
					errorCode = 2;
					resultData.putString("error_msg", "Dest file not exists");
				}
			} catch (Throwable th) {
				// A failure deletes the partial target. In install-and-open mode this block sends
				// 19 itself, because finally skips that mode.
				if (file != null) {
					file.delete();
				}
				if (UpdateManager.isDebug()) {
					Log.e(TAG, "doDownload", th);
				}
				errorCode = 2;

				StringWriter writer = new StringWriter();
				PrintWriter pw = new PrintWriter(writer);
				th.printStackTrace(pw);

				resultData.putString("error_msg", writer.toString());
				resultData.putString("ExceptionClassName", th.getClass().getName());
				resultData.putString("ExceptionStackTrace", writer.toString());
				if (info != null && info.autoInstallAndOpen) {
					if (info.showNotification) {
						NotificationHelper.notifyDownloadComplete(CheckUpdateService.this, info, file);
					}
					try {
						resultData.putInt("error_code", errorCode);
					} catch (Exception e) {
					}
					sendResult(resultReceiver, 19, resultData);
				}
			} finally {
				// This sends the final 19 for every other mode, including the early return for a
				// missing URL.
				if (info == null || !info.autoInstallAndOpen) {
					if (info.showNotification) {
						NotificationHelper.notifyDownloadComplete(CheckUpdateService.this, info, file);
					}
					try {
						resultData.putInt("error_code", errorCode);
					} catch (Exception e) {
					}
					sendResult(resultReceiver, 19, resultData);
				}
				sIsDownloading.set(false);
			}
		} else {
			// Only the flag is cleared on this path, and no result goes to the receiver.
			resultData.putString("error_msg", "DownloadInfo or file path is null");
			sIsDownloading.set(false);
		}
	}

	/**
	 * Throws if the file cannot be parsed as an APK. The PACKAGE_ADDED receiver is registered
	 * before the installer starts, so a quick install is still seen. The thread then waits on a
	 * local lock until notified or until timeout. The result comes only from isPackageInstalled
	 * afterward, so a timed-out wait still returns true if the install finished.
	 */
	private static boolean installAndWaitComplete(Context context, String path, long timeout) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
		if (info == null) {
			throw new AndroidRuntimeException("Can not parse the file " + path + " as apk");
		}
		final String packageName = info.packageName;
		final Object sLock = new Object();

		// wakes the waiting thread once the package has been installed
		BroadcastReceiver br = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				synchronized (sLock) {
					// The broadcast data is "package:<name>", compared case-insensitively so that
					// only this APK's install wakes the waiter.
					if (packageName.equalsIgnoreCase(intent.getData().getSchemeSpecificPart())) {
						sLock.notifyAll();

						try {
							context.getApplicationContext().unregisterReceiver(this);
						} catch (Exception e) {
						}

					}
				}
			}
		};
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		context.getApplicationContext().registerReceiver(br, intentFilter);

		Utils.installApk(context, path);

		synchronized (sLock) {
			try {
				sLock.wait(timeout);
			} catch (Throwable th) {
			}
		}
		// This covers a timeout where the receiver never fired. When the receiver already removed
		// itself, the exception from a second unregister is ignored.
		try {
			context.getApplicationContext().unregisterReceiver(br);
		} catch (Throwable th) {

		}

		boolean result = Utils.isPackageInstalled(context, packageName);
		return result;
	}
}
