package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.io.FileInputStream;
import java.security.MessageDigest;

final class Md5Utils
{
    /**
     * Lower-case hex MD5 of the file, null when it can't be read.
     */
    static String fileMd5(String paramString)
    {
        try (FileInputStream localFileInputStream = new FileInputStream(paramString))
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            byte[] arrayOfByte1 = new byte[8192];
            int i;
            while ((i = localFileInputStream.read(arrayOfByte1)) != -1)
                localMessageDigest.update(arrayOfByte1, 0, i);
            byte[] arrayOfByte2 = localMessageDigest.digest();
            StringBuilder localStringBuilder = new StringBuilder();
            for (int j = 0; j < arrayOfByte2.length; j++)
                localStringBuilder.append(String.format("%02x", arrayOfByte2[j] & 0xFF));
            return localStringBuilder.toString();
        }
        catch (Exception localException)
        {
            return null;
        }
    }
}
