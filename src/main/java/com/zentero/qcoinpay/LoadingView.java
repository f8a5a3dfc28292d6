/*
 * Shows a centred loading message with an animated spinner beside it; everything is built once in
 * the constructor and there are no setters afterwards. The spinner's frames are the twelve images
 * loading1.png to loading12.png, played in a loop.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 加载界面
 * 
 * 
 */
public final class LoadingView extends RelativeLayout {

    /**
     * 加载界面
     * @param activity 程序上下文环境
     */
    public LoadingView(Activity activity) {
        super(activity);
        DrawableLoader drawableLoader = DrawableLoader.getInstance(activity);

        TextView textView = new TextView(activity);
        // The text needs an id because the spinner's LEFT_OF rule below refers to it.
        textView.setId(DensityUtil.generateViewId());
        textView.setTextColor(Color.WHITE);
        textView.setText(PayMessages.getMessage(MessageKey.dialog_loading));

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(textView, textParams);

        ProgressBar progressBar = new ProgressBar(activity);
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // i runs from 1 to 12 and each frame is shown for 75 ms, so one full turn of the animation
        // takes 900 ms.
        for (int i = 1; i < 13; i++) {
            animationDrawable.addFrame(drawableLoader.getDrawable("loading" + i + ".png"), 75);
        }
        // The animation is not one-shot, so it repeats for as long as the spinner is shown.
        animationDrawable.setOneShot(false);
        progressBar.setIndeterminateDrawable(animationDrawable);
        int progressSize = DensityUtil.dpToPx(activity, 32.5f);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(progressSize, progressSize);
        // The spinner sits to the left of the centred text, centred vertically beside it.
        progressParams.addRule(RelativeLayout.LEFT_OF, textView.getId());
        progressParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        addView(progressBar, progressParams);
    }
}
