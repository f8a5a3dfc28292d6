/*
 * Reads the device's Android ID string through the current activity's content resolver and returns
 * it to ActionScript as a string object.
 */
package com.telmenia.ane.func;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取AndroidID FreObject
 */
public class AndroidIdFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {
            
            Activity activity=context.getActivity();
            ContentResolver cr=activity.getContentResolver();
            String AndroidId=Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
            // An exception from the activity, the resolver or the object conversion is printed and
            // skipped, so the caller receives null instead of a string.
            result = FREObject.newObject(AndroidId);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
