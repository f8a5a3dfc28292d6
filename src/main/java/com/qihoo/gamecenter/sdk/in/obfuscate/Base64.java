/*
 * Computes the exact length of the Base64 text for a byte array before encoding, so the encoder
 * can fill one array of that size. Base64Encoder does the encoding into that array, and the result
 * comes back as an ASCII string.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import java.io.UnsupportedEncodingException;

public class Base64
{
  private Base64()
  {
  }

  public static String encode(byte[] data)
  {
    try
    {
      int length = data.length;
      Base64Encoder localBase64Encoder = new Base64Encoder();
      // Each whole 3-byte group becomes 4 characters. For example, 10 input bytes give 3 * 4 = 12
      // before the remainder is handled.
      int outputLength = length / 3 * 4;
      if (localBase64Encoder.doPadding)
      {
        if (length % 3 > 0)
          outputLength += 4;
      }
      else
      {
        // Without padding, one leftover byte needs 2 characters and two leftover bytes need 3. For
        // example, 10 bytes leave remainder 1, so the total is 12 + 2 = 14.
        switch (length % 3)
        {
        case 1:
          outputLength += 2;
          break;
        case 2:
          outputLength += 3;
          break;
        default:
          break;
        }
      }
      // one line break (two bytes with CR) per started block of 57 input bytes
      if ((localBase64Encoder.doNewline) && (length > 0))
        outputLength += ((length - 1) / 57 + 1) * (localBase64Encoder.doCr ? 2 : 1);
      localBase64Encoder.output = new byte[outputLength];
      localBase64Encoder.process(data, length);
      // This checks that the encoder wrote exactly the precomputed number of bytes, so the array
      // holds no unused tail.
      assert localBase64Encoder.outputPosition == outputLength;
      byte[] arrayOfByte = localBase64Encoder.output;
      return new String(arrayOfByte, "US-ASCII");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      // Every Java platform must support US-ASCII, so this branch is not expected to run.
      throw new AssertionError(localUnsupportedEncodingException);
    }
  }
}
