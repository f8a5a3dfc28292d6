package com.qihoo.appstore.updatelib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

class Utils {
	/** The manifest meta-data that holds the update server's address. */
	static final String META_UPDATE_SERVER = "update_server";
	static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

	static String getCheckUpdateUrl(Context context, String packageName) throws PackageManager.NameNotFoundException {
		Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData;
		// The manifest must hold the update_server meta-data. Without it, server is null and the
		// URL begins with the text "null".
		String server = metaData != null ? metaData.getString(META_UPDATE_SERVER) : null;
		// vc is the checked package's installed version code, -1 when it is absent. E.g. server S,
		// package a.b at 12 gives S?pname=a.b&vc=12.
		return server + "?pname=" + Uri.encode(packageName) + "&vc=" + getVersionCode(context, packageName);
	}

	static String getUpdateTempFile(Context context, String url) {
		// The name is the hex of the URL's hash, so one URL always maps to the same file. URLs
		// with equal hashes share it.
		return new File(context.getFilesDir(), Integer.toHexString(url.hashCode()) + ".tmp").getPath();
	}

	static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), APK_MIME_TYPE);
		context.startActivity(intent);
	}

	static boolean isPackageInstalled(Context context, String packageName) {
		// -1 from getVersionCode marks a package that isn't installed.
		return getVersionCode(context, packageName) >= 0;
	}

	/** Whether the version the update names is installed already. */
	static boolean isMyNewVersion(Context context, AppInfo info) {
		// Also true when a higher version than the offered one is installed. A missing package
		// (-1) gives false for any versionCode of 0 or more.
		return getVersionCode(context, info.packageName) >= info.versionCode;
	}

	/** Whether an apk of that package and version is a newer version of this app. */
	static boolean isMyNewPackage(Context context, String packageName, int versionCode) {
		// Only the calling app's own package qualifies, and only with a strictly higher version
		// code.
		return context.getPackageName().equals(packageName) && versionCode > getVersionCode(context, packageName);
	}

	/** Opens the app store on the package's page; AutoDownload asks it to download the update. */
	static void startAppStoreToUpdate(Context context, AppInfo info, String packageName, boolean autoDownload) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// setPackage keeps other market handlers from taking the intent.
		intent.setPackage("com.qihoo.appstore");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("AutoDownload", autoDownload);
		context.startActivity(intent);
	}

	private static int getVersionCode(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}
}
