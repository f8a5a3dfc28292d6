/*
 * Opens the SDK login screen and relays the resulting authorization code to ActionScript. call
 * reads two booleans, orientation and background transparency, builds a ContainerActivity intent
 * with function code 1 and hands it to Matrix.invokeActivity. When login finishes, the shared
 * callback parses the JSON reply and dispatches the extracted code, or null on failure, as a
 * status event with code qh_login_status. The context from the latest call is kept in a field that
 * both the callback and the intent builders read.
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

/**
 * 360 登录 FREFunction
 */
public class QhLoginFunction implements FREFunction {

	private String TAG="qh_login_status";
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result = null;
		try {
			result=FREObject.newObject(false);
			// Two boolean arguments are required; a missing or non-boolean one throws here and the
			// call returns the preset false.
			boolean isLandScape = args[0].getAsBool();
			boolean isBgTransparent = args[1].getAsBool();
			doSdkLogin(isLandScape, isBgTransparent);
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 360 登录
	 */
	protected void doSdkLogin(boolean isLandScape, boolean isBgTransparent) {
        final Intent intent = getLoginIntent(isLandScape, isBgTransparent);
        Matrix.invokeActivity(mcontext.getActivity(), intent, mLoginCallback);
    }
	 /**
	  * Created once per function object and reused for every login, so it reads whatever mcontext
	  * holds when the reply arrives.
	  */
	 private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

	        @Override
	        public void onFinished(String data) {
	            String authorizationCode = parseAuthorizationCode(data);
	            mcontext.dispatchStatusEventAsync(TAG,authorizationCode);
	        }
	    };

	 /**获取登陆 intent
	  */
    private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent) {
        String appKey = Matrix.getAppKey(mcontext.getActivity());
        String appChannel = Matrix.getChannel(mcontext.getActivity());
        return getLoginIntent(isLandScape, isBgTransparent, appKey, appChannel);
    }

    private Intent getLoginIntent(boolean isLandScape, boolean isBgTransparent, String appKey, String appChannel) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putBoolean("login_bg_transparent", isBgTransparent);
        bundle.putInt("function_code", 1);
        final Intent intent = new Intent(mcontext.getActivity(), ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    /**
     * 解析 jSON 数据返回authorizationCode
     */
    private String parseAuthorizationCode(String data) {
        // Stays null unless the reply is non-empty, parses as JSON and has errno 0; for example
        // {"errno":0,"data":{"code":"c1"}} yields "c1", while errno 1, or a missing data or code
        // field (which throws JSONException and is caught), yields null.
        String authorizationCode = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                int errCode = json.getInt("errno");//errno=0 则为登陆成功
                if (errCode == 0) {
                    JSONObject content = json.getJSONObject("data");
                    if (content != null) {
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
