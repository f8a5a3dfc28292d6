/*
 * Exposes to an AIR runtime extension a call that opens the SDK's real-name registration screen
 * and reports the outcome back as a status event. call reads three arguments and builds a
 * ContainerActivity Intent carrying them with function code 10. It hands that Intent to
 * Matrix.invokeActivity with a callback, which dispatches the raw reply under
 * qh_realNameRegister_status. The callback uses the context saved by the latest call.
 */
package com.telmenia.wx360.func;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.garvotor.insdk.activity.ContainerActivity;
import com.garvotor.insdk.matrix.Matrix;

public class QhRealNameRegisterFunction implements FREFunction {
	
	FREContext mcontext;
	
	private String TAG = "qh_realNameRegister_status";
	
	private IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			
			mcontext.dispatchStatusEventAsync(TAG, data);
		}
		
	};

	@Override
	public FREObject call(FREContext context, FREObject[] arg) {

		mcontext = context;
		FREObject result = null;
		
		try {
			// Starts as false so an exception while reading arguments or launching returns false
			// to the caller.
			result = FREObject.newObject(false);
			
			boolean isLandScape = arg[0].getAsBool();
			boolean isBgTransparent = arg[1].getAsBool();
			String qihooUserId = arg[2].getAsString();

			doSdkRealNameRegister( isLandScape, isBgTransparent, qihooUserId);
			
			result = FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
    protected void doSdkRealNameRegister(boolean isLandScape, boolean isBgTransparent , String qihooUserId) {
        Intent intent = getRealNameRegisterIntent( isLandScape, isBgTransparent, qihooUserId);
        Matrix.invokeActivity(mcontext.getActivity(), intent, mRealNameRegisterCallback);
    }
    
    
    private Intent getRealNameRegisterIntent(boolean isLandScape, boolean isBgTransparent,String qihooUserId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putInt("function_code", 10);

        Intent intent = new Intent(mcontext.getActivity(), ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
}
