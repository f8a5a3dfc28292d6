/*
 * Handles the button press on the upgrade tip dialog. It starts the upgrade with the version it
 * was built with, notifies an optional callback and closes the dialog.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import org.json.JSONObject;

final class UpgradeTipClickListener implements DialogInterface.OnClickListener
{
  final CheckBox checkBox;
  final Activity activity;
  final int versionCode;
  final String versionName;
  final JSONObject data;
  final IDispatcherCallback callback;

  UpgradeTipClickListener(CheckBox paramCheckBox, Activity paramActivity, int versionCode, String versionName, JSONObject paramJSONObject, IDispatcherCallback paramIDispatcherCallback)
  {
    this.checkBox = paramCheckBox;
    this.activity = paramActivity;
    this.versionCode = versionCode;
    this.versionName = versionName;
    this.data = paramJSONObject;
    this.callback = paramIDispatcherCallback;
  }

  /**
   * The checkbox decides only whether the ignore flag is saved. The upgrade thread is started on
   * every click.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // With the box checked, UpgradeManager.saveIgnoreUpgrade is called with this version code and
    // false before the dialog is dismissed. The upgrade below still starts either way.
    if (this.checkBox.isChecked())
    {
      UpgradeManager.saveIgnoreUpgrade(this.activity, this.versionCode, false);
      // When the box is checked, dismissDialog runs here and again at the end of the method.
      DialogHelper.getInstance().dismissDialog();
    }
    UpgradeManager.startUpgradeThread(this.activity, this.versionCode, this.versionName, this.data);
    // The callback is optional. When present, it gets onFinished(null) after the upgrade thread
    // has been started.
    if (this.callback != null)
      this.callback.onFinished(null);
    DialogHelper.getInstance().dismissDialog();
  }
}
