package com.qihoo.gamecenter.sdk.in.obfuscate;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * Upgrade tip persisted in the "com.qihoo.sdk_preferences" store.
 */
final class UpgradeTip
{
  public int versionCode;
  public String versionName;
  public JSONObject data;

  private UpgradeTip()
  {
  }

  UpgradeTip(byte paramByte)
  {
    this();
  }

  /**
   * Returns null unless all three stored values are usable: a positive version code, a non-null
   * name, and data that parses as a JSONObject.
   */
  public static UpgradeTip load(Context paramContext)
  {
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0);
    int i = localSharedPreferences.getInt("upgrade_tip_version_code", 0);
    String str1 = localSharedPreferences.getString("upgrade_tip_version_name", null);
    String str2 = localSharedPreferences.getString("upgrade_tip_data", null);
    JSONObject localJSONObject;
    if (str2 != null)
    {
      try
      {
        // Stored data that is not valid JSON is treated the same as missing data. The whole tip is
        // then discarded rather than the exception being thrown.
        localJSONObject = new JSONObject(str2);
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
    if ((i > 0) && (str1 != null) && (localJSONObject != null))
    {
      localUpgradeTip = new UpgradeTip();
      localUpgradeTip.versionCode = i;
      localUpgradeTip.versionName = str1;
      localUpgradeTip.data = localJSONObject;
    }
    else
    {
      localUpgradeTip = null;
    }
    return localUpgradeTip;
  }

  /**
   * Removes all three keys in one commit, so a later load returns null.
   */
  public static void clear(Context paramContext)
  {
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("com.qihoo.sdk_preferences", 0).edit();
    localEditor.remove("upgrade_tip_version_code");
    localEditor.remove("upgrade_tip_version_name");
    localEditor.remove("upgrade_tip_data");
    localEditor.commit();
  }
}
