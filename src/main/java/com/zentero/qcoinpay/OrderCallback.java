/*
 * Handles the server's reply to the order request for QcoinActivity and decides what the pay
 * screen shows. Transport failures, statuses 2 to 6, each open an error dialog with their own
 * message. Status 1 checks result_code and copies the record object into a QcoinState and a flat
 * key-to-string map. It then passes a signature check and a pay-type check before building the
 * MOBILE_QCOIN input page, and each failure on that path ends in an error dialog. Any other status
 * does nothing, and every path ends by hiding the loading page.
 */
package com.zentero.qcoinpay;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.HttpLoaderCallback;
import com.zentero.framework.LogUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCallback implements HttpLoaderCallback {
    final QcoinActivity activity;

    OrderCallback(QcoinActivity activity) {
        this.activity = activity;
    }

    /**
     * Status -1 and any status not listed fall through both branches and only reach the hide at
     * the end.
     */
    public final void callback(int status, JSONObject response) {
        if (status == 6) {
            activity.showErrorDialog(PayMessages.getMessage(MessageKey.net_handshake_ex));
        } else if (status == 2) {
            activity.showErrorDialog(PayMessages.getMessage(MessageKey.net_io));
        } else if (status == 3) {
            activity.showErrorDialog(PayMessages.getMessage(MessageKey.net_timeout));
        } else if (status == 5) {
            activity.showErrorDialog(PayMessages.getMessage(MessageKey.net_ex));
        } else if (status == 4) {
            activity.showErrorDialog(PayMessages.getMessage(MessageKey.net_nullpointer));
        } else if (status != -1) {
            if (status == 1) {
                // Holds every record field as a string, sign included, and is what isSignValid
                // checks, so fields QcoinState has no slot for still count.
                HashMap map = new HashMap();
                QcoinState userInfo = null;
                String msg = null;
                if (response != null) {
                    LogUtil.e("getOrderCallback", response.toString());

                    String code = null;
                    try {
                        // getString throws on an absent key: a missing result_code leaves code
                        // null and fails the order, and since result_msg is read after it, msg
                        // stays null too and the default message is used later.
                        code = response.getString("result_code");
                        msg = response.getString("result_msg");
                    } catch (JSONException e) {
                        LogUtil.e("QcoinActivity", "JSONException", e);
                    }
                    // Only result_code 0000 leads to reading the record; any other code keeps
                    // userInfo null and shows the server's result_msg.
                    if ((code != null) && ("0000".equals(code))) {
                        try {
                            userInfo = new QcoinState();
                            // A missing record object throws and is caught below, giving the
                            // failure dialog.
                            JSONObject dataJObject = response.getJSONObject("record");
                            LogUtil.e("OrderModel", dataJObject.toString());
                            Iterator<String> keys = dataJObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // getString returns every value as text, numbers included, so
                                // balance and rec_amount are kept as strings.
                                String value = dataJObject.getString(key);
                                map.put(key, value);
                                // Keys not matched here go only into map; a key absent from the
                                // record leaves its QcoinState field unset.
                                if ("support_bank".equals(key)) {
                                    userInfo.supportBank = value;

                                } else if ("needLogin".equals(key)) {
                                    userInfo.needLogin = value;

                                } else if ("logged".equals(key)) {
                                    userInfo.logged = value;

                                } else if ("logName".equals(key)) {
                                    userInfo.logName = value;

                                } else if ("ts".equals(key)) {
                                    userInfo.ts = value;

                                } else if ("product_name".equals(key)) {
                                    userInfo.productName = value;

                                } else if ("rec_amount".equals(key)) {
                                    userInfo.recAmount = value;

                                } else if ("mer_display_name".equals(key)) {
                                    userInfo.merDisplayName = value;

                                } else if ("sign".equals(key)) {
                                    userInfo.sign = value;

                                } else if ("card_pay_type".equals(key)) {
                                    userInfo.cardPayType = value;

                                } else if ("balance".equals(key)) {
                                    userInfo.balance = value;

                                } else if ("haspaypwd".equals(key)) {
                                    userInfo.hasPayPwd = value;

                                } else if ("user_bindphone".equals(key)) {
                                    userInfo.userBindPhone = value;

                                } else if ("question_key".equals(key)) {
                                    userInfo.questionKey = value;

                                } else if ("question_desc".equals(key)) {
                                    userInfo.questionDesc = value;

                                }
                            }
                            // A balance or amount that is missing or not a number, or a missing
                            // haspaypwd, makes the reply a failed one.
                            dataJObject.getDouble("balance");
                            dataJObject.getDouble("rec_amount");
                            dataJObject.getString("haspaypwd");
                            // qcoinState is replaced only after all three checks pass; on any
                            // JSONException the activity keeps its earlier value.
                            activity.qcoinState = userInfo;
                        } catch (JSONException e) {
                            // Dropping the partly filled state sends this reply to the failure
                            // dialog.
                            userInfo = null;
                            LogUtil.e("QcoinActivity", "JSONException", e);
                        }
                    }
                }

                if (userInfo == null) {
                    String msg2 = PayMessages.getMessage(MessageKey.pay_fail);
                    // An absent or empty server message falls back to pay_fail, e.g. result_msg ""
                    // shows the default text.
                    if ((msg == null) || ("".equals(msg))) {
                        msg = msg2;
                    }
                    activity.showErrorDialog(msg);
                } else {
                    // The signature is checked over the full map before anything is shown.
                    if (!QcoinActivity.isSignValid(activity, map)) {
                        activity.showErrorDialog(PayMessages.getMessage(MessageKey.dialog_vertify_failed));
                    } else {
                        QcoinActivity currentActivity = activity;
                        // If support_bank is not a Qcoin pay type, the error_nosupport dialog is
                        // shown and no page is built.
                        if (!QcoinActivity.isQcoinPayType(userInfo.supportBank)) {
                            activity.showErrorDialog(PayMessages.getMessage(MessageKey.error_nosupport));
                        } else {
                            PayMainPage pageController = activity.controller;
                            // Product name and the input page's userInfo are updated on every
                            // reply that gets this far, even when the page below is already built.
                            pageController.dealInfo.productNameView.setText(userInfo.productName);
                            pageController.inputPage.userInfo = userInfo;
                            PayViewHolder inputHold = activity.controller.inputPage;
                            // The page is built only when its label is not yet MOBILE_QCOIN, so a
                            // second good reply adds no views. Clearing rootLayout detaches any
                            // earlier children, which lets tipView be added again below without
                            // already having a parent.
                            if ((inputHold.label == null) || (!inputHold.label.equals("MOBILE_QCOIN"))) {
                                inputHold.label = "MOBILE_QCOIN";
                                inputHold.rootLayout.removeAllViews();
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                                PayModule payModule;
                                String amount;
                                if ("MOBILE_QCOIN".equals(inputHold.label)) {
                                    // The module's content is built once, while spareLayout is
                                    // null; if this runs again the content is reused and only the
                                    // state is picked and interceptLayout added again.
                                    payModule = inputHold.payModule;
                                    if (payModule.spareLayout == null) {
                                        payModule.userInfo = inputHold.userInfo;
                                        payModule.padding = DensityUtil.dipToPx(payModule.activity, 3.0F);
                                        int padding = DensityUtil.dipToPx(payModule.activity, 15.0F);
                                        // interceptLayout holds a ScrollView 10 dp from its top,
                                        // whose RelativeLayout child holds spareLayout and then
                                        // bubbleView; added later, bubbleView draws over
                                        // spareLayout.
                                        ScrollView scrollView = new ScrollView(payModule.activity);
                                        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
                                        scrollParams.setMargins(0, DensityUtil.dipToPx(payModule.activity, 10.0F), 0, 0);
                                        payModule.interceptLayout.addView(scrollView, scrollParams);
                                        RelativeLayout scrollContent = new RelativeLayout(payModule.activity);
                                        scrollView.addView(scrollContent);
                                        // Vertical column with 15 dp padding left, right and
                                        // bottom and none on top, full width and wrap-content
                                        // height.
                                        payModule.spareLayout = new LinearLayout(payModule.activity);
                                        payModule.spareLayout.setOrientation(1);
                                        payModule.spareLayout.setPadding(padding, 0, padding, padding);
                                        RelativeLayout.LayoutParams spareLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                                        scrollContent.addView(payModule.spareLayout, spareLayoutParams);
                                        scrollContent.addView(payModule.bubbleView);
                                        payModule.refreshInfo(payModule.activity.getResources().getConfiguration());
                                        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(-1, -2);
                                        payModule.spareLayout.addView(payModule.infoLayout, infoParams);
                                        // A divider image stretched to full width sits between the
                                        // info block and the amount row.
                                        ImageView lineImage = new ImageView(payModule.activity);
                                        lineImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                        payModule.drawableLoader.setImage(lineImage, "img_line.png");
                                        payModule.spareLayout.addView(lineImage, new LinearLayout.LayoutParams(-1, -2));
                                        // Amount row, left to right: the pay_amount label,
                                        // rec_amount on one line, then the tip_yuan suffix, all at
                                        // 20 sp.
                                        LinearLayout amountLayout = new LinearLayout(payModule.activity);
                                        amountLayout.setOrientation(0);
                                        TextView amountLabelView = new TextView(payModule.activity);
                                        amountLabelView.setTextColor(-13421773);
                                        amountLabelView.setTextSize(20.0F);
                                        amountLabelView.setText(PayMessages.getMessage(MessageKey.pay_amount));
                                        amountLayout.addView(amountLabelView);
                                        TextView amountTextView = new TextView(payModule.activity);
                                        amountTextView.setSingleLine();
                                        amountTextView.setTextColor(-2555904);
                                        amountTextView.setTextSize(20.0F);
                                        amountTextView.setText(payModule.userInfo.recAmount);
                                        amountLayout.addView(amountTextView);
                                        TextView yuanTextView = new TextView(payModule.activity);
                                        yuanTextView.setTextColor(-13421773);
                                        yuanTextView.setTextSize(20.0F);
                                        yuanTextView.setText(PayMessages.getMessage(MessageKey.tip_yuan));
                                        amountLayout.addView(yuanTextView);
                                        // Row width is contentWidth, centred, with 12 dp above it.
                                        LinearLayout.LayoutParams amountLayoutParams = new LinearLayout.LayoutParams(payModule.contentWidth, -2);
                                        amountLayoutParams.gravity = 1;
                                        amountLayoutParams.topMargin = DensityUtil.dipToPx(payModule.activity, 12.0F);
                                        payModule.spareLayout.addView(amountLayout, amountLayoutParams);
                                        // Empty, wrap-sized container centred 12 dp below the
                                        // amount row; nothing is put in it here.
                                        payModule.contentContainer = new LinearLayout(payModule.activity);
                                        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-2, -2);
                                        containerParams.topMargin = DensityUtil.dipToPx(payModule.activity, 12.0F);
                                        containerParams.gravity = 1;
                                        payModule.spareLayout.addView(payModule.contentContainer, containerParams);
                                    }
                                    amount = inputHold.userInfo.balance;
                                    // The record was read only with a numeric balance.
                                    if (Float.parseFloat(amount) == 0.0F) {
                                        // A zero balance picks state 2 whatever the pay password;
                                        // e.g. 0.00 parses to 0.0F.
                                        inputHold.payModule.showState(2);
                                    } else if (inputHold.userInfo.hasPayPwd.equals("Y")) {
                                        if (inputHold.isBalanceSufficient()) {
                                            inputHold.payModule.showState(0);
                                        } else {
                                            inputHold.payModule.showState(2);
                                        }
                                    } else {
                                        inputHold.payModule.showState(1);
                                    }
                                    // interceptLayout fills rootLayout, since -1 is MATCH_PARENT
                                    // on both sides.
                                    inputHold.rootLayout.addView(inputHold.payModule.interceptLayout, layoutParams);
                                }
                                // tipView and its layout params are made once and kept on
                                // inputHold, so later builds reuse both.
                                if (inputHold.tipView == null) {
                                    inputHold.tipView = new TextView(inputHold.activity);
                                    inputHold.tipView.setId(DensityUtil.generateViewId());
                                    inputHold.tipView.setSingleLine();
                                    inputHold.tipView.setTextColor(-13421773);
                                    inputHold.tipView.setTextSize(10.0F);
                                    // Text is version_start followed by SdkInfo.version, at 10 sp
                                    // on one line.
                                    inputHold.tipView.setText(PayMessages.getMessage(MessageKey.version_start) + SdkInfo.version);
                                    int padding = DensityUtil.dipToPx(inputHold.activity, 15.0F);
                                    inputHold.layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                                    // The version tip goes bottom-right.
                                    inputHold.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                                    inputHold.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                    // Only a 15 dp right margin; it sits flush with the bottom.
                                    inputHold.layoutParams.rightMargin = padding;
                                }
                                inputHold.rootLayout.addView(inputHold.tipView, inputHold.layoutParams);
                            }
                        }
                    }
                }
            }
        }
        // Reached on every status, errors and the ignored ones included, so the loading page is
        // hidden (8 is View.GONE) once the reply is handled.
        activity.controller.loadingPage.setVisibility(8);
    }
}
