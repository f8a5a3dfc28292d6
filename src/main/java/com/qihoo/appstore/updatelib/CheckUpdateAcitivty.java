/*
 * Shows the update reported by the AppInfo in the "UpdateInfo" extra, with an update button and a
 * later button. Update either hands the info to CheckUpdateService to open the app store, or
 * builds a DownloadInfo that asks CheckUpdateService to download the app store's own apk and then
 * install and open it.
 */
package com.qihoo.appstore.updatelib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/** Shows the new version; "update" goes through the app store when it is installed, else downloads it. */
public class CheckUpdateAcitivty extends Activity {
	private AppInfo mInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra key must match the one NotificationHelper.notifyNewUpdate puts in its Intent.
		mInfo = getIntent().getParcelableExtra("UpdateInfo");
		// Without the info there is nothing to show, so the activity closes before building any
		// views.
		if (mInfo == null) {
			finish();
			return;
		}
		setTitle(getApplicationInfo().loadLabel(getPackageManager()));
		// 16 dp converted to pixels. For example, density 2.0 gives 32 px of padding on every
		// side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		TextView text = new TextView(this);
		// The description and its blank-line separator are added only when the server sent a
		// description.
		text.setText("发现新版本 " + mInfo.versionName + (mInfo.description != null ? "\n\n" + mInfo.description : ""));
		layout.addView(text);

		Button update = new Button(this);
		update.setText("更新");
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity closes right after starting the update in either branch.
				update();
				finish();
			}
		});
		layout.addView(update);

		Button later = new Button(this);
		later.setText("以后再说");
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(later);
		setContentView(layout);
	}

	private void update() {
		if (UpdateManager.isAppStoreInstalled(this)) {
			CheckUpdateService.startAppStoreToUpdate(this, mInfo, true);
		} else {
			// Without the app store, its apk is downloaded from appStoreDownloadUrl rather than
			// the app's own apk, and updateInfo is carried along.
			DownloadInfo info = new DownloadInfo();
			info.updateInfo = mInfo;
			info.packageName = "com.qihoo.appstore";
			info.title = getTitle().toString();
			info.downloadUrl = mInfo.appStoreDownloadUrl;
			// Saved as files/com.qihoo.appstore.apk in the app's private folder.
			info.file = new File(getFilesDir(), info.packageName + ".apk").getPath();
			info.showNotification = true;
			info.autoInstallAndOpen = true;
			CheckUpdateService.startDownload(this, info, null);
		}
	}
}
