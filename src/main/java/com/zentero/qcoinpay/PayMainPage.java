/*
 * Builds the main payment screen and switches what covers it. A FrameLayout holds the content
 * layer, in which the title bar, deal info bar and input area are stacked by BELOW rules, with a
 * loading view added on top. showPage swaps one full page in over the hidden content layer, and
 * hidePage brings the content back. showOverlay puts a view on a dimmed layer above everything and
 * removes the loading view, while hideOverlay takes that layer off. currentPage and overlay are
 * reused between calls, so each is attached to the frame at most once.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PayMainPage {

	/**
	 * Created on the first showOverlay and reused afterwards; null until then.
	 */
	public RelativeLayout overlay;

	public DealInfoView dealInfo;
	public PayViewHolder inputPage;

	private DrawableLoader drawables;
	public DialogView dialogHolder;

	PayUiListener payController;
	private NameValuePair pageListener;
	public Activity activity;

	/**
	 * The page last passed to showPage; it stays attached after hidePage and is only replaced by
	 * another page.
	 */
	private View currentPage;
	public FrameLayout rootFrame;
	public RelativeLayout contentLayer;

	public ProgressOverlayView loadingPage;

	public PayMainPage(Activity context, NameValuePair listener,
			PayUiListener payController) {

		activity = context;
		pageListener = listener;
		this.payController = payController;
		drawables = DrawableLoader.getInstance(context);
		rootFrame = new FrameLayout(activity);
		contentLayer = new RelativeLayout(activity);
		rootFrame.addView(contentLayer);
		TextView textview = new TextView(activity);
		drawables.setStateBackground(textview, "bg_titlebtn_nor.9.png",
				"bg_titlebtn_press.9.png", "bg_titlebtn_nor.9.png");
		textview.setTextColor(-1);
		textview.setTextSize(13F);
		textview.setGravity(17);
		textview.setId(DensityUtil.generateViewId());
		textview.setText(PayMessages.getMessage(MessageKey.goback));
		int buttonWidth = DensityUtil.dip2px(activity, 55.5F);
		int buttonHeight = DensityUtil.dip2px(activity, 32.5F);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
		textview.setLayoutParams(layoutParams);
		TitleBarView titleBar = new TitleBarView(activity,
				textview);
		// Ids are generated for each view that a later one is placed below; rule 3 in the addRule
		// calls is RelativeLayout.BELOW.
		titleBar.setId(DensityUtil.generateViewId());
		// The back button hides the keyboard and dismisses through the controller.
		titleBar.setLeftClickListener(new PageBackClickListener(this));
		int titleHeight = DensityUtil.dip2px(activity, 48.5F);
		android.widget.RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				-1, titleHeight);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		contentLayer.addView(titleBar, layoutParams1);
		ImageView titleShade = new ImageView(activity);
		titleShade.setId(DensityUtil.generateViewId());
		titleShade.setScaleType(ImageView.ScaleType.FIT_XY);
		titleShade.setImageDrawable(drawables.getDrawable("img_titleshade.png"));
		android.widget.RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				-1, -2);
		layoutParams2.addRule(3, titleBar.getId());
		contentLayer.addView(titleShade, layoutParams2);
		int dealHeight = DensityUtil.dip2px(activity, 35.5F);
		android.widget.RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				-1, dealHeight);
		layoutParams3.addRule(3, titleShade.getId());

		// Deal info bar showing the product name
		dealInfo = new DealInfoView(activity);
		// The deal bar's fields are filled in here directly: a product label followed by the
		// single-line product name view, vertically centred.
		DealInfoView dealView = dealInfo;
		dealView.rootLayout = new LinearLayout(dealView.activity);
		DrawableLoader dealDrawables = DrawableLoader.getInstance(dealView.activity);
		dealView.rootLayout.setBackgroundDrawable(dealDrawables.getDrawable("bg_dealinfo.png"));
		dealView.productRow = new LinearLayout(dealView.activity);
		TextView productLabel = new TextView(dealView.activity);
		productLabel.setTextSize(16F);
		productLabel.setText(PayMessages.getMessage(MessageKey.tip_product));
		productLabel.setTextColor(-7829368);
		dealView.productNameView = new TextView(dealView.activity);
		dealView.productNameView.setTextSize(16F);
		dealView.productNameView.setTextColor(-13421773);
		dealView.productNameView.setSingleLine();
		dealView.productRow.addView(productLabel);
		dealView.productRow.addView(dealView.productNameView);
		android.widget.LinearLayout.LayoutParams productRowParams = new LinearLayout.LayoutParams(
				-2, -2);
		productRowParams.gravity = 16;
		dealView.rootLayout.addView(dealView.productRow, productRowParams);
		LinearLayout dealLayout = dealView.rootLayout;
		dealLayout.setId(DensityUtil.generateViewId());
		contentLayer.addView(dealLayout, layoutParams3);
		ImageView dealShade = new ImageView(activity);
		dealShade.setId(DensityUtil.generateViewId());
		dealShade.setScaleType(ImageView.ScaleType.FIT_XY);
		dealShade.setImageDrawable(drawables.getDrawable("img_dealshade.png"));
		android.widget.RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
				-1, -2);
		layoutParams5.addRule(3, dealLayout.getId());
		contentLayer.addView(dealShade, layoutParams5);
		// The input page's own layout is nested in two match-parent RelativeLayouts inside a
		// vertical LinearLayout, which is pinned below the deal shade and so takes the rest of the
		// height.
		inputPage = new PayViewHolder(activity,
				payController);
		inputPage.rootLayout.setId(DensityUtil.generateViewId());
		LinearLayout inputContainer = new LinearLayout(activity);
		inputContainer.setOrientation(1);
		RelativeLayout inputWrapper = new RelativeLayout(activity);
		android.widget.LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				-1, -1);
		inputContainer.addView(inputWrapper, linearLayoutParams);
		RelativeLayout inputHolder = new RelativeLayout(activity);
		android.widget.RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(
				-1, -1);
		inputHolder.addView(inputPage.rootLayout, layoutParams9);
		android.widget.RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(
				-1, -1);
		inputWrapper.addView(inputHolder, layoutParams10);
		android.widget.RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(
				-1, -1);
		layoutParams11.addRule(3, dealShade.getId());
		contentLayer.addView(inputContainer, layoutParams11);

		// Loading
		loadingPage = new ProgressOverlayView(activity);
		// Added after the content layer, the loading view draws above it until showOverlay removes
		// it.
		loadingPage.setMessage(PayMessages
				.getMessage(MessageKey.loading_state_loading));
		rootFrame.addView(loadingPage);
	}

	/**
	 * Detaches the overlay but keeps it for reuse; the loading view is not put back.
	 */
	public final void hideOverlay() {
		if (overlay != null) {
			rootFrame.removeView(overlay);
		}
	}

	/**
	 * The first call attaches the view and a different view replaces the current one. The same
	 * view is not added again, because a view that already has a parent cannot be added twice.
	 */
	public final void showPage(View v) {
		if (currentPage == null) {
			rootFrame.addView(v);
			currentPage = v;
		} else if (v != currentPage) {
			rootFrame.removeView(currentPage);
			rootFrame.addView(v);
			currentPage = v;
		}

		// INVISIBLE (4) hides the content layer but keeps its layout; the page is set VISIBLE (0)
		// in case hidePage made it GONE.
		contentLayer.setVisibility(4);
		currentPage.setVisibility(0);
	}

	/**
	 * Both branches dim with the same translucent black, and consumeTouch only picks the touch
	 * listener; ConsumeTouchListener swallows every touch on the dimmed area.
	 */
	public final void showOverlay(View view, boolean consumeTouch) {

		if (overlay == null) {
			overlay = new RelativeLayout(activity);
		}

		if (consumeTouch) {
			overlay.setBackgroundColor(0x88000000);
			overlay.setOnTouchListener(new ConsumeTouchListener(this));
		} else {
			overlay.setBackgroundColor(0x88000000);
			overlay.setOnTouchListener(new PageOverlayTouchListener(this));
		}

		android.widget.RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();

		// With no layout params, the dialog width is three quarters of the shorter side, e.g.
		// 1080x1920 gives 810, and it is centred.
		if (params == null) {
			// The frame size is 0 before the first layout; the screen's size stands in for it then.
			int width = rootFrame.getWidth() > 0 ? rootFrame.getWidth() : ScreenSize.getScreenWidth(activity);
			int height = rootFrame.getHeight() > 0 ? rootFrame.getHeight() : ScreenSize.getScreenHeight(activity);

			int maxWidth;

			// Landscape uses the height instead, so 1920x1080 also gives 810.
			if (width > height) {
				maxWidth = height * 3 / 4;
			} else {
				maxWidth = width * 3 / 4;
			}

			params = new RelativeLayout.LayoutParams(maxWidth,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		}

		// Removing the overlay before adding it again keeps it a single, topmost child even on
		// repeated calls.
		rootFrame.removeView(loadingPage);
		rootFrame.removeView(overlay);

		// Only the latest view stays in the overlay; any previous dialog is dropped.
		overlay.removeAllViews();
		overlay.addView(view, params);
		rootFrame.addView(overlay);
	}

	
	/**
	 * GONE (8) takes the page out of layout while it stays attached, so a later showPage with the
	 * same view just makes it visible again.
	 */
	public final void hidePage() {
		if (currentPage != null) {
			currentPage.setVisibility(8);
			contentLayer.setVisibility(0);
		}
	}
}
