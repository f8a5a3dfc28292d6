/*
 * A title bar with an optional view pinned to the left and a centred single-line title. The title
 * fills the bar but keeps 80dp clear on each side, so the centred text stays off the left view.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏
 * 
 * 
 */
public final class TitleBarView extends RelativeLayout {

    //程序上下文环境
    private Activity activity;

    //标题文本框
    private TextView titleView;
    private View leftView;

    public TitleBarView(Activity activity, View leftView) {
        super(activity);

        this.activity = activity;

        //设置标题栏背景
        DrawableLoader dLoader = DrawableLoader.getInstance(activity);
        setBackgroundDrawable(dLoader.getDrawable("bg_titlebar.png"));

        // The 8dp horizontal padding insets both the left view and the title's margins from the
        // bar's edges.
        setPadding(DensityUtil.dpToPx(this.activity, 8f), 0, DensityUtil.dpToPx(this.activity, 8f), 0);

        if (leftView != null) {
            this.leftView = leftView;
            // The left view must already carry RelativeLayout.LayoutParams; the rules are added to
            // that same object, so the view's existing size is kept.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            this.addView(this.leftView, params);
        }

        titleView = new TextView(this.activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20f);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setText(PayMessages.getMessage(MessageKey.app_title));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        params.leftMargin = params.rightMargin = DensityUtil.dpToPx(this.activity, 80f);
        this.addView(titleView, params);
    }

    /**
     * 为按钮添加监听
     * @param listener 监听对象     
     */
    public final void setLeftClickListener(OnClickListener listener) {
        // Only usable when a left view was passed to the constructor; when null was passed,
        // leftView stays unset.
        leftView.setOnClickListener(listener);
    }
}
