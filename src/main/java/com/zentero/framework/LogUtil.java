package com.zentero.framework;

import android.util.Log;

/**
 * The framework's log calls, handed on to android.util.Log.
 */
public final class LogUtil
{
  public static void v(String paramString1, String paramString2)
  {
    Log.v(paramString1, paramString2);
  }

  public static void d(String paramString1, String paramString2)
  {
    Log.d(paramString1, paramString2);
  }

  public static void w(String paramString1, String paramString2)
  {
    Log.w(paramString1, paramString2);
  }

  public static void e(String paramString1, String paramString2)
  {
    Log.e(paramString1, paramString2);
  }

  public static void e(String paramString1, String paramString2, Throwable paramThrowable)
  {
    Log.e(paramString1, paramString2, paramThrowable);
  }
}
