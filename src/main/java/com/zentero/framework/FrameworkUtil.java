/*
 * Looks up the active network through the connectivity system service. It returns null when the
 * service is absent, when there is no active network, or when the lookup throws.
 */
package com.zentero.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class FrameworkUtil
{
  public static NetworkInfo getActiveNetworkInfo(Context paramContext)
  {
    NetworkInfo localNetworkInfo;
    try
    {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
      // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
      localNetworkInfo = localConnectivityManager == null ? null : localConnectivityManager.getActiveNetworkInfo();
    }
    catch (Exception localException)
    {
      LogUtil.e("FrameworkUtil", "Exception", localException);
      localNetworkInfo = null;
    }
    return localNetworkInfo;
  }
}
