package com.zentero.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * Writes crash and error text into a log file under logDir, lists that directory, and uploads the
 * files as a multipart form.
 */
public final class ErrorLogUtil
{
  private final String tag = "errorLogUtil";
  Context context;
  public static final String logDir = Environment.getExternalStorageDirectory().toString() + "/CrashCatcher/";
  // The log server; the system property errorlog.url points the upload elsewhere (a local server in tests).
  private String uploadUrl = System.getProperty("errorlog.url", "http://logs.example/upload/do");
  private LogFile fileManager = null;
  private HashMap extraParams = null;
  private LogFileList fileList = null;
  public static String defaultLogName = "ErrorLog";
  /**
   * Static and mutable. LogSendThread changes it to start a fresh file after a send, and that
   * change affects every instance.
   */
  public static String logFileName = defaultLogName;

  public ErrorLogUtil(Context paramContext)
  {
    this.context = paramContext;
  }

  private void ensureFileManager()
  {
    if (this.fileManager == null)
      this.fileManager = new LogFile(this, logDir, logFileName);
  }

  public final void initFileList()
  {
    if (this.fileList == null)
      this.fileList = new LogFileList(this, logDir);
  }

  /**
   * The extra params are stored for a later sendFiles call as well as written into the line. A
   * null message writes nothing and returns false.
   */
  public final boolean dumpLog(String paramString, HashMap paramHashMap)
  {
    boolean bool;
    if (paramString != null)
    {
      ensureFileManager();
      this.extraParams = paramHashMap;
      if (!this.fileManager.dumpSingleLine(paramString, paramHashMap))
      {
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
        bool = false;
      }
      else
      {
        bool = true;
      }
    }
    else
    {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
      bool = false;
    }
    return bool;
  }

  public final boolean dumpLog(Throwable paramThrowable, HashMap paramHashMap)
  {
    boolean bool;
    if (paramThrowable != null)
    {
      ensureFileManager();
      this.extraParams = paramHashMap;
      StringBuffer localStringBuffer1 = new StringBuffer();
      StringWriter localStringWriter = new StringWriter();
      PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
      paramThrowable.printStackTrace(localPrintWriter);
      // Prints each cause's own trace after the top one, so nested causes show in full even beyond
      // the default "Caused by" output.
      for (Throwable localThrowable = paramThrowable.getCause(); localThrowable != null; localThrowable = localThrowable.getCause())
        localThrowable.printStackTrace(localPrintWriter);
      localPrintWriter.close();
      StringBuffer localStringBuffer2 = localStringBuffer1.append(localStringWriter.toString());
      if (!this.fileManager.dumpSingleLine(localStringBuffer2.toString(), paramHashMap))
      {
        LogUtil.w("errorLogUtil", "dumpLog, dumpSingleLine failed!");
        bool = false;
      }
      else
      {
        bool = true;
      }
    }
    else
    {
      LogUtil.w("errorLogUtil", "dumpLog, ex is null!");
      bool = false;
    }
    return bool;
  }

  /**
   * Needs initFileList first. With a null fileList, the counting loop throws, and the catch turns
   * that into false.
   */
  public final boolean sendFiles(HashMap paramHashMap)
  {
    this.extraParams = paramHashMap;
    boolean bool;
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
      HttpSender localHttpSender = new HttpSender();
      int j = 0;
      // Counts only the slots the clean-up pass left non-null, so the array holds just files that
      // still exist.
      for (int k = 0; k < this.fileList.files.length; k++)
        if (this.fileList.files[k] != null)
          j++;
      LogUtil.w("errorLogUtil", "sendFiles, files num are : " + j);
      UploadFormFile[] arrayOfUploadFormFile = new UploadFormFile[j];
      int m = 0;
      for (int n = 0; n < arrayOfUploadFormFile.length; n++)
      {
        long l = System.currentTimeMillis();
        LogUtil.w("errorLogUtil", "sendFiles, dateTaken is : " + l);
        // Skips nulled slots. The j count guarantees enough non-null entries remain, so m stays in
        // range.
        while (this.fileList.files[m] == null)
          m++;
        LogUtil.w("errorLogUtil", "sendFiles, file_num is : " + m);
        // The form name is the file name plus millis plus index. For example, "ErrorLog" +
        // 1700000000000 + 0.
        arrayOfUploadFormFile[n] = new UploadFormFile(this.fileList.names[m] + l + n, this.fileList.files[m]);
        m++;
      }
      // Returns false without sending when there is no network.
      if (HttpSender.isNetworkConnected(this.context))
        bool = localHttpSender.postMultipart(this.uploadUrl, this.extraParams, arrayOfUploadFormFile);
      else
        bool = false;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      bool = false;
    }
    if (bool)
      LogUtil.w("errorLogUtil", "sendFiles success.");
    else
      LogUtil.w("errorLogUtil", "sendFiles failed.");
    return bool;
  }

  /**
   * Seconds since the stored SEND_TIME. On the first call it stores the current time and returns
   * 0.
   */
  public final int getSendInterval()
  {
    SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    int i = 0;
    String str = localSharedPreferences.getString("SEND_TIME", "0");
    if (str.equals("0"))
    {
      long l1 = System.currentTimeMillis() / 1000L;
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putString("SEND_TIME", Long.toString(l1));
      localEditor.commit();
      return i;
    }
    long l2 = System.currentTimeMillis() / 1000L;
    // Throws NumberFormatException if SEND_TIME is not a number.
    i = (int)(l2 - Long.parseLong(str));
    return i;
  }

  /**
   * Returns true only if every slot held an existing regular file. A single skipped slot makes it
   * false, even though the others are still deleted.
   */
  public final boolean deleteFiles()
  {
    boolean bool;
    if (this.fileList != null)
    {
      LogFileList localLogFileList = this.fileList;
      boolean bool1;
      if (localLogFileList.files != null)
      {
        boolean bool2 = true;
        for (int k = 0; k < localLogFileList.files.length; k++)
        {
          if ((localLogFileList.files[k] != null) && (localLogFileList.files[k].isFile()) && (localLogFileList.files[k].exists()))
          {
            LogUtil.w("errorLogUtil", "deleteFiles, file name : " + localLogFileList.files[k].getName());
            localLogFileList.files[k].delete();
          }
          else
          {
            bool2 = false;
          }
        }
        if (bool2)
        {
          LogUtil.w("errorLogUtil", "deleteFiles, success.");
          bool1 = true;
        }
        else
        {
          LogUtil.w("errorLogUtil", "deleteFiles, failed, not all delete.");
          bool1 = false;
        }
      }
      else
      {
        LogUtil.w("errorLogUtil", "deleteFiles, mFiles == null.");
        bool1 = false;
      }
      bool = bool1;
    }
    else
    {
      LogUtil.w("errorLogUtil", "deleteFile, mFileManager == null, failed.");
      bool = false;
    }
    return bool;
  }
}
