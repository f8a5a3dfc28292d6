/*
 * A full-area overlay with a looping spinner above a centred message, and a confirm button below
 * the message that starts hidden. The layout is anchored on the message: the spinner uses ABOVE
 * and the button uses BELOW with the message's generated id. Only the message text can be changed
 * through this class.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 加载界面
 * 
 * 
 */
public final class ProgressOverlayView extends RelativeLayout {

    //加载文字
    private TextView    messageView;
    
    //进度条
    private ProgressBar progressBar;
    
    //确认按钮
    private Button		confirmButton;

    /**
     * 加载界面
     * @param activity 程序上下文环境
     */
    public ProgressOverlayView(Activity activity) {
        super(activity);
        setBackgroundColor(0x88000000);

        messageView = new TextView(activity);
        // The generated id is what the ABOVE and BELOW rules refer to; without it, both rules
        // would have no anchor.
        messageView.setId(DensityUtil.generateViewId());
        messageView.setTextSize(16f);
        messageView.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(messageView, textParams);

        progressBar = new ProgressBar(activity);
        DrawableLoader drawableLoader = DrawableLoader.getInstance(activity);
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Twelve frames, loading1.png to loading12.png, at 75 ms each give a 900 ms cycle, which
        // repeats because one-shot is off.
        for (int i = 1; i < 13; i++) {
            animationDrawable.addFrame(drawableLoader.getDrawable("loading" + i + ".png"), 75);
        }
        animationDrawable.setOneShot(false);
        progressBar.setIndeterminateDrawable(animationDrawable);

        int progressSize = DensityUtil.dpToPx(activity, 32.5f);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressSize, progressSize);
        progressParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        progressParams.addRule(RelativeLayout.ABOVE, messageView.getId());

        addView(progressBar, progressParams);
        
        //添加确定按钮 
        confirmButton = new Button(activity);
        confirmButton.setTextColor(0xff333333);
        confirmButton.setTextSize(16f);
        confirmButton.setText(PayMessages.getMessage(MessageKey.confirm));
        // GONE leaves the button out of measuring and drawing until its visibility is changed.
        confirmButton.setVisibility(View.GONE);
        drawableLoader.setStateBackground(confirmButton, "bg_coverbtn_nor.png", "bg_coverbtn_press.png", "bg_coverbtn_nor.png");
        
        RelativeLayout.LayoutParams confirmBtnParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 105.5f),
                DensityUtil.dpToPx(activity, 39.5f));
        confirmBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        confirmBtnParams.addRule(RelativeLayout.BELOW,messageView.getId());
        // The button sits 20dp under the message and is 105.5dp by 39.5dp, the same size as the
        // single-button case in the cover dialog.
        confirmBtnParams.topMargin = DensityUtil.dpToPx(activity, 20f);
        addView(confirmButton,confirmBtnParams);
    }

    /**
     * 设置文本
     * @param text 文本内容
     */
    public final void setMessage(String text) {
        // Only the text changes; the spinner keeps running and the button's visibility is
        // untouched.
        messageView.setText(text);
    }
}
