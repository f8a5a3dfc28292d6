/*
 * Hashes a string with MD5 and returns the digest as lowercase hex. If the platform has no MD5
 * implementation, it returns an empty string.
 */
package com.zentero.framework;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
  public static final String TAG = "MD5";

  public static String HexEncode(byte[] bytes)
  {
    StringBuilder localStringBuilder = new StringBuilder(2 * bytes.length);
    int length = bytes.length;
    for (int j = 0; j < length; j++)
    {
      // The byte is sign-extended, and the masks keep only its two nibbles. For example, -1 (0xFF)
      // yields "f" and "f", so every byte becomes exactly two characters.
      int value = bytes[j];
      localStringBuilder.append(Integer.toHexString((value & 0xF0) >>> 4));
      localStringBuilder.append(Integer.toHexString(value & 0xF));
    }
    return localStringBuilder.toString();
  }

  public static String getMD5(String text)
  {
    try
    {
      // The input text is written to the debug log before hashing.
      LogUtil.d("MD5", text);
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.reset();
      // getBytes uses the platform default charset, so non-ASCII input can hash differently on
      // platforms with another default.
      localMessageDigest.update(text.getBytes());
      String hash = HexEncode(localMessageDigest.digest());
      return hash;
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return "";
  }
}
