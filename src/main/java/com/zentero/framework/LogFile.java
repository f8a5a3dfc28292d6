/*
 * Keeps one text log file in which each record is a single line. Fields inside a line are ended by
 * the "*^*" separator. A newly created file gets a header line with its creation time.
 * dumpSingleLine then appends one line per record, with a timestamp, the extra parameters and the
 * message. Newlines inside the message become "@_@", so a record never spans several lines.
 */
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

final class LogFile
{
  final ErrorLogUtil owner;
  private File file = null;
  private final String separator;
  private final String lineBreakMark;
  private final String tag;

  /**
   * Creates the directory and the file if they are missing. The header is written only when the
   * file is new, so an existing log keeps its content.
   */
  public LogFile(ErrorLogUtil owner, String dir, String name)
  {
    this.owner = owner;
    this.separator = "*^*";
    this.lineBreakMark = "@_@";
    this.file = null;
    this.tag = "FileManager";
    LogUtil.w("FileManager", "FileManager, enter FileManager.");
    LogUtil.w("FileManager", "FileManager, path is : " + dir);
    LogUtil.w("FileManager", "FileManager, name is : " + name);
    File localFile = null;
    if (dir != null)
      localFile = new File(dir);
    if ((localFile != null) && (!localFile.exists()))
      localFile.mkdirs();
    // The path is plain string concatenation, so the directory must end with a separator, as
    // ErrorLogUtil.logDir does.
    this.file = new File(dir + name);
    if (!this.file.exists())
    {
      try
      {
        this.file.createNewFile();
        LogUtil.w("FileManager", "FileManager, createNewFile success.");
        if ((this.file != null) && (this.file.isFile()) && (this.file.exists()))
        {
          StringBuilder localStringBuilder = new StringBuilder();
          long now = System.currentTimeMillis();
          Date localDate = new Date(now);
          String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(localDate);
          if (createTime != null)
          {
            localStringBuilder.append("FILE_CREATE_TIME");
            localStringBuilder.append(createTime);
            localStringBuilder.append(this.separator);
          }
          // Despite its name, this field holds milliseconds from currentTimeMillis.
          String createSeconds = Long.toString(now);
          if (createSeconds != null)
          {
            localStringBuilder.append("FILE_CREATE_SECONDS");
            localStringBuilder.append(createSeconds);
            localStringBuilder.append(this.separator);
          }
          localStringBuilder.append("\n");
          // Opening without append is fine here because the file was just created empty.
          try (OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.file), "UTF-8"))
          {
            localOutputStreamWriter.write(localStringBuilder.toString());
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
   * Returns false for a null message, or when the file is not an existing regular file or the
   * write fails.
   */
  public final boolean dumpSingleLine(String message, HashMap extras)
  {
    if ((message != null) && (this.file != null) && (this.file.isFile()) && (this.file.exists()))
    {
      StringBuilder localStringBuilder = new StringBuilder();
      long now = System.currentTimeMillis();
      Date localDate = new Date(now);
      // The readable time and the millis come from the same instant, so the two fields of one
      // record agree.
      String logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(localDate);
      if (logTime != null)
      {
        localStringBuilder.append("LOG_CREATE_TIME");
        localStringBuilder.append(logTime);
        localStringBuilder.append(this.separator);
      }
      String logSeconds = Long.toString(now);
      if (logSeconds != null)
      {
        localStringBuilder.append("LOG_CREATE_SECONDS");
        localStringBuilder.append(logSeconds);
        localStringBuilder.append(this.separator);
      }
      if (extras != null)
      {
        Iterator localIterator = extras.keySet().iterator();
        while (localIterator.hasNext())
        {
          Object key = localIterator.next();
          // Extras under the key "seckey=" are left out of the file. All other entries are written
          // as the key followed directly by the value.
          if (!key.toString().equals("seckey="))
          {
            localStringBuilder.append(key);
            localStringBuilder.append((String)extras.get(key));
            localStringBuilder.append(this.separator);
          }
        }
      }
      // For example, the message "a\nb" is written as "a@_@b*^*" followed by one newline.
      localStringBuilder.append(message.replace("\n", "@_@")).append(this.separator).append("\n");
      // The stream is opened with append set to true, so earlier records and the header are kept.
      try (OutputStreamWriter localOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(this.file, true), "UTF-8"))
      {
        localOutputStreamWriter.write(localStringBuilder.toString());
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
