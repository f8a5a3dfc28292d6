/*
 * Runs on the thread started by startUpgradeThread. If a matching pro.jar and res.zip for the
 * version already sit in external storage, they are installed at once. Otherwise the failed check
 * and the server data go to startProDownload, which fetches the files.
 */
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

    ProInstallTask(Context paramContext, int version, JSONObject paramJSONObject, String versionName)
    {
        this.context = paramContext;
        this.version = version;
        this.proInfo = paramJSONObject;
        this.versionName = versionName;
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
