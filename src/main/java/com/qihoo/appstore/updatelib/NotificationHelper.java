/*
 * Posts the update library's notifications: a new-version notice that opens CheckUpdateAcitivty,
 * and a download notification that first shows progress and then success or failure. Each one goes
 * through builder, which creates the low-importance "update" channel on Android 8 and later, and
 * then through notify with a fixed id, so a newer notice of the same kind replaces the older one.
 */
package com.qihoo.appstore.updatelib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

class NotificationHelper {
	private static final String CHANNEL_ID = "update";
	private static final int ID_NEW_UPDATE = 1;
	/**
	 * Progress and completion share this id, so the finished notice replaces the ongoing progress
	 * one.
	 */
	private static final int ID_DOWNLOAD = 2;
	/**
	 * FLAG_UPDATE_CURRENT lets each new PendingIntent refresh the extras of an existing one,
	 * because every request code here is 0.
	 */
	private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

	/** "New version"; a tap shows CheckUpdateAcitivty. */
	static void notifyNewUpdate(Context context, AppInfo info) {
		Intent intent = new Intent(context, CheckUpdateAcitivty.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("UpdateInfo", info);
		Notification.Builder builder = builder(context, android.R.drawable.ic_dialog_info,
				context.getApplicationInfo().loadLabel(context.getPackageManager()), "发现新版本 " + info.versionName);
		builder.setAutoCancel(true);
		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, FLAGS));
		notify(context, ID_NEW_UPDATE, builder);
	}

	/** max 0: the length is not known yet. */
	static void notifyDownloadProgress(Context context, String title, long progress, long max) {
		Notification.Builder builder = builder(context, android.R.drawable.stat_sys_download, title, "正在下载");
		builder.setOngoing(true);
		// The values are cast to int for setProgress. A max of 0 or less shows an indeterminate
		// bar.
		builder.setProgress((int) max, (int) progress, max <= 0);
		notify(context, ID_DOWNLOAD, builder);
	}

	/** Done or failed; a tap on a done one sends ACTION_INSTALL_OR_OPEN_APPSTORE with the file. */
	static void notifyDownloadComplete(Context context, DownloadInfo info, File file) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(CheckUpdateService.ACTION_INSTALL_OR_OPEN_APPSTORE);
		intent.setDataAndType(Uri.fromFile(file), Utils.APK_MIME_TYPE);
		intent.putExtra("DownloadInfo", info);
		// Success is judged only by whether the file exists. The same tap Intent is attached in
		// both cases.
		boolean done = file.exists();
		Notification.Builder builder = builder(context, done ? android.R.drawable.stat_sys_download_done
				: android.R.drawable.stat_notify_error, info.title, done ? "下载完成，点击安装" : "下载失败");
		builder.setAutoCancel(true);
		builder.setContentIntent(PendingIntent.getService(context, 0, intent, FLAGS));
		notify(context, ID_DOWNLOAD, builder);
	}

	private static Notification.Builder builder(Context context, int icon, CharSequence title, String text) {
		Notification.Builder builder;
		// Channels exist only on API 26 and later. Creating the channel again with the same id on
		// every call is allowed.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "update",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(icon).setContentTitle(title).setContentText(text);
	}

	private static void notify(Context context, int id, Notification.Builder builder) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, builder.build());
	}
}
