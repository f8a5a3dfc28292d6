/*
 * Builds a result dialog's view tree in code. It holds a 48.5 dp title bar, a stretched shade
 * image, a header row with a success icon beside a title and subtitle column, a message line and a
 * back button. The three text views are left empty and exposed as fields for the caller to fill,
 * and rootLayout is the view to show. Images come through the shared DrawableLoader, and the
 * button's click sets result 100 and finishes the activity.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DialogView {
    /**
     * Package-private so DialogCloseListener can reach it to set the result and finish.
     */
    Activity activity;
    private DrawableLoader drawableLoader;
    public LinearLayout rootLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView messageText;

    public DialogView(Activity activity) {
        this.activity = activity;
        // getInstance hands back one process-wide loader, so every DialogView shares the same
        // loader and drawable cache.
        this.drawableLoader = DrawableLoader.getInstance(this.activity);
        this.rootLayout = new LinearLayout(this.activity);
        this.rootLayout.setOrientation(LinearLayout.VERTICAL);
        TitleBarView titleBarView = new TitleBarView(this.activity, null);
        // The title bar height is fixed at 48.5 dp.
        this.rootLayout.addView(titleBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(this.activity, 48.5F)));
        ImageView titleShadeView = new ImageView(this.activity);
        titleShadeView.setScaleType(ImageView.ScaleType.FIT_XY);
        titleShadeView.setImageDrawable(this.drawableLoader.getDrawable("img_titleshade.png"));
        this.rootLayout.addView(titleShadeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageView successIcon = new ImageView(this.activity);
        successIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // Set as a background rather than an image, so FIT_XY does not apply; the 45.5 dp square
        // params below decide how it stretches.
        this.drawableLoader.setBackground(successIcon, "img_success.png");
        LinearLayout textLayout = new LinearLayout(this.activity);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        this.titleText = new TextView(this.activity);
        this.titleText.setTextColor(-13421773);
        this.titleText.setTextSize(20.0F);
        textLayout.addView(this.titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.subtitleText = new TextView(this.activity);
        this.subtitleText.setTextColor(-7829368);
        this.subtitleText.setTextSize(14.0F);
        textLayout.addView(this.subtitleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout headerLayout = new LinearLayout(this.activity);
        int iconSize = DensityUtil.dipToPx(this.activity, 45.5F);
        headerLayout.addView(successIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        headerLayout.addView(textLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.messageText = new TextView(this.activity);
        this.messageText.setTextColor(-7829368);
        this.messageText.setTextSize(14.0F);
        TextView closeButton = new TextView(this.activity);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextSize(16.0F);
        closeButton.setTextColor(Color.WHITE);
        // Pressed or focused shows btn_press, enabled shows btn_nor, and btn_nor is also the
        // fallback for any other state.
        this.drawableLoader.setStateBackground(closeButton, "btn_nor.9.png", "btn_press.9.png", "btn_nor.9.png");
        closeButton.setText(PayMessages.getMessage(MessageKey.result_msg_back));
        closeButton.setOnClickListener(new DialogCloseListener(this));
        // Header and message rows share a 20 dp margin on left, top and right, none at the bottom,
        // and are centred horizontally.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dipToPx(this.activity, 20.0F);
        headerParams.setMargins(margin, margin, margin, 0);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.rootLayout.addView(headerLayout, headerParams);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.setMargins(margin, margin, margin, 0);
        messageParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.rootLayout.addView(this.messageText, messageParams);
        // The sum of 100.5 dp, 2 px and 54 dp, each dp value converted by DensityUtil, is taken
        // off the screen's shorter side to size the button.
        int buttonInset = DensityUtil.dipToPx(this.activity, 100.5F) + 2 + DensityUtil.dipToPx(this.activity, 54.0F);
        // The shorter screen side is used so the button width stays the same across rotation; e.g.
        // 720 px short side minus buttonInset of 310 px gives 410 px.
        int buttonWidth = ScreenSize.getScreenWidth(this.activity) > ScreenSize.getScreenHeight(this.activity) ? ScreenSize.getScreenHeight(this.activity) - buttonInset : ScreenSize.getScreenWidth(this.activity)
                - buttonInset;
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, DensityUtil.dipToPx(this.activity, 40.5F));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The button is 40.5 dp tall with a 30 dp gap above it.
        buttonParams.topMargin = DensityUtil.dipToPx(this.activity, 30.0F);
        this.rootLayout.addView(closeButton, buttonParams);
    }
}
