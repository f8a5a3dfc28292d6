package com.zentero.framework;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
  public static final String TAG = "MD5";

  /**
   * Lowercase hex, two chars per byte, high nibble first. For example, byte -1 gives "ff". The
   * masks keep the sign extension out of the result.
   */
  public static String HexEncode(byte[] paramArrayOfByte)
  {
    StringBuilder localStringBuilder = new StringBuilder(2 * paramArrayOfByte.length);
    int i = paramArrayOfByte.length;
    for (int j = 0; j < i; j++)
    {
      int k = paramArrayOfByte[j];
      localStringBuilder.append(Integer.toHexString((k & 0xF0) >>> 4));
      localStringBuilder.append(Integer.toHexString(k & 0xF));
    }
    return localStringBuilder.toString();
  }

  /**
   * Hashes the platform-default-charset bytes of the string. Returns "" only if MD5 is
   * unavailable.
   */
  public static String getMD5(String paramString)
  {
    try
    {
      // The input is written to the debug log before hashing.
      LogUtil.d("MD5", paramString);
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.reset();
      localMessageDigest.update(paramString.getBytes());
      String str = HexEncode(localMessageDigest.digest());
      return str;
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return "";
  }
}
