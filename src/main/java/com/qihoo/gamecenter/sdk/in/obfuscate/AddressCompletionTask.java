package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

final class AddressCompletionTask
    implements Runnable
{
    final ProFileCheck resultHolder;
    final Context context;
    final JSONObject proInfo;
    final String versionName;
    final String tempPath;
    final boolean useExternal;
    int completedCount;
    final int version;

    AddressCompletionTask(ProFileCheck paramProFileCheck, Context paramContext, int paramInt, JSONObject paramJSONObject, boolean paramBoolean, String paramString1, String paramString2)
    {
        this.resultHolder = paramProFileCheck;
        this.context = paramContext;
        this.version = paramInt;
        this.proInfo = paramJSONObject;
        this.useExternal = paramBoolean;
        this.versionName = paramString1;
        this.tempPath = paramString2;
        this.completedCount = 0;
    }

    public final void run()
    {
        this.completedCount = (1 + this.completedCount);
        if (this.resultHolder.entries.size() == this.completedCount)
        {
            ProFileCheck localProFileCheck = UpgradeManager.checkProFiles(this.context, this.version, UpgradeManager.parseAddresses(this.proInfo), this.useExternal);
            if (localProFileCheck.isEmpty())
            {
                if (this.useExternal)
                {
                    UpgradeManager.installPro(this.context, this.version, this.versionName);
                    UpgradeManager.trimOldVersions();
                }
                else if (UpgradeManager.prepareProDirFromInternalZip(this.context, this.version))
                {
                    long l1 = new File(ProPaths.internalResPath(this.context, this.version)).lastModified();
                    long l2 = new File(ProPaths.internalProJarPath(this.context, this.version)).lastModified();
                    UpgradeManager.saveUpgradeInfo(this.context, this.version, this.versionName, l1, l2);
                    Context localContext = this.context;
                    DialogHelper localDialogHelper = DialogHelper.getInstance();
                    boolean bool = UpgradeManager.pendingTip;
                    localDialogHelper.refresh();
                }
                else
                {
                    SdkCommonUtils.deleteRecursively(new File(this.tempPath));
                }
            }
            else
            {
                SdkCommonUtils.deleteRecursively(new File(this.tempPath));
            }
        }
    }
}
