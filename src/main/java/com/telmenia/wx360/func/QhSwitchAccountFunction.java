/*
 * Exposes to an AIR runtime extension a call that opens the SDK's account-switch screen and
 * reports the resulting authorization code as a status event. call reads orientation and
 * background-transparency flags, builds a ContainerActivity Intent with function code 14, and
 * launches it through Matrix.invokeActivity. The callback parses the SDK's JSON reply and
 * dispatches the extracted code, or null, under qh_switchAccount_status. It uses the context most
 * recently saved by call.
 */
package com.telmenia.wx360.func;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.garvotor.insdk.activity.ContainerActivity;
import com.garvotor.insdk.matrix.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

public class QhSwitchAccountFunction implements FREFunction {

	FREContext mcontext;
	
	private String TAG = "qh_switchAccount_status";
	
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			String authorizationCode = parseAuthorizationCode(data);
			mcontext.dispatchStatusEventAsync(TAG, authorizationCode);
		}
	};
	
	@Override
	public FREObject call(FREContext context, FREObject[] arg) {

		mcontext = context;
		FREObject result = null;
		
		try {
			// Holds false until the launch returns, so an argument or launch exception yields
			// false.
			result = FREObject.newObject(false);
			
			boolean isLandScape = arg[0].getAsBool();
			boolean isBgTransparent = arg[1].getAsBool();

			doSdkLogin( isLandScape, isBgTransparent);
			
			result = FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
    protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
        Intent intent = getLoginIntent(isLandScape, isBgTransparent);
        Matrix.invokeActivity(mcontext.getActivity(), intent, mLoginCallback);
    }
    
    private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
        // Looks up the app key and channel from the activity for the four-argument overload.
        return getLoginIntent(isLandScape, isBgTransparent, Matrix.getAppKey(mcontext.getActivity()), Matrix.getChannel(mcontext.getActivity()));
    }

    private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent, String appKey, String appChannel) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        bundle.putInt("function_code", 14);

        Intent intent = new Intent(mcontext.getActivity(), ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    /**
     * Returns the code only for non-empty JSON whose errno is 0; for example
     * {"errno":0,"data":{"code":"x"}} gives x. Any other errno, empty input or parse error yields
     * null.
     */
    private String parseAuthorizationCode(String data) {
        String authorizationCode = null;

        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                int errCode = json.getInt("errno");
                if (errCode == 0) {
                    JSONObject content = json.getJSONObject("data");
                    if (null != content) {
                        authorizationCode = content.getString("code");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return authorizationCode;
    }
}
