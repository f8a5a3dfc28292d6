/*
 * A one-line error bubble that starts hidden and is placed by margins inside a RelativeLayout
 * parent. The constructor fixes its height at 33.5dp and gives it RelativeLayout.LayoutParams
 * aligned to the parent's left edge. showAt later rewrites the top and left margins of those same
 * params and sets the text, and callers then make the bubble visible themselves.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

/**
 * 错误提示气泡视图
 * 
 */
public final class BubbleView extends LinearLayout {

    //程序上下文环境
    private Activity activity;

    //图片渲染器
    private DrawableLoader           drawableLoader;

    //显示信息的文本框
    private TextView                 textView;

    /**
     * 构造方法
     * @param activitye Activity对象
     */
    public BubbleView(Activity activitye) {
        super(activitye);

        activity = activitye;

        //获取图片渲染器
        drawableLoader = DrawableLoader.getInstance(activitye);

        //设置背景
        drawableLoader.setBackground(this, "bg_errornote.9.png");

        //设置布局属性
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DensityUtil.dpToPx(activitye, 33.5f));
        // Left alignment makes the leftMargin set in showAt count from the parent's left edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.setLayoutParams(layoutParams);

        //添加显示文字
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textView = new TextView(activitye);
        textView.setSingleLine();
        textView.setLayoutParams(textParams);
        textView.setTextSize(12.0f);
        textView.setTextColor(0xffd90000);
        this.addView(textView);

        //先隐藏
        this.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置显示位置和内容
     * @int 距离顶部
     * @int 距离左边
     * @String 显示的内容
     */
    public final void showAt(int top, int left, String text) {
        // The bubble is lifted so that its bottom, minus the 10 px tip, lands on top; for example,
        // if 33.5dp came to 67 px, offset is 57, and a top of 316 gives a topMargin of 259,
        // putting the bubble's bottom at 326.
        int offset = DensityUtil.dpToPx(activity, 33.5f) - 10;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.topMargin = top - offset;
        //底部的10为凸出部分

        params.leftMargin = left;

        this.setLayoutParams(params);
        textView.setText(text);

        LogUtil.d("BubbleView", "params.topMargin= " + params.topMargin + "params.leftMargin=" + params.leftMargin);
        // This log line casts getParent() to RelativeLayout, so showAt must only be called after
        // the bubble has been added to a RelativeLayout.
        LogUtil.d("BubbleView", "top= " + top + "   leftMargin=" + left + "((RelativeLayout) this.getParent()).getWidth()="
                + ((RelativeLayout) this.getParent()).getWidth() + "   offset=" + offset);
    }
}
