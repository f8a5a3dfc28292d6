/*
 * Ends the timed analytics event named by the first argument through MobclickAgent.onEventEnd, the
 * counterpart of UmOnEventBeginFunction, returning true on success.
 */
package com.telmenia.um.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.umeng.analytics.MobclickAgent;

public class UmOnEventEndFunction implements FREFunction {
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result=null;
		// Missing arguments short-circuit to false and nothing is sent.
		if (args == null || args.length < 1) {
			try {
				result=FREObject.newObject(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		try {
			// False is preset so a failing getAsString or onEventEnd returns false rather than
			// null.
			result=FREObject.newObject(false);
			String eventId = args[0].getAsString();
			MobclickAgent.onEventEnd(context.getActivity(), eventId);
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
