/*
 * Builds a vertical dialog card in code: a title row with a right-aligned close icon, a divider
 * image, a content row with an optional icon beside scrollable text, and then zero, one or two
 * text buttons, chosen by which button labels are non-empty. All widgets are created in the
 * constructor. Afterwards only the title and content text and the three click listeners can be
 * changed through the setters. Both buttons are always constructed, even when they are not added
 * to the layout, so their setters can be called in every case without a null reference.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 遮盖层对话框视图
 * 
 * 
 */
public final class CoverDialogView extends LinearLayout {

    //程序上下文环境
    private Activity activity;

    //图片渲染器
    private DrawableLoader drawableLoader;

    //主体布局
    private LinearLayout   contentLayout;

    //标题部分
    private TextView       titleView;
    //关闭按钮
    private ImageView      closeButton;
    //主体部分
    private TextView       contentView;
    //确认按钮
    private TextView       leftButton,rightButton;

    /**
     * 构造方法
     * @param activity
     * @param contentViewLogo 内容左侧图标文件名,为null或空时不显示
     * @param leftButtonText 左边的按钮文字,为null或空时不显示
     * @param rightButtonText 右边的按钮文字,为null或空时不显示
     */
    public CoverDialogView(Activity activity,final String contentViewLogo,final String leftButtonText,final String rightButtonText) {
        super(activity);

        //初始化变量
        this.activity = activity;

        //获取图片渲染器
        drawableLoader = DrawableLoader.getInstance(this.activity);

        //获取默认间距
        final int defaultSpace = DensityUtil.dpToPx(this.activity, 10f);
        //获取默认内边距
        int defaultPadding = DensityUtil.dpToPx(this.activity, 10f);

        //设置显示方向
        setOrientation(VERTICAL);

        //设置背景图片
        drawableLoader.setBackground(this, "bg_cover.9.png");

        //设置内边距为10dp
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);

        //标题布局
        RelativeLayout titleLayout = new RelativeLayout(this.activity);

        //标题栏部分
        //关闭按钮大小
        int closeSize = DensityUtil.dpToPx(this.activity, 18.5f);
        titleView = new TextView(this.activity);
        titleView.setSingleLine();
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(16f);
        titleView.setText(PayMessages.getMessage(MessageKey.app_title));
        // The title spans the full row width, and setSingleLine keeps long text on one line
        // instead of wrapping it under the icon.
        RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.rightMargin = closeSize;//使标题不与关闭按钮重叠
        titleLayout.addView(titleView, titleViewParams);

        closeButton = new ImageView(this.activity);
        // setBackground sets the image as the view's background.
        drawableLoader.setBackground((View) closeButton, "img_close.png");
        // Width and height both come from closeSize, so changing that one value resizes the icon
        // and the title's reserved gap together.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleLayout.addView(closeButton, buttonParams);

        addView(titleLayout);

        //添加标题和主体间的分割线
        ImageView line = new ImageView(this.activity);
        line.setScaleType(ImageView.ScaleType.FIT_XY);
        drawableLoader.setBackground((View) line, "img_line.png");
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The divider sits 10dp below the title row, and defaultSpace is reused for every vertical
        // gap in the card.
        lineParams.topMargin = defaultSpace;
        addView(line, lineParams);

