package com.telmenia.ane.func;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取MAC地址 FreObject
 */
public class MacAddressFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // null stays the answer unless every step succeeds.
        FREObject result = null;
        try {
            
            // Any failure here, such as a missing service or no connection info, is caught and
            // returns null.
            WifiManager wm = (WifiManager) context.getActivity()
                    .getSystemService(Context.WIFI_SERVICE);
            // On Android 6 and later this gives the fixed "02:00:00:00:00:00" instead of the
            // device's address.
            String MacAddress=wm.getConnectionInfo().getMacAddress();
            result = FREObject.newObject(MacAddress);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
