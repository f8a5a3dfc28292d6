/*
 * Counts finished downloads of a pro upgrade and, once enough have come in, checks and installs
 * the downloaded set. startProDownload gives one instance to every download, and each success,
 * exhausted retry or skipped address calls run once. When the count equals the number of entries
 * in the file check, both files are hashed again. A good external set is installed by installPro,
 * a good internal set is unzipped in place and recorded as pending, and anything else deletes the
 * download folder.
 */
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
    /**
     * Incremented by every run call; only the call that makes it equal the entry count does any
     * work.
     */
    int completedCount;
    final int version;

    AddressCompletionTask(ProFileCheck paramProFileCheck, Context paramContext, int version, JSONObject paramJSONObject, boolean useExternal, String versionName, String tempPath)
    {
        this.resultHolder = paramProFileCheck;
        this.context = paramContext;
        this.version = version;
        this.proInfo = paramJSONObject;
        this.useExternal = useExternal;
        this.versionName = versionName;
        this.tempPath = tempPath;
        this.completedCount = 0;
    }

    public final void run()
    {
        this.completedCount = (1 + this.completedCount);
        if (this.resultHolder.entries.size() == this.completedCount)
        {
            ProFileCheck localProFileCheck = UpgradeManager.checkProFiles(this.context, this.version, UpgradeManager.parseAddresses(this.proInfo), this.useExternal);
            // An empty check means pro.jar and res.zip both exist and match the MD5 values listed
            // in the server's addresses.
            if (localProFileCheck.isEmpty())
            {
                if (this.useExternal)
                {
                    UpgradeManager.installPro(this.context, this.version, this.versionName);
                    UpgradeManager.trimOldVersions();
                }
                else if (UpgradeManager.prepareProDirFromInternalZip(this.context, this.version))
                {
                    // These timestamps are saved so applyPendingUpgrade can later confirm the
                    // files have not changed since.
                    long resModified = new File(ProPaths.internalResPath(this.context, this.version)).lastModified();
                    long jarModified = new File(ProPaths.internalProJarPath(this.context, this.version)).lastModified();
                    UpgradeManager.saveUpgradeInfo(this.context, this.version, this.versionName, resModified, jarModified);
                    DialogHelper.getInstance().refresh();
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
