/*
 * Registers the analytics functions with the AIR runtime so ActionScript can call them through
 * this context by name; the runtime asks getFunctions for the table, and dispose has nothing to
 * release.
 */
package com.telmenia.um.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.telmenia.um.func.UmOnEventBeginFunction;
import com.telmenia.um.func.UmOnEventEndFunction;
import com.telmenia.um.func.UmOnEventFunction;
import com.telmenia.um.func.UmOnPauseFunction;
import com.telmenia.um.func.UmOnResumeFunction;
import com.telmenia.um.func.UmOpenDebugModeFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Exposes the analytics functions to ActionScript under the names registered in getFunctions.
 */
public class UmContext extends FREContext {

    @Override
    public void dispose() {
    }

    /**
     * Builds a fresh map with new function objects on each call; the string keys must match the
     * names ActionScript calls exactly, and a repeated key would replace the earlier entry.
     */
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();
        map.put("um_onEvent", new UmOnEventFunction());
        map.put("um_onEventBegin", new UmOnEventBeginFunction());
        map.put("um_onEventEnd", new UmOnEventEndFunction());
        map.put("um_onPause", new UmOnPauseFunction());
        map.put("um_onResume", new UmOnResumeFunction());
        map.put("um_openDebugMode", new UmOpenDebugModeFunction());
        return map;
    }

}
