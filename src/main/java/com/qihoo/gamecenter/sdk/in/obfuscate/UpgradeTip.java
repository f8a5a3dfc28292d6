/*
 * Reads a pending upgrade tip from the app's private preferences and deletes it again. The tip has
 * three parts: a version code, a version name and a JSON payload. load rebuilds the tip only when
 * all three entries are usable, and clear removes all three keys together.
 */
package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

final class UpgradeTip
{
  public int versionCode;
  public String versionName;
  public JSONObject data;

  UpgradeTip()
  {
  }

  /**
   * Returns null unless the version code is positive, the name is non-null and the stored data
   * parses as JSON. Unparsable JSON is treated like a missing entry instead of throwing.
   */
  public static UpgradeTip load(Context paramContext)
  {
    // Mode 0 is Context.MODE_PRIVATE, and clear uses the same preferences file.
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
    int versionCode = localSharedPreferences.getInt("upgrade_tip_version_code", 0);
    String versionName = localSharedPreferences.getString("upgrade_tip_version_name", null);
    String data = localSharedPreferences.getString("upgrade_tip_data", null);
    JSONObject localJSONObject;
    if (data != null)
    {
      try
      {
        localJSONObject = new JSONObject(data);
      }
      catch (Exception localException)
      {
        localJSONObject = null;
      }
    }
    else
    {
      localJSONObject = null;
    }
    UpgradeTip localUpgradeTip;
    if ((versionCode > 0) && (versionName != null) && (localJSONObject != null))
    {
      localUpgradeTip = new UpgradeTip();
      localUpgradeTip.versionCode = versionCode;
      localUpgradeTip.versionName = versionName;
      localUpgradeTip.data = localJSONObject;
    }
    else
    {
      localUpgradeTip = null;
    }
    return localUpgradeTip;
  }

  public static void clear(Context paramContext)
  {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
    localEditor.remove("upgrade_tip_version_code");
    localEditor.remove("upgrade_tip_version_name");
    localEditor.remove("upgrade_tip_data");
    // commit writes synchronously, so a load that runs after clear returns finds nothing.
    localEditor.commit();
  }
}
