/*
 * Handles the "later" button of the dialog built in showUpgradeDialog. If the "don't remind me
 * about this upgrade" box is ticked, the version is stored as ignored, so a later "showtip" reply
 * for it is skipped by handleUpgradeResponse. The caller's callback, if any, is then told the
 * dialog is finished.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

final class ReminderClickListener
    implements DialogInterface.OnClickListener
{
    final Activity activity;
    final IDispatcherCallback callback;
    final CheckBox checkBox;
    final int proVersionCode;

    ReminderClickListener(CheckBox paramCheckBox, Activity paramActivity, int proVersionCode, IDispatcherCallback paramIDispatcherCallback)
    {
        this.checkBox = paramCheckBox;
        this.activity = paramActivity;
        this.proVersionCode = proVersionCode;
        this.callback = paramIDispatcherCallback;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (this.checkBox.isChecked())
        {
            UpgradeManager.saveIgnoreUpgrade(this.activity, this.proVersionCode, true);
            DialogHelper.getInstance().refresh();
        }
        if (this.callback != null)
            this.callback.onFinished(null);
        DialogHelper.getInstance().refresh();
    }
}
