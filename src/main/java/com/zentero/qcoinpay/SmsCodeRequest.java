/*
 * Mutable holder for an SMS code request. The activity and callback are set at construction,
 * mobile stays null until assigned, and requestAction defaults to "SendSMSCode".
 */
package com.zentero.qcoinpay;

import android.app.Activity;

import com.zentero.framework.HttpLoaderCallback;

public final class SmsCodeRequest {

    public HttpLoaderCallback callback;
    public String requestAction = "SendSMSCode";
    public Activity activity;
    public String mobile;

    public SmsCodeRequest(Activity activity, HttpLoaderCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

}
