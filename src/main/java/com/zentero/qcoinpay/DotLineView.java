/*
 * Draws a horizontal row of small filled dots across the view's width, centred vertically, using
 * one antialiased paint set up in the constructor.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 自定义虚线
 * 
 * 
 */
public final class DotLineView extends View {

    /** 程序上下文环境 */
	private Activity	activity;

    private Paint paint;
    private int   circleSpacing;
    private int radius;

    public DotLineView(Context context) {
        super(context);

        // The context must be an Activity, because this cast throws otherwise.
        activity = (Activity) context;
        paint = new Paint();
        paint.setColor(0xffc2c2c2);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        circleSpacing = DensityUtil.dpToPx(activity, 5.5f);
        radius = DensityUtil.dpToPx(activity, 0.5f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        if (width != 0) {
            // The count is the number of spacing steps that fit, plus one for the dot at x = 0;
            // with a spacing of 11 px and a width of 100, 100/11 = 9.09, and adding 1 gives 10
            // dots at x = 0, 11, ..., 99.
            int count = (int) (width / (float) circleSpacing + 1);
            if (count > 0) {
                float x = 0f;
                float y = getHeight() / 2f;
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(x, y, radius, paint);
                    x += circleSpacing;
                }
            }
        }
    }
}
