/*
 * Builds the function table for an AIR native extension context, mapping each string name that
 * ActionScript passes to ExtensionContext.call onto a native FREFunction object. The context keeps
 * no state of its own, and dispose has nothing to release.
 */
package com.telmenia.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.telmenia.ane.func.AndroidIdFunction;
import com.telmenia.ane.func.IdfaFunction;
import com.telmenia.ane.func.ImeiFunction;
import com.telmenia.ane.func.InitFunction;
import com.telmenia.ane.func.MacAddressFunction;
import com.telmenia.ane.func.MachineCodeFunction;
import com.telmenia.ane.func.UdidFunction;

import java.util.HashMap;
import java.util.Map;

public class TelmeNiaContext extends FREContext {


    @Override
    public void dispose() {
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A fresh map with new function instances is built on every call, so two calls never share
        // function objects.
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();
        map.put("GCI_INIT", new InitFunction());
        map.put("GCI_getMacAddress", new MacAddressFunction());
        map.put("GCI_getMachineCode", new MachineCodeFunction());
        map.put("GCI_getIDFA", new IdfaFunction());//iphone
        map.put("GCI_getFUDID", new UdidFunction());//ipad
        map.put("GCI_getIMEI", new ImeiFunction());//iphone Android
        map.put("GCI_getAndroidId", new AndroidIdFunction());//android
        return map;
    }

}
