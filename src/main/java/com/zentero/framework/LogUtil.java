/*
 * Static pass-throughs to android.util.Log at verbose, debug, warning and error level, keeping the
 * caller's tag, message and throwable unchanged.
 */
package com.zentero.framework;

import android.util.Log;

/**
 * The framework's log calls, handed on to android.util.Log.
 */
public final class LogUtil
{
  public static void v(String tag, String msg)
  {
    Log.v(tag, msg);
  }

  public static void d(String tag, String msg)
  {
    Log.d(tag, msg);
  }

  public static void w(String tag, String msg)
  {
    Log.w(tag, msg);
  }

  public static void e(String tag, String msg)
  {
    Log.e(tag, msg);
  }

  public static void e(String tag, String msg, Throwable paramThrowable)
  {
    Log.e(tag, msg, paramThrowable);
  }
}
