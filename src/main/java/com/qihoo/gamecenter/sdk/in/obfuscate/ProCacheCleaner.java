/*
 * Runs as a Runnable that deletes every entry under the internal plug-in versions folder except
 * the current version and the pending upgrade version stored in shared preferences. Names are
 * compared as strings against folder names.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;

import java.io.File;

/**
 * Deletes the internal version folders other than the current one and a pending upgrade.
 */
final class ProCacheCleaner
    implements Runnable
{
    final Context context;
    final String currentVersion;

    ProCacheCleaner(Context paramContext, String currentVersion)
    {
        this.context = paramContext;
        this.currentVersion = currentVersion;
    }

    public final void run()
    {
        // With no stored upgrade the default is 0, so a folder named "0" is also kept.
        String pendingVersion = String.valueOf(this.context.getSharedPreferences("com.qihoo.sdk_preferences", 0).getInt("upgrade_sdk_version_code", 0));
        File[] arrayOfFile = new File(ProPaths.proVersionsRoot(this.context)).listFiles();
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // deleted.
        if (arrayOfFile == null)
            return;
        for (int i = 0; i < arrayOfFile.length; i++)
            if ((!this.currentVersion.equals(arrayOfFile[i].getName())) && (!pendingVersion.equals(arrayOfFile[i].getName())))
                SdkCommonUtils.deleteRecursively(arrayOfFile[i]);
    }
}
