/*
 * Runs one error report in the background and decides whether to upload the pending logs. Under
 * sharedLock it does three things. First, it writes the message, or a throwable, with the
 * RequestFactory's extras. Second, it checks whether the log directory holds any files. Third,
 * when sending is due, it snapshots the file list and switches the static log file name, so later
 * reports go to a new file. Under instanceLock it then uploads the snapshot, records the send time
 * and deletes the files only after a successful upload. Sending is due at once on Wi-Fi, and
 * otherwise only after more than 300 seconds since the last send.
 */
package com.zentero.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.io.File;

public final class LogSendThread extends Thread
{
  Context context;
  public final String dirtyFlagKey;
  public final String threadName;
  public final int timeoutSeconds;
  /**
   * The number of upload attempts. With 1, the retry loop makes a single attempt.
   */
  private int retryCount;
  private boolean dumpEnabled;
  private boolean checkFilesEnabled;
  private boolean sendEnabled;
  private boolean deleteEnabled;
  final RequestFactory owner;
  ErrorLogUtil logUtil;
  String message;
  /**
   * When set, the throwable's stack trace is written in addition to any message.
   */
  Throwable throwable;

  public LogSendThread(RequestFactory owner, Context paramContext, String message)
  {
    this.owner = owner;
    this.logUtil = null;
    this.message = null;
    this.throwable = null;
    this.retryCount = 1;
    this.dirtyFlagKey = "DIRTY_FLAG";
    this.threadName = "handleThread";
    this.timeoutSeconds = 300;
    this.dumpEnabled = true;
    this.checkFilesEnabled = true;
    this.sendEnabled = true;
    this.deleteEnabled = true;
    this.context = paramContext;
    this.message = message;
    this.logUtil = new ErrorLogUtil(this.context);
  }

  public final void run()
  {
    boolean needSend;
    // Dumping and the file-name switch are done under sharedLock, so writers never see the name
    // change mid-write.
    synchronized (RequestFactory.sharedLock)
    {
      if (this.logUtil == null)
      {
        LogUtil.w("handleThread", "process, elog == null");
        return;
      }
      // Empty messages are skipped, so a run with no message only checks for and sends pending
      // files.
      if ((this.message != null) && (!this.message.equals("")) && (this.dumpEnabled))
        this.logUtil.dumpLog(this.message, this.owner.extras);
      if ((this.throwable != null) && (this.dumpEnabled))
        this.logUtil.dumpLog(this.throwable, this.owner.extras);
      if (this.checkFilesEnabled)
      {
        String logDir = ErrorLogUtil.logDir;
        LogUtil.w("handleThread", "checkHasFiles, path is : " + logDir);
        File localFile = new File(logDir);
        boolean hasFiles;
        if (!localFile.exists())
        {
          LogUtil.w("handleThread", "checkHasFiles, dir not exist.");
          hasFiles = false;
        }
        else
        {
          File[] arrayOfFile = localFile.listFiles();
          if (arrayOfFile == null)
          {
            LogUtil.w("handleThread", "checkHasFiles, path is not dir.");
            hasFiles = false;
          }
          else if (arrayOfFile.length == 0)
          {
            LogUtil.w("handleThread", "checkHasFiles, dir has not file.");
            hasFiles = false;
          }
          else
          {
            for (int j = 0; j < arrayOfFile.length; j++)
              LogUtil.w("handleThread", "checkHasFiles, file" + j + " ' name is : " + arrayOfFile[j].getName());
            LogUtil.w("handleThread", "checkHasFiles, dir has files.");
            hasFiles = true;
          }
        }
        if (hasFiles)
        {
          // send at once on wifi, otherwise only after the send interval has passed
          if (((ConnectivityManager)this.context.getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)
          {
            LogUtil.w("handleThread", "needSendFile, wifi need.");
            needSend = true;
          }
          else if ((this.logUtil != null ? this.logUtil.getSendInterval() : 0) > this.timeoutSeconds)
          {
            LogUtil.w("handleThread", "needSendFile, timeout need.");
            needSend = true;
          }
          else
          {
            needSend = false;
          }
        }
        else
        {
          needSend = false;
        }
      }
      else
      {
        needSend = false;
      }
      if (needSend)
      {
        // The snapshot is taken before the file name changes, so it includes the file just
        // written. Writes that use the new name are not deleted by this run.
        this.logUtil.initFileList();
        long now = System.currentTimeMillis();
        ErrorLogUtil.logFileName = ErrorLogUtil.defaultLogName + now;
      }
    }
    // This is a separate lock from the one around dumping, so one thread can upload while another
    // writes to the new file.
    synchronized (RequestFactory.instanceLock)
    {
      if ((needSend) && (this.sendEnabled))
      {
        boolean sent = false;
        while (this.retryCount > 0)
        {
          sent = this.logUtil.sendFiles(this.owner.extras);
          if (sent)
            break;
          this.retryCount -= 1;
        }
        SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        // SEND_TIME is reset whether or not the upload succeeded, so a failed upload off Wi-Fi
        // waits another full interval.
        localEditor.putString("SEND_TIME", Long.toString(System.currentTimeMillis() / 1000L));
        localEditor.commit();
        // Files are deleted only after a successful upload, so a failed send keeps them for a
        // later run.
        if ((sent) && (this.deleteEnabled))
          this.logUtil.deleteFiles();
        else
          LogUtil.w("handleThread", "process, can not delete.");
        return;
      }
      LogUtil.w("handleThread", "process, not needSend.");
    }
  }
}
