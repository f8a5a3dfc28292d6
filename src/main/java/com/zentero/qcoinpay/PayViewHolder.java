/*
 * Holds the root layout and the PayModule for one payment screen, creating both from the same
 * activity and listener; the other public fields are left for callers to fill in.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 支付界面相关对象的容器
 */
public final class PayViewHolder {
    //程序上下文环境
    public Activity activity;
    final private PayUiListener payRequester;

    //所有内容的容器
    public RelativeLayout       rootLayout;
    //支付模块视图
    public PayModule            payModule;

    public String               label;
    public QcoinState           userInfo;
    public TextView             tipView;
    public RelativeLayout.LayoutParams layoutParams;

    public PayViewHolder(final Activity activity, final PayUiListener requester) {
        this.activity = activity;
        payRequester = requester;

        rootLayout = new RelativeLayout(this.activity);
        payModule = new PayModule(this.activity, this.payRequester);
    }

    /**
     * 返回当前帐号余额是否足以支付
     *  @return true代表余额足够 false代表没有足够的余额
     */
    public final boolean isBalanceSufficient() {
        // Both amounts are parsed from strings, so userInfo must be set and both fields must be
        // numeric; a recAmount of 10 against a balance of 10.5 returns true, and so does an exact
        // match.
        float requiredAmount = Float.parseFloat(userInfo.recAmount);
        float balance = Float.parseFloat(userInfo.balance);

        if (requiredAmount <= balance) {
            return true;
        }
        return false;
    }

}
