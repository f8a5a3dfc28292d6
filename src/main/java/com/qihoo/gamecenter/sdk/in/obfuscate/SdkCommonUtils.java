/*
 * Gathers static helpers for the plug-in code: dp and size formatting, device ids, file copying,
 * recursive deletion, a free-space check and zip extraction. File operations report failure by
 * returning false instead of throwing, and copyStreamToFile is the single place where bytes are
 * written. copyFile, unzip and HttpFetcher all go through it.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class SdkCommonUtils
{
    static int dpToPx(Context paramContext, float dp)
    {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 1.5 gives 15.5, which becomes 15.
        return (int)(0.5F + dp * paramContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses 1024-based units with one decimal. For example, 1023 gives "1023B" and 1536 gives
     * "1.5KB".
     */
    static String formatSize(long bytes)
    {
        if (bytes < 1024L)
            return bytes + "B";
        if (bytes < 1048576L)
            return String.format("%.1fKB", bytes / 1024.0D);
        return String.format("%.1fMB", bytes / 1048576.0D);
    }

    // the IMEI, null when it can't be had
    static String getDeviceId(Context paramContext)
    {
        try
        {
            return ((TelephonyManager)paramContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        catch (Exception localException)
        {
            return null;
        }
    }

    static String getFallbackDeviceId(Context paramContext)
    {
        // Returns the ANDROID_ID setting as a string.
        return Settings.Secure.getString(paramContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static boolean copyFile(File source, File target)
    {
        try
        {
            // If the source can't be opened, the method returns false before any target file is
            // created.
            return copyStreamToFile(new FileInputStream(source), target);
        }
        catch (Exception localException)
        {
            return false;
        }
    }

    // copies and closes the stream; false (and no file) on failure
    static boolean copyStreamToFile(InputStream paramInputStream, File paramFile)
    {
        // Both streams are closed by try-with-resources whether the copy succeeds or fails.
        try (InputStream localInputStream = paramInputStream; OutputStream localOutputStream = new FileOutputStream(paramFile))
        {
            byte[] arrayOfByte = new byte[8192];
            int count;
            while ((count = localInputStream.read(arrayOfByte)) != -1)
                localOutputStream.write(arrayOfByte, 0, count);
            return true;
        }
        catch (Exception localException)
        {
            // Removes a partly written target so no truncated file is left behind.
            paramFile.delete();
            return false;
        }
    }

    static void deleteRecursively(File paramFile)
    {
        // A directory's contents must go first, because File.delete fails on a directory that
        // isn't empty.
        if (paramFile.isDirectory())
            clearDirectory(paramFile);
        paramFile.delete();
    }

    static void clearDirectory(File paramFile)
    {
        File[] arrayOfFile = paramFile.listFiles();
        // listFiles is null for an unreadable folder, and then the folder's contents are left as
        // they are.
        if (arrayOfFile != null)
            for (int i = 0; i < arrayOfFile.length; i++)
                deleteRecursively(arrayOfFile[i]);
    }

    static boolean hasEnoughExternalSpace(long size)
    {
        // Strictly greater, so exactly size bytes free still returns false.
        return Environment.getExternalStorageDirectory().getUsableSpace() > size;
    }

    // unzips into the folder, refusing an entry that would land outside it; false on failure
    static boolean unzip(String zipPath, String dir)
    {
        try (ZipFile localZipFile = new ZipFile(zipPath))
        {
            // The trailing separator stops a sibling folder such as "dir2" from passing the prefix
            // check meant for "dir".
            String dirPrefix = new File(dir).getCanonicalPath() + File.separator;
            Enumeration localEnumeration = localZipFile.entries();
            while (localEnumeration.hasMoreElements())
            {
                ZipEntry localZipEntry = (ZipEntry)localEnumeration.nextElement();
                File localFile = new File(dir, localZipEntry.getName());
                // An entry name like "../x" resolves outside the folder, so the whole unzip stops
                // with false. Files already extracted stay in place.
                if (!localFile.getCanonicalPath().startsWith(dirPrefix))
                    return false;
                if (localZipEntry.isDirectory())
                    localFile.mkdirs();
                else if ((!localFile.getParentFile().isDirectory() && !localFile.getParentFile().mkdirs()) || !copyStreamToFile(localZipFile.getInputStream(localZipEntry), localFile))
                    return false;
            }
            return true;
        }
        catch (Exception localException)
        {
            return false;
        }
    }
}
