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
    static int dpToPx(Context paramContext, float paramFloat)
    {
        return (int)(0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
    }

    static String formatSize(long paramLong)
    {
        if (paramLong < 1024L)
            return paramLong + "B";
        if (paramLong < 1048576L)
            return String.format("%.1fKB", paramLong / 1024.0D);
        return String.format("%.1fMB", paramLong / 1048576.0D);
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
        return Settings.Secure.getString(paramContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static boolean copyFile(File paramFile1, File paramFile2)
    {
        try
        {
            return copyStreamToFile(new FileInputStream(paramFile1), paramFile2);
        }
        catch (Exception localException)
        {
            return false;
        }
    }

    // copies and closes the stream; false (and no file) on failure
    static boolean copyStreamToFile(InputStream paramInputStream, File paramFile)
    {
        try (InputStream localInputStream = paramInputStream; OutputStream localOutputStream = new FileOutputStream(paramFile))
        {
            byte[] arrayOfByte = new byte[8192];
            int i;
            while ((i = localInputStream.read(arrayOfByte)) != -1)
                localOutputStream.write(arrayOfByte, 0, i);
            return true;
        }
        catch (Exception localException)
        {
            paramFile.delete();
            return false;
        }
    }

    static void deleteRecursively(File paramFile)
    {
        if (paramFile.isDirectory())
            clearDirectory(paramFile);
        paramFile.delete();
    }

    static void clearDirectory(File paramFile)
    {
        File[] arrayOfFile = paramFile.listFiles();
        if (arrayOfFile != null)
            for (int i = 0; i < arrayOfFile.length; i++)
                deleteRecursively(arrayOfFile[i]);
    }

    static boolean hasEnoughExternalSpace(long paramLong)
    {
        return Environment.getExternalStorageDirectory().getUsableSpace() > paramLong;
    }

    // unzips into the folder, refusing an entry that would land outside it; false on failure
    static boolean unzip(String paramString1, String paramString2)
    {
        try (ZipFile localZipFile = new ZipFile(paramString1))
        {
            String str = new File(paramString2).getCanonicalPath() + File.separator;
            Enumeration localEnumeration = localZipFile.entries();
            while (localEnumeration.hasMoreElements())
            {
                ZipEntry localZipEntry = (ZipEntry)localEnumeration.nextElement();
                File localFile = new File(paramString2, localZipEntry.getName());
                if (!localFile.getCanonicalPath().startsWith(str))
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