        //主体内容部分
        contentLayout = new LinearLayout(this.activity);
        // contentLayout keeps LinearLayout's default horizontal orientation, so an optional icon
        // ends up to the left of the ScrollView, which wraps the text and lets long content scroll
        // instead of growing the card.
        ScrollView contentContainer = new ScrollView(this.activity);
        contentView = new TextView(this.activity);
        contentView.setTextColor(Color.GRAY);
        contentView.setTextSize(14f);
        contentContainer.addView(contentView);
        // A null or an empty icon name both skip the icon, leaving the scroll container as the
        // row's only child.
        if (contentViewLogo != null && !"".equals(contentViewLogo)) {
            ImageView contentIconView = new ImageView(this.activity);
            drawableLoader.setBackground((View) contentIconView, contentViewLogo);
            int contentLogoSize = DensityUtil.dpToPx(this.activity, 30.5f);
            LinearLayout.LayoutParams contentIconViewParams = new LinearLayout.LayoutParams(contentLogoSize, contentLogoSize);
            contentLayout.addView(contentIconView, contentIconViewParams);
        }
        contentLayout.addView(contentContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.topMargin = defaultSpace;
        contentLayoutParams.leftMargin = defaultSpace;
        contentLayoutParams.rightMargin = defaultSpace;
        // CENTER_HORIZONTAL centres the wrap-content row within the vertical card, and the 10dp
        // side margins keep it off the card's padded edges.
        contentLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(contentLayout, contentLayoutParams);

        //添加按钮部分
        leftButton = new TextView(this.activity);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setTextColor(0xff333333);
        leftButton.setTextSize(14f);
        leftButton.setText(leftButtonText);
        drawableLoader.setStateBackground(leftButton, "bg_coverbtn_nor.png", "bg_coverbtn_press.png", "bg_coverbtn_nor.png");
        
        rightButton = new TextView(this.activity);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextColor(0xff333333);
        rightButton.setTextSize(14f);
        rightButton.setText(rightButtonText);
        drawableLoader.setStateBackground(rightButton, "bg_coverbtn_nor.png", "bg_coverbtn_press.png", "bg_coverbtn_nor.png");
        
        
        //判断文字按钮是否都不空
        if (leftButtonText != null&&!"".equals(leftButtonText)&&rightButtonText != null&&!"".equals(rightButtonText)) {
            //首先创建一个横向的
            LinearLayout layout =  new LinearLayout(this.activity);
            // With both labels present, the buttons share a horizontal row at weight 1 each, so
            // they split the width equally; the right margin here and the left margin on the right
            // button leave a 20dp gap between them.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
            		LayoutParams.FILL_PARENT,DensityUtil.dpToPx(this.activity,39.5f));
            leftParams.weight = 1.0f;
            leftParams.rightMargin = defaultSpace;
            
            layout.addView(leftButton,leftParams);
            
            
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
            		LayoutParams.FILL_PARENT,DensityUtil.dpToPx(this.activity,39.5f));
            rightParams.weight = 1.0f;
            rightParams.leftMargin = defaultSpace;
            
            layout.addView(rightButton,rightParams);
            
            // The row itself fills the card width, so the weighted buttons stretch across it.
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            buttonLayoutParams.topMargin = defaultSpace;
            addView(layout, buttonLayoutParams);
            
					
        } else if (leftButtonText != null&&!"".equals(leftButtonText)) {
        	//只显示一个按钮
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this.activity, 105.5f),
                DensityUtil.dpToPx(this.activity, 39.5f));
            // A single button gets a fixed size of 105.5dp by 39.5dp and is centred in the card
            // instead of stretching.
            buttonLayoutParams.gravity = Gravity.CENTER;
            buttonLayoutParams.topMargin = defaultSpace;
            addView(leftButton, buttonLayoutParams);
        } else if(rightButtonText != null&&!"".equals(rightButtonText)){
            //只显示一个按钮
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this.activity, 105.5f),
                DensityUtil.dpToPx(this.activity, 39.5f));
            // The right-only case mirrors the left-only case with the same size and centring; when
            // neither label is set, no button row is added and the card ends with the content.
            buttonLayoutParams.gravity = Gravity.CENTER;
            buttonLayoutParams.topMargin = defaultSpace;
            addView(rightButton, buttonLayoutParams);
        }
    }

    /**
     * 为左边的按钮添加监听
     * @param listener 监听对象
     */
    public final void setLeftClickListener(OnClickListener listener) {
        // Has no visible effect when the left label was null or empty, because the button then
        // never joined the layout.
        leftButton.setOnClickListener(listener);
        
    }
    
    
    /**
     * 为右边的按钮添加监听
     * @param listener 监听对象
     */
    public final void setRightClickListener(OnClickListener listener) {
        // As with the left setter, the listener attaches, but the button is only on screen when
        // rightButtonText was non-empty.
        rightButton.setOnClickListener(listener);
    }

    /**
     * 为关闭按钮添加监听
     * @param listener 监听对象
     */
    public final void setCloseClickListener(OnClickListener listener) {
        // The close icon is always in the title row, so this listener is reachable in every
        // configuration.
        closeButton.setOnClickListener(listener);
    }

    /**
     * 设置标题栏部分内容
     * @param title 标题栏文字
     */
    public final void setTitle(String title) {
        // Replaces the default title set in the constructor.
        titleView.setText(title);

    }

    /**
     * 设置主体部分内容
     * @param content 主体文字
     */
    public final void setContent(String content) {
        // The text sits inside the ScrollView, so long content scrolls within the card.
        contentView.setText(content);
    }
}
