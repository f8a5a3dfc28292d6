/*
 * Hosts the payment flow. onCreate reads the token, secret key and resource folder from the
 * launching intent, installs a PayMainPage as the content and posts a signed order query whose
 * reply goes to OrderCallback. The PayUiListener callbacks come from the pages, and each one turns
 * a user action into a signed POST on its own HttpLoadThread, with the order, bind and reset
 * threads kept in threads so onDestroy can cancel them. Pages and dialogs are shown through
 * controller, and onKeyDown checks them in a fixed order to decide what Back does. An SMS receiver
 * is registered when the reset page opens with a bound phone and is unregistered in showMessage or
 * onDestroy.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zentero.framework.HttpCreater;
import com.zentero.framework.HttpLoadThread;
import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.HttpRequestMode;
import com.zentero.framework.LogUtil;
import com.zentero.framework.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QcoinActivity extends Activity implements PayUiListener {
    QcoinState qcoinState;
    PayMainPage controller;
    Activity activity;
    private ListView listView;
    private CoverDialogView alertDialog;
    private CoverDialogView confirmDialog;
    PasswordResetPayPage resetView;
    private DrawableLoader imageCache;
    QcoinPayView paymentView;
    
    /**
     * Raw list of HttpLoadThread instances, created in onCreate; onDestroy cancels the ones still
     * alive.
     */
    ArrayList threads;
    private Intent intent;
    
    private LoadingView loadingDialog;
    private CoverDialogView exitDialog;
    /**
     * Holds the token and seckey from the intent; every signature here and the cipher parameters
     * in onPayResult are derived from them.
     */
    NameValuePair orderInfo;
    String orderId;
    
    private SmsReceiver smsReceiver;

    private HttpLoaderCallback orderCallback = new OrderCallback(this);
    /**
     * Stays -1 unless set elsewhere; onSmsRequestSucceeded passes it to the reset page as the
     * identify length.
     */
    int selectedIndex= -1;
    /**
     * Guards registerReceiver and unregisterReceiver so smsReceiver is registered at most once and
     * is unregistered only while registered.
     */
    private boolean receiverRegistered = false;
    
	/**
	 * Despite its name this is a BindCallback, and it receives both password reset requests.
	 */
	private HttpLoaderCallback smsCallback = new BindCallback(this);
	
	/**
	 * A SmsCodeCallback, used for the SMS code request in onResult.
	 */
	private HttpLoaderCallback qcoinCallback = new SmsCodeCallback(this);


    /** 校验订单签名 */
    static boolean isSignValid(QcoinActivity activity, HashMap params) {
        // Rebuilds the order signature: the entries are sorted by SignEntryComparator, the sign
        // entry is set aside, the rest are joined as key=value with '&', the trailing '&' is
        // dropped and orderInfo.seckey is appended before MD5. For {amount=1, sign=x, token=t}
        // sorted in that order, this hashes "amount=1&token=t" + seckey and compares the result
        // with x. Keys and values must be Strings or the casts throw.
        List paramList = new ArrayList(params.entrySet());
        Collections.sort(paramList, new SignEntryComparator(activity));
        StringBuilder paramStr = new StringBuilder();
        String orderSign = "";
        for (Map.Entry entry : (List<Map.Entry>) paramList) {
            if ("sign".equals(entry.getKey())) {
                orderSign = (String) entry.getValue();
                continue;
            }
            paramStr.append((String) entry.getKey()).append("=").append((String) entry.getValue()).append("&");
        }
        if (paramStr.toString().endsWith("&")) {
            paramStr.deleteCharAt(paramStr.length() - 1);
        }
        String sign = MD5.getMD5(paramStr.append(activity.orderInfo.seckey).toString());
        LogUtil.d("QcoinActivity", "sign=" + sign + "order.sign=" + orderSign);
        return sign.equals(orderSign);
    }

    /**
     * Creates the loading overlay once and reuses it; onKeyDown ignores Back while it is shown.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingView(activity);
        }

        controller.showOverlay(loadingDialog, true);
    }

    /**
     * Replaces everything in the root frame with the result dialog, built once in
     * controller.dialogHolder, and shows the order number after the result_msg_order text.
     * Pressing Back on this page sets result code 100 in onKeyDown.
     */
    static void showResultPage(QcoinActivity activity, String orderNo) {
        PayMainPage page = activity.controller;
        if (page.dialogHolder == null) {
            page.dialogHolder = new DialogView(page.activity);
        }
        DialogView resultPage = page.dialogHolder;
        resultPage.titleText.setText(PayMessages.getMessage(MessageKey.result_msg_title));
        resultPage.subtitleText.setVisibility(View.GONE);
        resultPage.messageText.setText(PayMessages.getMessage(MessageKey.result_msg_order) + orderNo);
        page.rootFrame.removeAllViews();
        page.rootFrame.addView(page.dialogHolder.rootLayout);
    }

    /**
     * Starts a bind request that reports to QcoinRequestCallback and tracks the thread so
     * onDestroy can cancel it.
     */
    static void startQcoinRequest(QcoinActivity activity, String payData) {
        HttpLoadThread task = new QcoinBindRequest(activity.activity, new QcoinRequestCallback(activity))
                .request(payData, activity.orderInfo.token, activity.orderInfo.seckey);
        activity.threads.add(task);
        task.start();
    }

    /**
     * This is a substring test, so "MOBILE_QCOIN_RESET" or "A,MOBILE_QCOIN" also match; null or
     * empty gives false.
     */
    static boolean isQcoinPayType(String payTypes) {
        return !TextUtils.isEmpty(payTypes) && payTypes.contains("MOBILE_QCOIN");
    }

    /**
     * The toast is always shown, but the code reaches the reset page only while its root layout is
     * on screen; otherwise it is dropped.
     */
    static void fillSmsCode(QcoinActivity activity, String smsCode) {
        Toast.makeText(activity.activity, PayMessages.getMessage(MessageKey.sms_auto_input), Toast.LENGTH_SHORT).show();
        if (activity.resetView != null && activity.resetView.getRootLayout().isShown()) {
            activity.resetView.onIdentifyCodeSent(smsCode);
        }
    }

    static void onSmsRequestFailed(QcoinActivity activity) {
        Toast.makeText(activity.activity, PayMessages.getMessage(MessageKey.request_sms_failed), Toast.LENGTH_SHORT).show();
        if (activity.resetView != null && activity.resetView.getRootLayout().isShown()) {
            activity.resetView.onIdentifyFailed();
        }
    }

    /**
     * Like fillSmsCode, this updates the reset page only while it is visible, and it passes
     * selectedIndex as the identify length.
     */
    static void onSmsRequestSucceeded(QcoinActivity activity) {
        Toast.makeText(activity.activity, PayMessages.getMessage(MessageKey.request_sms_success), Toast.LENGTH_SHORT).show();
        if (activity.resetView != null && activity.resetView.getRootLayout().isShown()) {
            activity.resetView.showMaskedMobileHint();
            activity.resetView.setIdentifyLength(activity.selectedIndex);
        }
    }

    public final void showErrorDialog(String message) {
        showMessageDialog(message, true);
    }

    @Override
    public final void dismiss() {
        // Builds the exit confirmation once. Cancel and the close button share one
        // ExitCancelListener, and Confirm uses ExitConfirmListener. This only shows the dialog;
        // onKeyDown calls it when Back is pressed on the main content.
        if (exitDialog == null) {
            exitDialog = new CoverDialogView(activity, "img_error.png", PayMessages.getMessage(MessageKey.confirm),
                    PayMessages.getMessage(MessageKey.cancel));
            exitDialog.setContent(PayMessages.getMessage(MessageKey.dialog_exit));
            ExitCancelListener mReturnListener = new ExitCancelListener(this);
            exitDialog.setRightClickListener(mReturnListener);
            exitDialog.setCloseClickListener(mReturnListener);
            exitDialog.setLeftClickListener(new ExitConfirmListener(this));
        }
        controller.showOverlay(exitDialog, false);
    }

    @Override
    public final void showView(View view, String payType, String payData) {
        // Only MOBILE_QCOIN is handled; other pay types return without any effect. The triggering
        // view is handed to QcoinViewCallback together with this activity.
        if ("MOBILE_QCOIN".equals(payType)) {
            DensityUtil.hideSoftInput(activity);
            QcoinBindRequest bindRequestTask = new QcoinBindRequest(activity, new QcoinViewCallback(this, view));
            showLoadingDialog();
            HttpLoadThread task = bindRequestTask.request(payData, orderInfo.token, orderInfo.seckey);
            threads.add(task);
            task.start();
        }
    }

    @Override
    public final void onResult(String payType, String data) {
        // Requests an SMS code for resetting the pay password, with data as the phone number. An
        // empty phone is only logged, and the request is still sent.
        if ("MOBILE_QCOIN_RESET".equals(payType)) {

            if (resetView != null)
                resetView.startCountdown();
            
            SmsCodeRequest request = new SmsCodeRequest(this, qcoinCallback);

            SmsMode mode = SmsMode.reset_qcoin_paypwd;
            String token = orderInfo.token;
            String seckey = orderInfo.seckey;
            String phone = data;

            HashMap inParams = new HashMap();
            LogUtil.e(request.requestAction, "requstSendSMSCode, enter request.");
            if (TextUtils.isEmpty(phone)) {
                LogUtil.e(request.requestAction, "requstSendSMSCode, phone is empty!");
            }
            
            inParams.put("token", token);
            inParams.put("phone", phone);
            // Because mode is fixed to reset_qcoin_paypwd above, this chain sets request.mobile to
            // "reset_qcoin_paypwd", which becomes the service parameter.
            if (mode == SmsMode.pay)
                request.mobile = "pay";
            else if (mode == SmsMode.bindphone) {
                request.mobile = "user_bindphone";
            } else if (mode == SmsMode.avoid_smscode_amt) {
                request.mobile = "avoid_smscode_amt";
            } else if (mode == SmsMode.set_qcoin_paypwd) {
                request.mobile = "set_qcoin_paypwd";
            } else if (mode == SmsMode.reset_qcoin_paypwd) {
                request.mobile = "reset_qcoin_paypwd";
            } else {
                LogUtil.e(request.requestAction, "reqestSendSMSCode, sendmode not defined!");
            }
            inParams.put("service", request.mobile);
            inParams.put("ts", System.currentTimeMillis() + "");
            inParams.put("version", SdkInfo.version);
            
            // The signature covers token, phone, service, ts and version; sign is added only after
            // signing, so it is not part of its own input.
            String sign = DensityUtil.sign(inParams, seckey);
            inParams.put("sign", sign);

            new HttpCreater().create(request.activity, HttpRequestMode.POST, "https://api.wallet.example/securePay/sendSMSCode",
                    inParams, null, request.callback).start();
        }
    }

    @Override
    public final void onResultWithView(String payType, String data, View view) {
        // Builds a new QcoinPayView from data on each call and shows it at full size (-1 is
        // MATCH_PARENT), then re-enables the view that triggered the request.
        if ("MOBILE_QCOIN".equals(payType)) {
            paymentView = new QcoinPayView(activity, data, this);

            paymentView.getRootLayout().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            controller.showPage(paymentView.getRootLayout());
            view.setEnabled(true);
        }
    }

    public final void handleResultType(String type, String defaultType, String message) {
        String resultType = "";
        // An empty type falls back to defaultType, which must then be non-null. "2" calls
        // showMessageDialog with isAbleFinish false, "3" calls it with true, "1" shows a toast,
        // and any other value does nothing.
        if (TextUtils.isEmpty(type)) {
            resultType = defaultType;
        } else {
            resultType = type;
        }
        
        if (resultType.equals("2")) {
            showMessageDialog(message, false);
        } else if (resultType.equals("3")) {
            showMessageDialog(message, true);
        } else if (resultType.equals("1")) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onPayResult(String loginPwd, String payPwd, String question, String answer) {
        DensityUtil.hideSoftInput(activity);
        showLoadingDialog();

        // LinkedHashMap keeps the fields in the order they are put below.
        LinkedHashMap inParams = new LinkedHashMap();
        String ts = System.currentTimeMillis() + "";
        
        String encodeAnser = "";
		String encloginpwd = "";
		String encpaypwd = "";
		String encpaypwdold = "";
        try {
			// The cipher gets the first 16 characters of seckey and the remainder; a seckey
			// shorter than 16 characters throws here and is caught below like any encryption
			// error.
			AesCipher aesCipher = new AesCipher(orderInfo.seckey.substring(0,16), orderInfo.seckey.substring(16, orderInfo.seckey.length()), "AES/CBC/PKCS5Padding");
			encloginpwd = CipherEncoder.encode(aesCipher.encrypt(HexDecoder.decode(loginPwd)));
			// paypwd and answer are encrypted with "SALT_PREFIX" prepended, while paypwdo carries
			// payPwd and loginpwd carries loginPwd without it; each value goes through
			// HexDecoder.decode, encrypt and CipherEncoder.encode.
			byte[] encryptedPayPwd = aesCipher.encrypt(HexDecoder.decode("SALT_PREFIX" + payPwd));
			encpaypwdold = CipherEncoder.encode(aesCipher.encrypt(HexDecoder.decode(payPwd)));
			encpaypwd = CipherEncoder.encode(encryptedPayPwd);
			encodeAnser = CipherEncoder.encode(aesCipher.encrypt(HexDecoder.decode("SALT_PREFIX" + answer)));
		} catch (Exception e) {
			LogUtil.e("QcoinActivity", "Execption", e);
			showMessageDialog(PayMessages.getMessage(MessageKey.msg_setpwd_failed), false);
			return;
		}
        inParams.put("answer", encodeAnser);
        inParams.put("loginpwd", encloginpwd);
        inParams.put("paypwd", encpaypwd);
        inParams.put("paypwdo", encpaypwdold);
        inParams.put("question", question);
        inParams.put("token", orderInfo.token);
        inParams.put("ts", ts);

        // sign is computed over the seven fields above and added last; PayPwdInitCallback receives
        // the plain question.
        String sign = DensityUtil.sign(inParams, orderInfo.seckey);
        inParams.put("sign", sign);

        new HttpCreater().create(activity, HttpRequestMode.POST, "https://api.wallet.example/securePay/initQidPaypwd", inParams, null,
                new PayPwdInitCallback(this, question)).start();
    }

    /** 返回密码类支付页面 **/
    @Override
    public final void onPayResultWithView(String payType, String mobile, String bindphone, String questionId, String question, View view) {
        // The reset page is built once from the first call's arguments and reused as is on later
        // calls.
        if ("MOBILE_QCOIN_RESET".equals(payType)) {
        	
        	if(resetView == null) {
                resetView = new PasswordResetPayPage(activity, mobile, bindphone, questionId, question, this);

                resetView.getRootLayout().setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        	}

            controller.showPage(resetView.getRootLayout());
            // The SMS_RECEIVED receiver is set up only when there is a bound phone. It is created
            // lazily and registered once, and failures are only logged, so the page still opens.
            if (!TextUtils.isEmpty(bindphone)) {
                LogUtil.e("QcoinActivity", "showNewWindow user_bindphone is not empty.");
                LogUtil.d("QcoinActivity", "enter myRegitsterBroadcast()");
                
                if (smsReceiver == null)
					try {
						smsReceiver = new SmsReceiver(this);
					} catch (Exception e) {
						LogUtil.e("QcoinActivity", "new MessageReceivedManager failed.");
					}
				if (smsReceiver != null && !receiverRegistered) {
					try {
						registerReceiver(smsReceiver, new IntentFilter(
								"android.provider.Telephony.SMS_RECEIVED"));
						receiverRegistered = true;
						LogUtil.e("QcoinActivity", "register MessageReceivedManager success.");
					} catch (Exception e) {
						LogUtil.e("QcoinActivity", "register MessageReceivedManager failed.");
					}
                }                
            }
            view.setEnabled(true);
        }
    }

    /**
     * 显示提示对话框
     */
    public final void showMessageDialog(String message, boolean isAbleFinish) {
        // One dialog is reused: its content and title are reset on each call, and a fresh
        // MessageDialogListener passes isAbleFinish to the confirm and close buttons.
        if (alertDialog == null) {
            alertDialog = new CoverDialogView(activity, "img_error.png", PayMessages.getMessage(MessageKey.confirm), "");
        }
        alertDialog.setContent(message);
        alertDialog.setTitle(PayMessages.getMessage(MessageKey.app_title));
        MessageDialogListener mReturnListener = new MessageDialogListener(this, isAbleFinish);
        alertDialog.setLeftClickListener(mReturnListener);
        alertDialog.setCloseClickListener(mReturnListener);
        controller.showOverlay(alertDialog, true);
    }
    
    @Override
    public final void showMessage(String className) {
        DensityUtil.hideSoftInput(activity);
        
        // className names the page that is closing. Both page types are hidden, and leaving the
        // reset page also unregisters the receiver when qcoinState.userBindPhone is non-empty,
        // nulling it so the next reset page creates a new one.
        if (className.equals(QcoinPayView.class.getName())) {
        	controller.hidePage();
        }
        
        else if (className.equals(PasswordResetPayPage.class.getName())) {
        	controller.hidePage();
        	if (!TextUtils.isEmpty(qcoinState.userBindPhone)) {
                LogUtil.d("QcoinActivity", "enter myUnRegisterBroadcast()");
				if (smsReceiver != null && receiverRegistered) {
					try {
						unregisterReceiver(smsReceiver);
						smsReceiver = null;
						receiverRegistered = false;
						LogUtil.e("QcoinActivity", "unregister MessageReceivedManager success.");
					} catch (Exception e) {
						LogUtil.e("QcoinActivity", "unregister MessageReceivedManager failed.");
					}
				}
        	}
		}
    }

    @Override
    public final void showMessageWithTitle(String phone, String smsCode) {
        // resetPwdBySms takes smsCode before phone, unlike resetPwdByQuestion below.
        BindRequestTask bindQcoinTask = new BindRequestTask(this, smsCallback);
        showLoadingDialog();
        HttpLoadThread task = bindQcoinTask.resetPwdBySms(smsCode, phone, orderInfo.token, orderInfo.seckey);
        threads.add(task);
        task.start();
    }
    
    @Override
    public final void showDialogMessage(String phone, String newPassword, String smsCode) {
        // Passes phone, new password and smsCode in that order; both reset paths report to
        // smsCallback and are tracked for cancellation.
        BindRequestTask bindQcoinTask = new BindRequestTask(this, smsCallback);
        showLoadingDialog();
        HttpLoadThread task = bindQcoinTask.resetPwdByQuestion(phone, newPassword, smsCode, orderInfo.token, orderInfo.seckey);
        threads.add(task);
        task.start();
    }

    protected void finalize() throws Throwable {
        super.finalize();
        LogUtil.e("QcoinActivity", "finalize");
    }
    
	@Override
	public void onConfigurationChanged(Configuration config) { 
		super.onConfigurationChanged(config);
		// Only when the input page shows the MOBILE_QCOIN module is its bubble hidden and its
		// layout refreshed for the new configuration.
		if ("MOBILE_QCOIN".equals(controller.inputPage.label)) {
			controller.inputPage.payModule.hideBubble();
			controller.inputPage.payModule.refreshInfo(config);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        intent = getIntent();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        ScreenSize.initScreenHeight(activity);
        ScreenSize.initScreenWidth(activity);
        LogUtil.d("QcoinActivity", "Resolution: " + ScreenSize.getScreenHeight(activity) + "*" + ScreenSize.getScreenWidth(activity));

        // getExtras() must be non-null, so the launching intent needs at least one extra. A
        // non-empty folder gets a trailing separator, so "/res" becomes "/res/" before it is
        // stored in SdkInfo.extraInfo.
        String res_dir = intent.getExtras().getString("basefolder_load");
        if (!TextUtils.isEmpty(res_dir)) {
            if (res_dir.endsWith(File.separator)) {
                SdkInfo.extraInfo = res_dir;
            } else {
                SdkInfo.extraInfo = res_dir + File.separator;
            }
        }
        LogUtil.d("QcoinActivity", "onCreate() --> res dir = " + SdkInfo.extraInfo);

        String token = intent.getStringExtra("token");
        String seckey = intent.getStringExtra("seckey");

        orderInfo = new NameValuePair(token, seckey);
        imageCache = DrawableLoader.getInstance(activity);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(-986896));
        // threads must exist before the first request is tracked below, and controller must be
        // built before setContentView uses its rootFrame.
        this.threads = new ArrayList();
        this.controller = new PayMainPage(activity, orderInfo, this);
        
        activity.setContentView(controller.rootFrame);
        LinkedHashMap inParams = new LinkedHashMap();
        String ts = System.currentTimeMillis() + "";
        // Uses the same scheme as the other signatures: for token t and ts 123 the hashed text is
        // "token=t&ts=123" followed by seckey.
        String sign = MD5.getMD5("token=" + orderInfo.token + "&ts=" + ts + orderInfo.seckey);
        inParams.put("token", orderInfo.token);
        inParams.put("ts", ts);
        inParams.put("sign", sign);
        HttpLoadThread task = new HttpCreater().create(activity, HttpRequestMode.POST,
                "https://api.wallet.example/securePay/getOrder", inParams, null, this.orderCallback);
        this.threads.add(task);
        task.start();
        this.receiverRegistered = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.d("QcoinActivity", "onDestroyControl");
        
        // Cancels tracked threads that are still running and clears the list; threads that have
        // finished are simply dropped.
        Iterator it = this.threads.iterator();
        while (it.hasNext()) {
            HttpLoadThread thread = (HttpLoadThread) it.next();
            LogUtil.d("QcoinActivity", "task" + thread.getId() + "   alive = " + thread.isAlive());
            if (thread.isAlive()) {
                thread.cancel();
            }
        }
        this.threads.clear();
        // Unregisters only if registration succeeded, matching the receiverRegistered guard.
        if (smsReceiver != null && receiverRegistered) {
            unregisterReceiver(smsReceiver);
        }
        
        // DrawableLoader.cache is static and read without a null check, so it must still be set
        // here. Its memory cache is trimmed to -1, and the static instance and cache are then
        // nulled so they do not outlive this activity.
        DrawableCache cache = DrawableLoader.cache;
        if (cache.memoryCache != null) {
            cache.memoryCache.trimToSize(-1);
            LogUtil.d("ImageCache", "Memory cache cleared");
        }
        DrawableLoader.instance = null;
        DrawableLoader.cache = null;
        Runtime.getRuntime().gc();
        LogUtil.e("QcoinActivity", "attemp to gc");
    }

    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("QcoinActivity", "Key Down!, keyCode = " + keyCode);
        // 4 is KeyEvent.KEYCODE_BACK. The checks run in order and the first visible element wins:
        // the loading overlay and alert dialog swallow Back, the payment and reset pages handle it
        // themselves, the confirm, amount list and exit overlays are closed, and the main content
        // opens the exit dialog.
        if (4 == keyCode) {
            if ((this.loadingDialog != null) && (this.loadingDialog.isShown())) {
                return true;
            }
            if ((this.paymentView != null) && (this.paymentView.getRootLayout() != null) && (this.paymentView.getRootLayout().isShown())) {
            	 this.paymentView.handleBack();
                return true;
            }
            if ((this.resetView != null) && (this.resetView.getRootLayout() != null) && (this.resetView.getRootLayout().isShown())) {
                this.resetView.resetIdentify();
                return true;
            }   

            if ((this.alertDialog != null) && (this.alertDialog.isShown())) {
                return true;
            }
            if ((this.confirmDialog != null) && (this.confirmDialog.isShown())) {
                this.controller.hideOverlay();
                return true;
            }

            if ((this.listView != null) && (this.listView.isShown())) { // 如果充值金额已弹出，则按KEYCODE_BACK关闭充值金额框
                this.controller.hideOverlay();
                return true;
            }

            if ((this.exitDialog != null) && (this.exitDialog.isShown())) { // 如果退出对话框已弹出，则按KEYCODE_BACK关闭退出对话框
                this.controller.hideOverlay();
                return true;
            }
            if ((this.controller != null) && (this.controller.contentLayer != null) && (this.controller.contentLayer.isShown())) { //如果充值框已显示，则按KEYCODE_BACK弹出退出对话框
                dismiss();
                return true;
            }            
            // On the result page, Back sets result code 100 and then falls through to the default
            // handling.
            if (this.controller != null && this.controller.dialogHolder != null && this.controller.dialogHolder.rootLayout.isShown()) {
            	this.activity.setResult(100);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
