/*
 * Builds the signed POST requests that reset a pay password, either with an SMS code or with a
 * security question answer. Each method hashes the password in two forms, one with a fixed prefix
 * and one plain, and fills an insertion-ordered map. It then adds an encrypted form of that map
 * under "secure_url_paras" and a signature over all the entries, including that one. The map goes
 * to HttpCreater together with the callback from the constructor.
 */
package com.zentero.qcoinpay;

import android.content.Context;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;

import java.util.LinkedHashMap;

/**
 * 重置支付密码
 */
public final class BindRequestTask {
    private Context context;
    private HttpLoaderCallback callback;
    private final String tag = "ResetPwdPay";

    public BindRequestTask(Context context, HttpLoaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final HttpLoadThread resetPwdBySms(String smsCode, String pwd, String timeStamp, String FLAG) {
        String mPayPwdo = "";
        String mPayPwd = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        // The current time in milliseconds, as a decimal string, is sent as "ts".
        String time = "" + System.currentTimeMillis();
        // If hashing throws, the hashes stay empty strings and the request is still built and sent
        // with them.
        try {
            mPayPwd = HexDecoder.md5("360pay360" + pwd);
            mPayPwdo = HexDecoder.md5(pwd);
        } catch (Exception e) {
            LogUtil.e(tag, "Execption", e);
        }
        params.put("by", "sms_code");// 短信验证码
        params.put("reset_smscode", smsCode);
        params.put("reset_paypass", mPayPwd);
        params.put("reset_paypass_md5", mPayPwdo);
        params.put("token", timeStamp);
        params.put("ts", time);

        // The encryption sees the map before "secure_url_paras" and "sign" are added. If it
        // throws, that key is left out but the signature is still computed.
        try {
            String data = ViewUtil.encryptParams(params, FLAG);
            params.put("secure_url_paras", data);
        } catch (Exception e1) {
            LogUtil.e(tag, "Exception", e1);
        }
        // The signature is computed last so it covers every entry, the encrypted one included.
        params.put("sign", DensityUtil.sign(params, FLAG));
        return new HttpCreater().create(context, HttpRequestMode.POST,
                "https://api.payservice.example/securePay/resetQcoinPayPwd", params, null, callback);
    }

    public final HttpLoadThread resetPwdByQuestion(String pwd, String question, String answer, String timeStamp, String FLAG) {
        String mPayPwdo = "";
        String mPayPwd = "";
        String mAnswer = "";
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        String time = "" + System.currentTimeMillis();
        try {
            mPayPwd = HexDecoder.md5("360pay360" + pwd);
            mPayPwdo = HexDecoder.md5(pwd);
            // The answer gets the same prefix as the password before hashing, while the question
            // itself is sent as plain text.
            mAnswer = HexDecoder.md5("360pay360" + answer);
        } catch (Exception e) {
            LogUtil.e(tag, "Execption", e);
        }
        params.put("by", "question");// 密保问题
        params.put("reset_question", question);
        params.put("reset_answer", mAnswer);
        params.put("reset_paypass", mPayPwd);
        params.put("reset_paypass_md5", mPayPwdo);
        params.put("token", timeStamp);
        params.put("ts", time);
        try {
            String data = ViewUtil.encryptParams(params, FLAG);
            params.put("secure_url_paras", data);
        } catch (Exception e1) {
            LogUtil.e(tag, "Exception", e1);
        }
        params.put("sign", DensityUtil.sign(params, FLAG));
        return new HttpCreater().create(context, HttpRequestMode.POST,
                "https://api.payservice.example/securePay/resetQcoinPayPwd", params, null, callback);

    }

    public final static String[] questions = {"您的宠物叫什么名字", "您的第一所学校叫什么名字", "您最喜欢哪只球队", "您母亲的名字",
            "您第一辆车的牌子", "您的出生地", "您最喜爱的明星", "您最喜爱的城市", "您父亲的生日", "您最喜爱的食物", "您初中英语老师的名字",
            "您最喜爱哪款车",};
}
