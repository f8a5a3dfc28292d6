/*
 * Asks the current activity's telephony service for its device ID and hands the string back to
 * ActionScript; if the service lookup, the ID read or the conversion throws, the trace is printed
 * and null is returned.
 */
package com.telmenia.ane.func;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取IMEI FreObject
 */
public class ImeiFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {
            
            TelephonyManager tm = (TelephonyManager) context.getActivity()  
                    .getSystemService(Context.TELEPHONY_SERVICE); 
            String DeviceId=tm.getDeviceId();
            result = FREObject.newObject(DeviceId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
