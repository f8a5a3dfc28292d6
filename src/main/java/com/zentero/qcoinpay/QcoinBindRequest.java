package com.zentero.qcoinpay;

import android.app.Activity;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;

import java.util.LinkedHashMap;

/**
 * The coin pay request: the pay password's MD5 (salted as BindRequestTask salts it), the token,
 * ts and the sign.
 */
public final class QcoinBindRequest {
    private Activity activity;
    private HttpLoaderCallback callback;

    public QcoinBindRequest(Activity activity, HttpLoaderCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Returns the request thread; the caller starts it. */
    public final HttpLoadThread request(String payData, String token, String seckey) {
        // Insertion order is kept, so paypwd, token and ts are signed and sent in this order.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("paypwd", HexDecoder.md5("360pay360" + payData));
        params.put("token", token);
        // Milliseconds since the epoch, as a decimal string.
        params.put("ts", "" + System.currentTimeMillis());
        // The sign covers only the entries put so far, so "sign" must stay the last put.
        params.put("sign", DensityUtil.sign(params, seckey));
        return new HttpCreater().create(activity, HttpRequestMode.POST,
                "https://api.wallet.example/securePay/qcoinPay", params, null, callback);
    }
}
