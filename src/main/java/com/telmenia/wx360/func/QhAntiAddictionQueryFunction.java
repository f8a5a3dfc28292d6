/*
 * Starts an anti-addiction query: call reads the user ID and access token, builds a
 * ContainerActivity intent carrying them in a bundle, and passes it to Matrix.execute. The answer
 * arrives later in the callback, which forwards the raw data string as a status event with code
 * qh_antiAddictionQuery_status; the immediate return only says whether the request was handed off.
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

/**
 * 360 防沉迷查询 FREFunction
 */
public class QhAntiAddictionQueryFunction implements FREFunction {

	private String TAG="qh_antiAddictionQuery_status";
	FREContext mcontext;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Stored so the intent builder and the later callback can reach the activity; a newer call
		// overwrites it, so a late callback reports through the most recent context.
		mcontext=context;
		FREObject result = null;
		try {
			result=FREObject.newObject(false);
			// With fewer than two arguments this index throws, the trace is printed and the preset
			// false is returned.
			String qihooUserId = args[0].getAsString();
			String accessToken = args[1].getAsString();
			doAntiAddictionQuery(qihooUserId, accessToken);
			result=FREObject.newObject(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 360 防沉迷查询
	 */
	protected void doAntiAddictionQuery(String qihooUserId, String accessToken) {
		Intent intent = getAntiAddictionIntent(qihooUserId, accessToken);
		Matrix.execute(mcontext.getActivity(), intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				 mcontext.dispatchStatusEventAsync(TAG,data);
			}
		});
	}
	/**
	 * 360 防沉迷查询 intent
	 */
	private Intent getAntiAddictionIntent(String qihooUserId, String accessToken) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", accessToken);
		bundle.putString("qihoo_user_id", qihooUserId);
		// Same bundle key the login, pay and quit intents set, each with a different value.
		bundle.putInt("function_code", 11);
		Intent intent = new Intent(mcontext.getActivity(), ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

}
