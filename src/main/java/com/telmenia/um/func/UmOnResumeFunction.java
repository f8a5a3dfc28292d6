/*
 * Passes the current activity to MobclickAgent.onResume and returns true if that call did not
 * throw; arguments are ignored.
 */
package com.telmenia.um.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.umeng.analytics.MobclickAgent;

public class UmOnResumeFunction implements FREFunction {
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result=null;
		try {
			// This preset false is what the caller sees when onResume throws.
			result=FREObject.newObject(false);
			MobclickAgent.onResume(context.getActivity());
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
