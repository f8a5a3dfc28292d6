/*
 * Stores error reports as lines in a log directory on external storage and uploads the collected
 * files. Each message or stack trace is appended through a lazily made LogFile to the file named
 * by the static logFileName. Before uploading, initFileList must be called to snapshot the
 * directory into a LogFileList. sendFiles then drops stale entries from that snapshot, wraps the
 * rest as UploadFormFile parts and posts them when a network is connected. deleteFiles removes the
 * same snapshot afterwards. The last extras passed in are kept and sent with the upload.
 */
package com.zentero.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

public final class ErrorLogUtil
{
  private final String tag = "errorLogUtil";
  Context context;
  /**
   * All instances share this directory. LogSendThread scans the same path to decide whether
   * anything is waiting to be sent.
   */
  public static final String logDir = Environment.getExternalStorageDirectory().toString() + "/CrashCatcher/";
  // The log server; the system property errorlog.url points the upload elsewhere (a local server in tests).
  private String uploadUrl = System.getProperty("errorlog.url", "http://logs.example/upload/do");
  private LogFile fileManager = null;
  private HashMap extraParams = null;
  private LogFileList fileList = null;
  public static String defaultLogName = "ErrorLog";
  /**
   * This is static and reassigned by LogSendThread before a send. New LogFile instances then write
   * to a fresh file, while the files already listed are uploaded and deleted.
   */
  public static String logFileName = defaultLogName;

  public ErrorLogUtil(Context paramContext)
  {
    this.context = paramContext;
  }

  /**
   * The LogFile is created once per instance. A later change to logFileName does not redirect an
   * instance that already has one.
   */
  private void ensureFileManager()
  {
    if (this.fileManager == null)
      this.fileManager = new LogFile(this, logDir, logFileName);
  }

  /**
   * The listing is taken only once per instance. If the directory is missing, the LogFileList
   * arrays stay null.
   */
  public final void initFileList()
  {
    if (this.fileList == null)
      this.fileList = new LogFileList(this, logDir);
  }

  /**
   * Returns false for a null message or when the line cannot be written. The extras are written
   * into the line and also kept for sendFiles.
   */
  public final boolean dumpLog(String message, HashMap extras)
  {
    boolean dumped;
    if (message != null)
    {
      ensureFileManager();
      this.extraParams = extras;
      if (!this.fileManager.dumpSingleLine(message, extras))
      {
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
        dumped = false;
      }
      else
      {
        dumped = true;
      }
    }
    else
    {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
      dumped = false;
    }
    return dumped;
  }

  /**
   * The whole trace, and then each cause's trace, goes into one string. LogFile stores that string
   * as a single line by replacing its newlines.
   */
  public final boolean dumpLog(Throwable paramThrowable, HashMap extras)
  {
    boolean dumped;
    if (paramThrowable != null)
    {
      ensureFileManager();
      this.extraParams = extras;
      StringWriter localStringWriter = new StringWriter();
      PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
      paramThrowable.printStackTrace(localPrintWriter);
      for (Throwable localThrowable = paramThrowable.getCause(); localThrowable != null; localThrowable = localThrowable.getCause())
        localThrowable.printStackTrace(localPrintWriter);
      localPrintWriter.close();
      if (!this.fileManager.dumpSingleLine(localStringWriter.toString(), extras))
      {
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
        dumped = false;
      }
      else
      {
        dumped = true;
      }
    }
    else
    {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
      dumped = false;
    }
    return dumped;
  }

