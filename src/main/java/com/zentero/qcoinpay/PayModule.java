/*
 * Assembles the password-payment screen and holds the widgets that its click listeners reach back
 * into. The constructor creates the error bubble and the touch-intercepting root, and sizes
 * content to the shorter screen side minus 54dp. showState swaps one of three lazily built layouts
 * into contentContainer, and refreshInfo rebuilds the account row; both rely on contentContainer
 * and userInfo, which callers must assign beforehand. The listeners created here receive this
 * module and use its pwdInput, bubbleView, userInfo and payRequester to act on clicks.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 该类拼装整个视图   防护层    支付需要的各种布局
 * 
 * 
 */
public final class PayModule {

    private final String logTag = "ModuleQCion";

    //程序上下文环境
    public Activity activity;
    
    //渲染器
    public DrawableLoader drawableLoader;
    
    //显示帐号,余额等的布局
    public LinearLayout infoLayout;

    //处理请求的实现
    PayUiListener payRequester;

    //帐号基本信息
    public QcoinState userInfo;

    //拦截触屏事件的布局
    public TouchInterceptLayout interceptLayout;

    //显示错误气泡图
    public BubbleView bubbleView;

    //页面的公共内边距
    public int padding;

    //内容布局的容器
    public LinearLayout contentContainer;

    //备用布局
    public LinearLayout spareLayout;

    /**
     * Created only in the password layout of showState(0), so it stays null until that state has
     * been shown once; SubmitPwdListener reads it.
     */
    EditText pwdInput;

    private LinearLayout setPwdLayout;

    private LinearLayout noMoreLayout;

    private LinearLayout pwdLayout;

    private RelativeLayout findPwdLayout;

    //对间距 边框8dp
    private int margin8;

    //内容显示的长度(和立即支付按钮同长度)
    public int contentWidth;

    public PayModule(Activity activity, PayUiListener payRequester) {
        this.activity = activity;
        this.payRequester = payRequester;
        //获取图片渲染器
        drawableLoader = DrawableLoader.getInstance(this.activity);

        bubbleView = new BubbleView(this.activity);
        //用以拦截触屏事件
        interceptLayout = new TouchInterceptLayout(this, this.activity);
        interceptLayout.setBackgroundColor(0xffffffff);

        margin8 = DensityUtil.dpToPx(this.activity, 8f);
        //内容宽度为屏幕较短边减去54dp
        int margin = DensityUtil.dpToPx(this.activity, 54f);

        // Using the shorter side keeps the width the same in both orientations; for example, a
        // 1080 by 1920 px screen where 54dp equals 162 px gives a contentWidth of 918.
        int width = ScreenSize.getScreenWidth(this.activity);
        int height = ScreenSize.getScreenHeight(this.activity);
        if (width > height) {
            contentWidth = height - margin;
        } else {
            contentWidth = width - margin;
        }
    }

