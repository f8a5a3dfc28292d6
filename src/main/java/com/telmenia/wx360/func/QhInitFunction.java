/*
 * Initialises the SDK through Matrix.init with the current activity and a callback that relays
 * whatever data string it receives to ActionScript under the event code qh_init_status.
 */
package com.telmenia.wx360.func;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.garvotor.insdk.matrix.Matrix;

/**
 * 360 初始化 FREFunction
 */
public class QhInitFunction implements FREFunction {
	
	private String TAG="qh_init_status";
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result = null;
		try {
			result=FREObject.newObject(false);
			Matrix.init(context.getActivity(),true, new IDispatcherCallback() {

				@Override
				public void onFinished(String data) {
					mcontext.dispatchStatusEventAsync(TAG,data);
				}
			});
			// True only means Matrix.init returned without throwing; the outcome itself arrives
			// through the callback.
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
