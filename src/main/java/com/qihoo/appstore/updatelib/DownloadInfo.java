/*
 * Describes one download job for CheckUpdateService as a Parcelable: the source URL, the target
 * path, the title, whether to show a notification, and what to do once the file is saved. It also
 * carries the AppInfo that led to the download.
 */
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

/** What CheckUpdateService downloads, where it saves it and what it does with it then. */
public class DownloadInfo implements Parcelable {
	public AppInfo updateInfo;
	public String packageName;
	public String title;
	public String downloadUrl;
	public String file;
	public boolean showNotification;
	/**
	 * autoInstall and autoInstallAndOpen are independent flags. CheckUpdateAcitivty sets only
	 * autoInstallAndOpen.
	 */
	public boolean autoInstall;
	public boolean autoInstallAndOpen;

	public DownloadInfo() {
	}

	private DownloadInfo(Parcel in) {
		// The nested AppInfo needs its own class loader to be rebuilt. It may come back null if
		// null was written.
		updateInfo = in.readParcelable(AppInfo.class.getClassLoader());
		packageName = in.readString();
		title = in.readString();
		downloadUrl = in.readString();
		file = in.readString();
		showNotification = in.readInt() != 0;
		autoInstall = in.readInt() != 0;
		autoInstallAndOpen = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written in the same order the Parcel constructor reads. The three booleans go last, each
		// as 1 or 0.
		dest.writeParcelable(updateInfo, flags);
		dest.writeString(packageName);
		dest.writeString(title);
		dest.writeString(downloadUrl);
		dest.writeString(file);
		dest.writeInt(showNotification ? 1 : 0);
		dest.writeInt(autoInstall ? 1 : 0);
		dest.writeInt(autoInstallAndOpen ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
		@Override
		public DownloadInfo createFromParcel(Parcel in) {
			return new DownloadInfo(in);
		}

		@Override
		public DownloadInfo[] newArray(int size) {
			return new DownloadInfo[size];
		}
	};
}
