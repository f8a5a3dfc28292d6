/*
 * Turns on MobclickAgent debug mode with setDebugMode(true) and returns true if that did not
 * throw; arguments are ignored and nothing here turns it off.
 */
package com.telmenia.um.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.umeng.analytics.MobclickAgent;

public class UmOpenDebugModeFunction implements FREFunction {
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result=null;
		try {
			result=FREObject.newObject(false);
			MobclickAgent.setDebugMode(true);
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
