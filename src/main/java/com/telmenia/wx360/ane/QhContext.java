/*
 * Function table for this extension context, mapping seven string names to native FREFunction
 * objects. Init, login, pay, quit and the anti-addiction query return at once and report their
 * outcome later as a status event on this context, so ActionScript must listen for StatusEvent as
 * well as reading the immediate true or false.
 */
package com.telmenia.wx360.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.telmenia.wx360.func.QhAntiAddictionQueryFunction;
import com.telmenia.wx360.func.QhInitFunction;
import com.telmenia.wx360.func.QhLoginFunction;
import com.telmenia.wx360.func.QhPayFunction;
import com.telmenia.wx360.func.QhQuitFunction;
import com.telmenia.wx360.func.QhRealNameRegisterFunction;
import com.telmenia.wx360.func.QhSwitchAccountFunction;

import java.util.HashMap;
import java.util.Map;

public class QhContext extends FREContext {

    @Override
    public void dispose() {
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // Each call builds a new map with new function objects, so their stored context fields are
        // not shared between calls.
        Map<String, FREFunction> map = new HashMap<String, FREFunction>();
        map.put("gy_qh360_init", new QhInitFunction());
        map.put("gy_qh360_login", new QhLoginFunction());
        map.put("gy_qh360_switchAccount", new QhSwitchAccountFunction());
        map.put("gy_qh360_pay", new QhPayFunction());
        map.put("gy_qh360_quit", new QhQuitFunction());
        map.put("gy_qh360_antiAddictionQuery", new QhAntiAddictionQueryFunction());
        map.put("gy_qh360_realNameRegister", new QhRealNameRegisterFunction());
        return map;
    }

}
