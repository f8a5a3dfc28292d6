/*
 * Takes a snapshot of a directory's entries. It keeps a names array that lines up by index with
 * the files array.
 */
package com.zentero.framework;

import java.io.File;

final class LogFileList
{
  final ErrorLogUtil owner;
  File[] files;
  String[] names;

  public LogFileList(ErrorLogUtil owner, String dir)
  {
    this.owner = owner;
    LogUtil.w("errorLogUtil", "FilesManager, enter FileManager.");
    LogUtil.w("errorLogUtil", "FileManager, path is : " + dir);
    File localFile = null;
    if (dir != null)
      localFile = new File(dir);
    // When the directory does not exist, files and names stay null.
    if (!localFile.exists())
    {
      LogUtil.w("errorLogUtil", "FilesManager, dir not exits.");
      return;
    }
    this.files = localFile.listFiles();
    // Names are taken once, so names[i] stays paired with files[i] even after sendFiles sets
    // files[i] to null.
    this.names = new String[this.files.length];
    for (int i = 0; i < this.names.length; i++)
      this.names[i] = new String(this.files[i].getName());
  }
}
