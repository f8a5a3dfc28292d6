/*
 * Wraps a log file as one part of a multipart upload. It carries a send name, a content type, a
 * charset and a stream opened at construction. getData reads the whole file into a byte array and
 * then closes the stream.
 */
package com.zentero.framework;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class UploadFormFile
{
  private final String tag = "FormFile";
  private String contentType = "360zhifu/error_param";
  private String charset = "UTF-8";
  String fileName;
  File file;
  InputStream inputStream = null;
  private byte[] data;

  /**
   * If the file cannot be opened, the stream stays null and getData tries to open it again.
   */
  public UploadFormFile(String fileName, File paramFile)
  {
    this.fileName = fileName;
    LogUtil.w("FormFile", "FormFile, file_send_name is : " + fileName);
    this.file = paramFile;
    try
    {
      FileInputStream localFileInputStream = new FileInputStream(paramFile);
      this.inputStream = localFileInputStream;
      return;
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
  }

  /**
   * Returns null when there is no file, or when fewer bytes were read than the file length. The
   * stream is closed and cleared, so a later call opens a new one.
   */
  public final byte[] getData()
    throws IOException
  {
    if (this.data != null)
      return this.data;
    if (this.file == null)
    {
      LogUtil.w("FormFile", "getData, file is null!");
      return null;
    }
    if (this.inputStream == null)
    {
      FileInputStream localFileInputStream = new FileInputStream(this.file);
      this.inputStream = localFileInputStream;
    }
    byte[] arrayOfByte = new byte[(int)this.file.length()];
    int offset;
    int count;
    // A single read may return less than asked. For example, a 100-byte file might arrive as 60
    // and then 40, and the loop stops early only at end of stream.
    for (offset = 0; offset < arrayOfByte.length; offset += count)
    {
      count = this.inputStream.read(arrayOfByte, offset, arrayOfByte.length - offset);
      if (count < 0)
        break;
    }
    this.inputStream.close();
    this.inputStream = null;
    // A short read, for example a file that shrank after it was sized, gives null instead of a
    // partly filled array.
    if (offset != (int)this.file.length())
    {
      LogUtil.w("FormFile", "getData, offset_file != (int) file.length()!");
      return null;
    }
    return arrayOfByte;
  }
}
