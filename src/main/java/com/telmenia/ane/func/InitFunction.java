/*
 * Returns a fixed Chinese string to ActionScript without reading its arguments or any device
 * state; null comes back only if building the string object throws.
 */
package com.telmenia.ane.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * State FreObject
 */
public class InitFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {
            result = FREObject.newObject("初始化");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
