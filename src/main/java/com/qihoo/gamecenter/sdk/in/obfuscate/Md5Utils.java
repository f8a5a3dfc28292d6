/*
 * Computes a file's MD5 by reading it in 8 KB chunks and formats the digest as lower-case hex. Any
 * failure, such as a missing file, yields null.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.io.FileInputStream;
import java.security.MessageDigest;

final class Md5Utils
{
    /**
     * Lower-case hex MD5 of the file, null when it can't be read.
     */
    static String fileMd5(String path)
    {
        // Try-with-resources closes the stream on both success and failure.
        try (FileInputStream localFileInputStream = new FileInputStream(path))
        {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = localFileInputStream.read(buffer)) != -1)
                localMessageDigest.update(buffer, 0, count);
            byte[] digest = localMessageDigest.digest();
            StringBuilder localStringBuilder = new StringBuilder();
            for (int j = 0; j < digest.length; j++)
                localStringBuilder.append(String.format("%02x", digest[j] & 0xFF));
            return localStringBuilder.toString();
        }
        catch (Exception localException)
        {
            return null;
        }
    }
}
