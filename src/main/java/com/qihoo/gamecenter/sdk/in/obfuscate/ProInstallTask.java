package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;

import org.json.JSONObject;

final class ProInstallTask
    implements Runnable
{
    final Context context;
    final JSONObject proInfo;
    final String versionName;
    final int version;

    ProInstallTask(Context paramContext, int paramInt, JSONObject paramJSONObject, String paramString)
    {
        this.context = paramContext;
        this.version = paramInt;
        this.proInfo = paramJSONObject;
        this.versionName = paramString;
    }

    public final void run()
    {
        ProFileCheck localProFileCheck = UpgradeManager.checkProFiles(this.context, this.version, UpgradeManager.parseAddresses(this.proInfo), true);
        if (localProFileCheck.isEmpty())
        {
            UpgradeManager.installPro(this.context, this.version, this.versionName);
            return;
        }
        UpgradeManager.startProDownload(this.context, localProFileCheck, this.version, this.versionName, this.proInfo);
    }
}