    //隐藏错误气泡图
    public final void hideBubble() {
        // Called from TouchInterceptLayout on every intercepted touch, so any tap clears an
        // earlier error bubble.
        bubbleView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示不同状态下的主体界面 
     * @param status 0 输入密码支付, 1 设置支付密码, 2 提示信息
     */
    public final void showState(int status) {
        // Values other than 0, 1 and 2 fall to the default branch and leave the current content in
        // place.
        switch (status) {
        case 1:
            // Each state's layout is built on first use and cached in its field, so later calls
            // reuse the same views, including any text typed into them.
            if (null == setPwdLayout) {
                setPwdLayout = new LinearLayout(activity);
                setPwdLayout.setOrientation(LinearLayout.VERTICAL);

                //设置密码 按钮
                TextView setPwdButton = new TextView(activity);
                setPwdButton.setOnClickListener(new SetPwdListener(this, setPwdButton));
                drawableLoader.setStateBackground(setPwdButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                setPwdButton.setGravity(Gravity.CENTER);
                setPwdButton.setTextColor(Color.WHITE);
                setPwdButton.setTextSize(16f);
                setPwdButton.setText(PayMessages.getMessage(MessageKey.tip_setpwd));
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(contentWidth, DensityUtil.dpToPx(activity, 40.5f));
                buttonLayoutParams.topMargin = margin8;
                setPwdLayout.addView(setPwdButton, buttonLayoutParams);

                TextView nopwdTipView = new TextView(activity);
                nopwdTipView.setTextSize(12f);
                nopwdTipView.setTextColor(Color.GRAY);
                nopwdTipView.setText(PayMessages.getMessage(MessageKey.tip_nopwd));
                setPwdLayout.addView(nopwdTipView);
            }
            // removeAllViews detaches whichever cached layout was shown; this is required before
            // re-adding, because a view can have only one parent at a time.
            contentContainer.removeAllViews();
            contentContainer.addView(setPwdLayout);
            break;
        case 2:
            if (null == noMoreLayout) {
                noMoreLayout = new LinearLayout(activity);
                //竖方向显示
                noMoreLayout.setOrientation(LinearLayout.VERTICAL);
                //向其中添加文字
                TextView nomoreTitle = new TextView(activity);

                //标题中文字
                nomoreTitle.setTextSize(16f);
                nomoreTitle.setTextColor(0xffd90000);
                nomoreTitle.setText(PayMessages.getMessage(MessageKey.tip_nomore));
                noMoreLayout.addView(nomoreTitle);

                //正文内容
                TextView nomoreTip = new TextView(activity);
                nomoreTip.setTextSize(12f);
                nomoreTip.setTextColor(Color.GRAY);

                // The message is assembled from three pieces and parsed as HTML, so the middle
                // piece, wrapped in a font tag, renders in its own colour inside the gray text.
                nomoreTip.setText(Html.fromHtml(PayMessages.getMessage(MessageKey.tip_nomore2) + "<font color='#396ec6'>" + "billing.example" + "</font>"
                        + PayMessages.getMessage(MessageKey.tip_nomore3)));

                // The tip is given the same width and 40.5dp height as the buttons in the other
                // states.
                LinearLayout.LayoutParams nomoreParams = new LinearLayout.LayoutParams(contentWidth, DensityUtil.dpToPx(activity, 40.5f));
                nomoreParams.topMargin = margin8;

                noMoreLayout.addView(nomoreTip, nomoreParams);
            }
            contentContainer.removeAllViews();
            contentContainer.addView(noMoreLayout);
            break;
        case 0:
            if (null == pwdLayout) {
                pwdLayout = new LinearLayout(activity);
                pwdLayout.setOrientation(LinearLayout.VERTICAL);

                //第一项,密码框
                pwdInput = new EditText(activity);
                // padding is read here only once, when the layout is first built, so changing the
                // field afterwards does not affect this input.
                pwdInput.setPadding(padding, padding, padding, padding);
                pwdInput.setBackgroundDrawable(drawableLoader.getDrawable("bg_edt.9.png"));
                pwdInput.setSingleLine();
                //字体大小与请输入密码一致,都是14sp
                pwdInput.setTextSize(14f);
                pwdInput.setTextColor(0xff333333);
                pwdInput.setHint(PayMessages.getMessage(MessageKey.tip_paypwd));
                // Combining the password variation with the text class makes the field mask the
                // typed characters.
                pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                LinearLayout.LayoutParams pwdParams = new LinearLayout.LayoutParams(contentWidth, DensityUtil.dpToPx(activity, 33.5f));
                pwdParams.setMargins(0, margin8, 0, 0);
                pwdLayout.addView(pwdInput, pwdParams);

                //忘记密码布局
                findPwdLayout = new RelativeLayout(activity);
                // userInfo is captured at build time: both the visibility check and
                // ResetPwdListener keep this object, so assigning a new userInfo later does not
                // reach this layout. It must be non-null before the first call to showState(0).
                QcoinState userInfo = this.userInfo;
                RelativeLayout viewGroup = findPwdLayout;

                viewGroup.removeAllViews();

                TextView findPwdBtn = new TextView(activity);
                findPwdBtn.setTextSize(14f);
                findPwdBtn.setTextColor(0xff0c67ff);
                findPwdBtn.setText(PayMessages.getMessage(MessageKey.tip_findpassword));
                findPwdBtn.setOnClickListener(new ResetPwdListener(this, findPwdBtn, userInfo));

                // -2 is WRAP_CONTENT for both sizes and -1 is RelativeLayout.TRUE, which pins the
                // link to the right edge.
                RelativeLayout.LayoutParams child = new RelativeLayout.LayoutParams(-2, -2);
                child.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                viewGroup.addView(findPwdBtn, child);

                // When both the bound phone and the question key are null or empty, the link is
                // hidden; INVISIBLE keeps its row height, so the button below does not move up.
                if (TextUtils.isEmpty(userInfo.userBindPhone) && TextUtils.isEmpty(userInfo.questionKey)) {
                    findPwdBtn.setVisibility(View.INVISIBLE);
                }

                //添加忘记密码
                pwdLayout.addView(findPwdLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                //添加立即支付按钮
                TextView confirmPayButton = new TextView(activity);
                confirmPayButton.setOnClickListener(new SubmitPwdListener(this, confirmPayButton));
                drawableLoader.setStateBackground(confirmPayButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
                confirmPayButton.setGravity(Gravity.CENTER);
                confirmPayButton.setTextColor(Color.WHITE);
                confirmPayButton.setTextSize(16f);
                confirmPayButton.setText(PayMessages.getMessage(MessageKey.paymode_btn_nor));
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(contentWidth, DensityUtil.dpToPx(activity, 40.5f));
                buttonLayoutParams.topMargin = margin8;
                pwdLayout.addView(confirmPayButton, buttonLayoutParams);
            }
            contentContainer.removeAllViews();
            contentContainer.addView(pwdLayout);

            break;
        default:
            break;
        }
    }

    /**
     * 更新帐号信息布局
     * @param newConfig 新设置 
     */
    public final void refreshInfo(Configuration newConfig) {
        // The same infoLayout object is reused across calls, so a parent that already holds it
        // shows the new children without re-adding it; after the first call, callers must add it
        // to the view tree themselves.
        if (null != infoLayout) {
            infoLayout.removeAllViews();
        } else {
            infoLayout = new LinearLayout(activity);
        }
        // userInfo must be set before this call, because its logName and balance are appended to
        // localized prefixes.
        String logName = PayMessages.getMessage(MessageKey.tip_logname) + userInfo.logName;
        TextView logNameTV = new TextView(activity);
        logNameTV.setSingleLine();
        logNameTV.setTextSize(12f);
        logNameTV.setTextColor(0xff333333);
        logNameTV.setText(logName);

        String accountLeft = PayMessages.getMessage(MessageKey.tip_qcoin_amount) + userInfo.balance
                + PayMessages.getMessage(MessageKey.tip_bi);
        TextView accountLeftTV = new TextView(activity);
        accountLeftTV.setSingleLine();
        accountLeftTV.setTextSize(12f);
        accountLeftTV.setTextColor(0xff333333);
        accountLeftTV.setText(accountLeft);

        int currentWidth = contentWidth;
        // In landscape the row may use the longer side minus 54dp; for example, 1920 by 1080 px
        // with 54dp as 162 px gives 1758, while portrait keeps the shorter-side contentWidth.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int margin = DensityUtil.dpToPx(activity, 54f);
            int width = ScreenSize.getScreenWidth(activity);
            int height = ScreenSize.getScreenHeight(activity);
            if (width < height) {
                currentWidth = height - margin;
            } else {
                currentWidth = width - margin;
            }
        }

        //布局是否需要竖向
        float len1 = logNameTV.getPaint().measureText(logName);
        float len2 = accountLeftTV.getPaint().measureText(accountLeft);
        // The texts are measured at their 12sp size; if together they reach the available width
        // the two lines stack vertically, otherwise they share one row. The 24 px gap is not
        // included in this sum.
        if (len1 + len2 >= currentWidth) {
            infoLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        LinearLayout.LayoutParams infoTextViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A raw 24 pixels, not converted from dp, separates the name from the balance in either
        // orientation.
        infoTextViewParams.rightMargin = 24;

        infoLayout.addView(logNameTV, infoTextViewParams);
        infoLayout.addView(accountLeftTV);
    }
}
