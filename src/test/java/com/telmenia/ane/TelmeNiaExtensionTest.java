/*
 * Checks that each device-information key of the extension returns the matching Android value,
 * setting that value through Robolectric shadows before the call. For the IMEI and MAC keys it
 * also checks that a missing permission yields null instead of a value. Every test starts from a
 * freshly loaded extension.
 */
package com.telmenia.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

public class TelmeNiaExtensionTest extends AneTestHost {

    @Before
    public void setUp() {
        load(new TelmeNiaExtension());
    }

    @Test
    public void initAnswersItsFixedText() {
        // The init key answers a fixed text regardless of device state.
        assertEquals("初始化", call("GCI_INIT").getAsString());
    }

    @Test
    public void machineCodeIsBrandModelAndSdk() {
        ShadowBuild.setBrand("acme");
        ShadowBuild.setModel("X1");
        // Brand, model and SDK level joined by commas; 35 is the level this test runs under.
        assertEquals("acme,X1,35", call("GCI_getMachineCode").getAsString());
    }

    @Test
    public void imeiIsTheDeviceIdAndNullWithoutThePhonePermission() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        assertEquals("356938035643809", call("GCI_getIMEI").getAsString());
        // Without the phone-state permission the key returns null rather than a string.
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertNull(call("GCI_getIMEI"));
    }

    @Test
    public void androidIdIsTheSettingsValue() {
        // A device hands System's android_id on to Secure; Robolectric keeps the two apart.
        Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", call("GCI_getAndroidId").getAsString());
    }

    @Test
    public void macAddressIsTheWifiConnectionsAndNullWithoutWifi() {
        // The MAC comes from the current Wi-Fi connection, which the shadow is given here.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("a4:5e:60:e8:1f:21");
        WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        assertEquals("a4:5e:60:e8:1f:21", call("GCI_getMacAddress").getAsString());
        // Losing the Wi-Fi state permission makes the key return null.
        shadowOf(wm).setAccessWifiStatePermission(false);
        assertNull(call("GCI_getMacAddress"));
    }

    @Test
    public void iosIdsAreNullOnAndroid() {
        // Both identifier keys return null when run on Android.
        assertNull(call("GCI_getIDFA"));
        assertNull(call("GCI_getFUDID"));
    }
}
