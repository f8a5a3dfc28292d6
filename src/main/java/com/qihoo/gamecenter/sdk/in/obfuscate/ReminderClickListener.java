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

    ReminderClickListener(CheckBox paramCheckBox, Activity paramActivity, int paramInt, IDispatcherCallback paramIDispatcherCallback)
    {
        this.checkBox = paramCheckBox;
        this.activity = paramActivity;
        this.proVersionCode = paramInt;
        this.callback = paramIDispatcherCallback;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        if (this.checkBox.isChecked())
        {
            UpgradeManager.saveIgnoreUpgrade(this.activity, this.proVersionCode, true);
            Activity localActivity = this.activity;
            DialogHelper localDialogHelper2 = DialogHelper.getInstance();
            localDialogHelper2.refresh();
        }
        if (this.callback != null)
            this.callback.onFinished(null);
        Activity localActivity = this.activity;
        DialogHelper localDialogHelper1 = DialogHelper.getInstance();
        localDialogHelper1.refresh();
    }
}
