package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the plug-in versions live: one folder a version, holding pro.jar, res.zip and the unzipped
 * res folder; internally under the app's files, externally under the storage's gamesdk/pro.
 */
final class ProPaths
{
    static String proVersionsRoot(Context paramContext)
    {
        // The root ends with a separator so a version can be appended directly: version 12 gives
        // files/pro/12.
        return paramContext.getFilesDir().getAbsolutePath() + File.separator + "pro" + File.separator;
    }

    static String internalProDirPath(Context paramContext, int version)
    {
        return proVersionsRoot(paramContext) + version;
    }

    static String internalProJarPath(Context paramContext, int version)
    {
        return internalProDirPath(paramContext, version) + File.separator + "pro.jar";
    }

    static String internalResZipPath(Context paramContext, int version)
    {
        return internalProDirPath(paramContext, version) + File.separator + "res.zip";
    }

    static String internalResPath(Context paramContext, int version)
    {
        return internalProDirPath(paramContext, version) + File.separator + "res";
    }

    static String externalProVersionsRoot()
    {
        // Ends with a separator like the internal root. E.g. version 12's jar is
        // storage/gamesdk/pro/12/pro.jar.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "gamesdk" + File.separator + "pro" + File.separator;
    }

    static String externalProDir(int version)
    {
        return externalProVersionsRoot() + version;
    }

    static String externalProJarPath(int version)
    {
        return externalProDir(version) + File.separator + "pro.jar";
    }

    static String externalResZipPath(int version)
    {
        return externalProDir(version) + File.separator + "res.zip";
    }

    // the plug-in's own data (caches) in the app's data folder, beside databases
    static String proDataDir(Context paramContext)
    {
        // The app_ prefix matches the folders Context.getDir makes, so getDir("pro_data") names
        // this same folder.
        return paramContext.getApplicationInfo().dataDir + File.separator + "app_pro_data";
    }
}
