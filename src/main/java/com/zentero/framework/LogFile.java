package com.zentero.framework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * One log file. Fields in each line are joined with "*^*", and the line ends with "\n".
 */
final class LogFile
{
  final ErrorLogUtil owner;
  private File file = null;
  private final String separator;
  private final String lineBreakMark;
  private final String tag;

  public LogFile(ErrorLogUtil paramErrorLogUtil, String paramString1, String paramString2)
  {
    this.owner = paramErrorLogUtil;
    this.separator = "*^*";
    this.lineBreakMark = "@_@";
    this.file = null;
    this.tag = "FileManager";
    LogUtil.w("FileManager", "FileManager, enter FileManager.");
    LogUtil.w("FileManager", "FileManager, path is : " + paramString1);
    LogUtil.w("FileManager", "FileManager, name is : " + paramString2);
    File localFile = null;
    if (paramString1 != null)
      localFile = new File(paramString1);
    if ((localFile != null) && (!localFile.exists()))
      localFile.mkdirs();
    // The path is plain concatenation, so the dir must end in a separator, as logDir does with
    // "/".
    this.file = new File(paramString1 + paramString2);
    // The header is written only when the file is new. Existing files keep their first header.
    if (!this.file.exists())
    {
      try
      {
        this.file.createNewFile();
        LogUtil.w("FileManager", "FileManager, createNewFile success.");
        if ((this.file != null) && (this.file.isFile()) && (this.file.exists()))
        {
          StringBuilder localStringBuilder = new StringBuilder();
          long l = System.currentTimeMillis();
          Date localDate = new Date(l);
          String str1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(localDate);
          if (str1 != null)
          {
            localStringBuilder.append("FILE_CREATE_TIME");
            localStringBuilder.append(str1);
            localStringBuilder.append(this.separator);
          }
          String str2 = Long.toString(l);
          if (str2 != null)
          {
            localStringBuilder.append("FILE_CREATE_SECONDS");
            localStringBuilder.append(str2);
            localStringBuilder.append(this.separator);
          }
          StringBuilder localStringBuilder2 = localStringBuilder.append("\n");
          // Non-appending stream, because the file was just created and is empty.
          try (OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.file), "UTF-8"))
          {
            localOutputStreamWriter.write(localStringBuilder2.toString());
            LogUtil.w("FileManager", "createHeader success.");
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
        else
        {
          LogUtil.w("FileManager", "createHeader, mFile is null or can't write!");
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
  }

  /**
   * Appends one record: time stamps, extras, then the message. Returns false if the file is
   * missing or the write fails.
   */
  public final boolean dumpSingleLine(String paramString, HashMap paramHashMap)
  {
    if ((paramString != null) && (this.file != null) && (this.file.isFile()) && (this.file.exists()))
    {
      StringBuilder localStringBuilder = new StringBuilder();
      long l = System.currentTimeMillis();
      Date localDate = new Date(l);
      String str1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(localDate);
      if (str1 != null)
      {
        localStringBuilder.append("LOG_CREATE_TIME");
        localStringBuilder.append(str1);
        localStringBuilder.append(this.separator);
      }
      String str2 = Long.toString(l);
      if (str2 != null)
      {
        localStringBuilder.append("LOG_CREATE_SECONDS");
        localStringBuilder.append(str2);
        localStringBuilder.append(this.separator);
      }
      if (paramHashMap != null)
      {
        Iterator localIterator = paramHashMap.keySet().iterator();
        while (localIterator.hasNext())
        {
          Object localObject = localIterator.next();
          // The key "seckey=" is never written to the log.
          if (!localObject.toString().equals("seckey="))
          {
            localStringBuilder.append(localObject);
            // Values are cast to String. A non-String value throws ClassCastException here.
            localStringBuilder.append((String)paramHashMap.get(localObject));
            localStringBuilder.append(this.separator);
          }
        }
      }
      // Newlines become "@_@" so each record stays on a single line.
      StringBuilder localStringBuilder2 = localStringBuilder.append(paramString.replace("\n", "@_@")).append(this.separator).append("\n");
      try (OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.file, true), "UTF-8"))
      {
        localOutputStreamWriter.write(localStringBuilder2.toString());
        LogUtil.w("FileManager", "dumpSingleLine success.");
        return true;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return false;
      }
    }
    LogUtil.w("FileManager", "dumpSingleLine, mFile is null or can't write!");
    return false;
  }
}
