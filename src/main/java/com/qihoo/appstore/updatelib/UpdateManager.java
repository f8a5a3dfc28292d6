package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.util.Log;

public class UpdateManager {
	private static final String TAG = "UpdateManager";

	/** Checks for an update of the calling app; a newer version shows CheckUpdateAcitivty. */
	public static void checkUpdate(Context context) {
		CheckUpdateService.checkUpdate(context, context.getPackageName(), false, null, true);
	}

	/** Debug logging is on after `adb shell setprop log.tag.UpdateManager DEBUG`. */
	public static boolean isDebug() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	/**
	 * True for any installed version of the store.
	 */
	public static boolean isAppStoreInstalled(Context context) {
		return Utils.isPackageInstalled(context, "com.qihoo.appstore");
	}
}