  /**
   * Returns false when no network is connected or when anything throws. A missing file list throws
   * here and is caught.
   */
  public final boolean sendFiles(HashMap extras)
  {
    this.extraParams = extras;
    boolean sent;
    try
    {
      if (this.fileList != null)
      {
        LogFileList localLogFileList = this.fileList;
        // drop entries that are no longer existing regular files
        for (int i = 0; i < localLogFileList.files.length; i++)
        {
          if (localLogFileList.files[i] == null)
          {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + i + " null.");
          }
          else if (!localLogFileList.files[i].isFile())
          {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + i + " not file.");
            localLogFileList.files[i] = null;
          }
          else if (!localLogFileList.files[i].exists())
          {
            LogUtil.w("errorLogUtil", "updateFilesInfo, file: " + i + " not exits.");
            localLogFileList.files[i] = null;
          }
        }
      }
      // Only non-null slots get an upload part, so the array is sized by counting them first.
      HttpSender localHttpSender = new HttpSender();
      int fileCount = 0;
      for (int k = 0; k < this.fileList.files.length; k++)
        if (this.fileList.files[k] != null)
          fileCount++;
      LogUtil.w("errorLogUtil", "sendFiles, files num are : " + fileCount);
      UploadFormFile[] arrayOfUploadFormFile = new UploadFormFile[fileCount];
      int fileIndex = 0;
      for (int n = 0; n < arrayOfUploadFormFile.length; n++)
      {
        long dateTaken = System.currentTimeMillis();
        LogUtil.w("errorLogUtil", "sendFiles, dateTaken is : " + dateTaken);
        // Skips nulled slots. fileCount guarantees enough non-null entries remain, so fileIndex
        // stays in range.
        while (this.fileList.files[fileIndex] == null)
          fileIndex++;
        LogUtil.w("errorLogUtil", "sendFiles, file_num is : " + fileIndex);
        // The part name is the file name followed by the current millis and the part index. For
        // example, "ErrorLog" with 1234 at index 0 becomes "ErrorLog12340". The index keeps names
        // distinct when two parts share the same millisecond.
        arrayOfUploadFormFile[n] = new UploadFormFile(this.fileList.names[fileIndex] + dateTaken + n, this.fileList.files[fileIndex]);
        fileIndex++;
      }
      if (HttpSender.isNetworkConnected(this.context))
        sent = localHttpSender.postMultipart(this.uploadUrl, this.extraParams, arrayOfUploadFormFile);
      else
        sent = false;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      sent = false;
    }
    if (sent)
      LogUtil.w("errorLogUtil", "sendFiles success.");
    else
      LogUtil.w("errorLogUtil", "sendFiles failed.");
    return sent;
  }

  /**
   * Returns the seconds elapsed since the SEND_TIME preference was set. For example, stored 1000
   * with now 1400 gives 400. On the first call nothing is stored yet, so the current time is saved
   * and 0 is returned.
   */
  public final int getSendInterval()
  {
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    int interval = 0;
    String sendTime = localSharedPreferences.getString("SEND_TIME", "0");
    if (sendTime.equals("0"))
    {
      long now = System.currentTimeMillis() / 1000L;
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("SEND_TIME", Long.toString(now));
      localEditor.commit();
      return interval;
    }
    long now = System.currentTimeMillis() / 1000L;
    // Elapsed seconds are narrowed to int, and LogSendThread compares the result with its 300
    // second threshold.
    interval = (int)(now - Long.parseLong(sendTime));
    return interval;
  }

  /**
   * Deletes the files in the snapshot taken by initFileList. The result is true only if every slot
   * held an existing regular file. Slots that sendFiles set to null therefore make the result
   * false. The result of each delete call is not checked.
   */
  public final boolean deleteFiles()
  {
    boolean deleted;
    if (this.fileList != null)
    {
      LogFileList localLogFileList = this.fileList;
      boolean filesDeleted;
      if (localLogFileList.files != null)
      {
        boolean allDeleted = true;
        for (int k = 0; k < localLogFileList.files.length; k++)
        {
          if ((localLogFileList.files[k] != null) && (localLogFileList.files[k].isFile()) && (localLogFileList.files[k].exists()))
          {
            LogUtil.w("errorLogUtil", "deleteFiles, file name : " + localLogFileList.files[k].getName());
            localLogFileList.files[k].delete();
          }
          else
          {
            allDeleted = false;
          }
        }
        if (allDeleted)
        {
          LogUtil.w("errorLogUtil", "deleteFiles, success.");
          filesDeleted = true;
        }
        else
        {
          LogUtil.w("errorLogUtil", "deleteFiles, failed, not all delete.");
          filesDeleted = false;
        }
      }
      else
      {
        LogUtil.w("errorLogUtil", "deleteFiles, mFiles == null.");
        filesDeleted = false;
      }
      deleted = filesDeleted;
    }
    else
    {
      LogUtil.w("errorLogUtil", "deleteFile, mFileManager == null, failed.");
      deleted = false;
    }
    return deleted;
  }
}
