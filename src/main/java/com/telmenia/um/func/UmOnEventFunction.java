/*
 * Logs one analytics event in MobclickAgent with an ID from the first argument and a label from
 * the second, returning true if the call went through.
 */
package com.telmenia.um.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.umeng.analytics.MobclickAgent;

public class UmOnEventFunction implements FREFunction {
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result=null;
		// Both arguments are required; fewer than two returns false and nothing is logged.
		if (args == null || args.length < 2) {
			try {
				result=FREObject.newObject(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		try {
			// False is preset so a failing string read or onEvent returns false rather than null.
			result=FREObject.newObject(false);
			String eventId = args[0].getAsString();
			String label = args[1].getAsString();
			MobclickAgent.onEvent(context.getActivity(), eventId, label);
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
