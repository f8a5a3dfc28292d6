/*
 * Launches an SDK payment: call reads fourteen positional arguments, doSdkPay builds a
 * ContainerActivity intent from them and starts it through Matrix.invokeActivity, and a shared
 * callback later reports the payment's error code to ActionScript as a status event with code
 * qh_pay_status. The immediate return only tells whether the intent was handed off; the payment
 * result comes through the event. The context of the latest call is kept in a field read by both
 * the intent builder and the callback.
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

/**
 * 360 支付 FREFunction
 */
public class QhPayFunction implements FREFunction {
	private String TAG="qh_pay_status";
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mcontext=context;
		FREObject result = null;
		try {
			result=FREObject.newObject(false);
			// All fourteen arguments, indices 0 to 13, must be present, booleans at 0 to 2 and
			// strings after; fewer, or a wrong type such as a string at index 0, makes one of
			// these reads throw and the preset false is returned.
			boolean isLandScape = args[0].getAsBool();
			boolean isBgTransparent = args[1].getAsBool();
			boolean isFixed = args[2].getAsBool();
			String accessToken = args[3].getAsString();
			String qihooUserId = args[4].getAsString();
			String moneyAmount = args[5].getAsString();//充值金额
			String exchangeRate = args[6].getAsString();//游戏币和人民币的兑换比
			String productName = args[7].getAsString();//rmb充值 或 游戏道具的名称
			String productId = args[8].getAsString();//游戏内物品的ID
			String notifyUri = args[9].getAsString();//充值通知接口
			String appName = args[10].getAsString();//游戏名称
			String appUserName = args[11].getAsString();//充值用户在游戏内的昵称
			String appUserId = args[12].getAsString();
			String appOrderId = args[13].getAsString();//游戏订单号
			doSdkPay(isLandScape, isBgTransparent, isFixed, accessToken, qihooUserId, moneyAmount, exchangeRate,productName,productId,notifyUri,appName,appUserName,appUserId,appOrderId);
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	 /**
	  * 360 支付方法
	  */
	    private void doSdkPay(boolean isLandScape, boolean isBgTransparent, boolean isFixed, String accessToken, String qihooUserId, String moneyAmount, String exchangeRate,
	            String productName, String productId, String notifyUri, String appName, String appUserName, String appUserId, String appOrderId) {
	        // The background flag and function code 2 are not in getPayIntent's bundle; they are
	        // added here as extras on the same intent, so an intent from getPayIntent alone
	        // carries neither.
	        Intent intent = getPayIntent(isLandScape, isFixed, accessToken, qihooUserId, moneyAmount, exchangeRate, productName, productId, notifyUri, appName, appUserName, appUserId, appOrderId);
	        intent.putExtra("function_code", 2);
	        intent.putExtra("login_bg_transparent", isBgTransparent);
	        Matrix.invokeActivity(mcontext.getActivity(), intent, mPayCallback);
	    }
	    
	    /**获取支付Intent
	     */
	    protected Intent getPayIntent(boolean isLandScape, boolean isFixed, String accessToken, String qihooUserId, String moneyAmount, String exchangeRate, String productName,
	            String productId, String notifyUri, String appName, String appUserName, String appUserId, String appOrderId) {
	        final Bundle bundle = new Bundle();
	        bundle.putBoolean("screen_orientation", isLandScape);
	        bundle.putString("access_token", accessToken);
	        bundle.putString("qihoo_user_id", qihooUserId);
	        bundle.putString("amount", moneyAmount);
	        bundle.putString("rate", exchangeRate);
	        bundle.putString("product_name", productName);
	        bundle.putString("product_id", productId);
	        bundle.putString("notify_uri", notifyUri);
	        bundle.putString("app_name", appName);
	        bundle.putString("app_user_name", appUserName);
	        bundle.putString("app_user_id", appUserId);
	        // Both extension fields are sent as fixed strings rather than caller values.
	        bundle.putString("app_ext_1", "1");
	        bundle.putString("app_ext_2", "2");
	        bundle.putString("app_order_id", appOrderId);
	        final Intent intent = new Intent(mcontext.getActivity(), ContainerActivity.class);
	        intent.putExtras(bundle);
	        return intent;
	    }
	    
	
	     /*
	      * pay 回调
	      */
	    private IDispatcherCallback mPayCallback = new IDispatcherCallback() {

	        @Override
	        public void onFinished(String data) {
	            try {
	                // The reply must be JSON with an integer error_code, so {"error_code":0}
	                // dispatches "0" and {"error_code":-1} dispatches "-1"; a reply that fails to
	                // parse or lacks the field is printed and no event is sent.
	                JSONObject json = new JSONObject(data);
	                int payError = json.getInt("error_code");
	                mcontext.dispatchStatusEventAsync(TAG,new StringBuilder().append(payError).toString());
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	    };
}
