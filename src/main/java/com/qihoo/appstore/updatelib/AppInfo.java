/*
 * Holds one package's update answer and carries it between components as a Parcelable. The JSON
 * constructor fills it from the server's reply, and the Parcel constructor and writeToParcel copy
 * it across process or Intent boundaries.
 */
package com.qihoo.appstore.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/** The update server's answer for one package. */
public class AppInfo implements Parcelable {
	public String packageName;
	public boolean isNewVersion;
	public int versionCode;
	public String versionName;
	public String description;
	public String appStoreDownloadUrl;

	/**
	 * Missing keys fall back to false, 0 or null. packageName is not read from the JSON, so it
	 * stays null unless it is set afterwards.
	 */
	public AppInfo(JSONObject json) {
		isNewVersion = json.optBoolean("isNewVersion");
		versionCode = json.optInt("versionCode");
		versionName = json.optString("versionName", null);
		description = json.optString("description", null);
		appStoreDownloadUrl = json.optString("appStoreDownloadUrl", null);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so changing one side means
	 * changing the other.
	 */
	private AppInfo(Parcel in) {
		packageName = in.readString();
		isNewVersion = in.readInt() != 0;
		versionCode = in.readInt();
		versionName = in.readString();
		description = in.readString();
		appStoreDownloadUrl = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		// A Parcel has no boolean writer here, so the flag travels as 1 or 0 and is read back as
		// non-zero.
		dest.writeInt(isNewVersion ? 1 : 0);
		dest.writeInt(versionCode);
		dest.writeString(versionName);
		dest.writeString(description);
		dest.writeString(appStoreDownloadUrl);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
		@Override
		public AppInfo createFromParcel(Parcel in) {
			return new AppInfo(in);
		}

		@Override
		public AppInfo[] newArray(int size) {
			return new AppInfo[size];
		}
	};
}
