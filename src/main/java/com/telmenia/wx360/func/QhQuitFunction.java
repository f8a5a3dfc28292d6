/*
 * Shows the SDK exit screen: call reads the orientation flag, builds a ContainerActivity intent
 * with function code 9 and hands it to Matrix.invokeActivity. The callback later parses the JSON
 * reply and sends its which value to ActionScript as a status event with code qh_quit_status,
 * using the context stored by the latest call.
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

import org.json.JSONException;
import org.json.JSONObject;

// 360 退出
public class QhQuitFunction implements FREFunction {

	FREContext mcontext;
	private String TAG="qh_quit_status";
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result = null;
		try {
			result=FREObject.newObject(false);
			// Only the first argument is read; with none, this throws and the preset false is
			// returned.
			boolean isLandScape=args[0].getAsBool();
			doSdkQuit(isLandScape);
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	 /**退出 360 界面
     */
    protected void doSdkQuit(boolean isLandScape) {
        final Intent intent = getQuitIntent(isLandScape);
        Matrix.invokeActivity(mcontext.getActivity(), intent, mQuitCallback);
    }
	
	
  	private Intent getQuitIntent(boolean isLandScape) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("screen_orientation", isLandScape);
        bundle.putInt("function_code", 9);
        final Intent intent = new Intent(mcontext.getActivity(), ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
	     /*
	     * 退出 回调
	     */
	    private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

	        @Override
	        public void onFinished(String data) {
	        	try {
					JSONObject json = new JSONObject(data);
					// For example {"which":1} is dispatched as "1"; a reply that is not JSON or
					// has no integer which is printed and produces no event.
					int which = json.getInt("which");
					mcontext.dispatchStatusEventAsync(TAG,new StringBuilder().append(which).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
	    };

}
