/*
 * Joins the device brand, model and SDK level from android.os.Build into one comma-separated
 * string and returns it to ActionScript.
 */
package com.telmenia.ane.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * 获取机器码 FreObject
 */
public class MachineCodeFunction implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREObject result = null;
        try {
            
            String model = android.os.Build.MODEL;// 手机型号
            String brand = android.os.Build.BRAND;// 手机品牌
            String sdk =android.os.Build.VERSION.SDK ;//sdk版本
            
            // Order is brand, model, SDK, so brand B, model M and SDK 19 give "B,M,19"; commas
            // inside a brand or model are not escaped.
            result = FREObject.newObject(brand+","+model+","+sdk);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
