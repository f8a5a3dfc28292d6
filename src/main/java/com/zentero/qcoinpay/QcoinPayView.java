/*
 * Builds a payment-password setup form entirely in code and exposes it through getRootLayout for
 * the host to attach. The constructor fills rootLayout with a title bar, a scrolling column of
 * inputs, a security-question picker and a submit button, and keeps the inputs, the question label
 * and the chosen questionId in package fields. The listener classes read and write those fields.
 * The picker's touch listener calls showDropdown, which builds a full-screen overlay with the
 * question list on first use and reuses it afterwards, while item clicks and overlay touches call
 * hideDropdown. Back actions and validated submissions both end at the PayUiListener.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Q币支付、设置支付密码调起视图
 *
 */
public class QcoinPayView {
	
	/**
	 * The Activity used as context for every view, for density and screen-size lookups, and for
	 * the toasts shown by SubmitClickListener.
	 */
	Activity activity;
	//密码输入栏
	EditText loginPwdInput;
	/**
	 * The new-password and confirmation fields are both capped at 18 characters by an input
	 * filter; SubmitClickListener compares their trimmed texts for equality.
	 */
	EditText setPwdInput;
	EditText surePwdInput;
	EditText answerInput;
	/**
	 * Shown after the login-name prefix, and compared with the trimmed new password at submit,
	 * which is rejected when the two are equal.
	 */
	String username;
	//下拉视图
	ListView dropdownList;
	/**
	 * The overlay and list stay null until the first showDropdown call creates them; hideDropdown
	 * and handleBack both check for that null case.
	 */
	RelativeLayout dropdownOverlay;
	LabelTextView questionLabel;
	/**
	 * Starts at 7, the value DropdownItemClickListener would store for position 0 (0 + 1 + 6),
	 * matching the label's initial text reminderQuestions[0], so an untouched picker submits a
	 * consistent id.
	 */
	int questionId = 7;
	RelativeLayout rootLayout;
	/**
	 * Supplies every drawable here; each setStateBackground call in this class passes the same
	 * file as its first and third argument.
	 */
	DrawableLoader drawableLoader;
	/**
	 * Receives both the back action through showMessage and, from SubmitClickListener, the
	 * validated form values through onPayResult.
	 */
	PayUiListener listener;
	public QcoinPayView(Activity act, String username,
			PayUiListener listener) {
		this.activity = act;
		this.listener = listener;
		this.drawableLoader = DrawableLoader.getInstance(this.activity);
		this.username = username;
		// About 3 dp in pixels, reused as inner padding for the inputs and the picker and as the
		// arrow's margins.
		int sizeThree = DensityUtil.dipToPx(this.activity, 3.0F);
		int sizeMain;
		// The shorter screen side over 12 sets the form's padding on all four sides; a 720 x 1280
		// screen gives 720 / 12 = 60 px in either orientation.
		if (ScreenSize.getScreenWidth(this.activity) > ScreenSize
				.getScreenHeight(this.activity)) {
			sizeMain = ScreenSize.getScreenHeight(this.activity) / 12;
		} else {
			sizeMain = ScreenSize.getScreenWidth(this.activity) / 12;
		}
		int sizeFormEditLayout = DensityUtil.dipToPx(this.activity, 8.0F);
		int sizeFormTitleLayout = DensityUtil.dipToPx(this.activity, 12.0F);
		// Outermost container returned by getRootLayout; it holds the content column first and,
		// once showDropdown runs, the overlay above it.
		this.rootLayout = new RelativeLayout(this.activity);

		//#mark 整体纵向布局
		LinearLayout verticalContentLayout = new LinearLayout(this.activity);
		verticalContentLayout.setOrientation(LinearLayout.VERTICAL);
		// 标题栏
		TextView btnLeft = new TextView(this.activity);
		this.drawableLoader.setStateBackground(
				btnLeft, "bg_titlebtn_nor.9.png", "bg_titlebtn_press.9.png",
				"bg_titlebtn_nor.9.png");
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTextSize(13.0F);
		btnLeft.setGravity(Gravity.CENTER);
		String backStr = PayMessages.getMessage(MessageKey.goback);
		btnLeft.setText(backStr);
		int sizeFiftyFiveFive = DensityUtil.dipToPx(this.activity, 55.5F);
		int backButtonHeight = DensityUtil.dipToPx(this.activity, 32.5F);
		RelativeLayout.LayoutParams localLayoutParamsBtnBack = new RelativeLayout.LayoutParams(
				sizeFiftyFiveFive, backButtonHeight);
		btnLeft.setLayoutParams(localLayoutParamsBtnBack);
		// The title bar takes btnLeft as its left button; BackClickListener gives it the same
		// effect as handleBack when no dropdown is open.
		TitleBarView titleBarView = new TitleBarView(this.activity, btnLeft);
		titleBarView.setId(DensityUtil.generateViewId());
		titleBarView.setLeftClickListener(new BackClickListener(this));
		int titleBarHeight = DensityUtil.dipToPx(
				this.activity, 48.5F);
		LinearLayout.LayoutParams localLayoutParamsTitleBarLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, titleBarHeight);
		verticalContentLayout.addView(titleBarView, localLayoutParamsTitleBarLayout);
		//标题栏阴影
		ImageView shade = new ImageView(this.activity);
		shade.setScaleType(ScaleType.FIT_XY);
		shade.setImageDrawable(this.drawableLoader
				.getDrawable("img_titleshade.png"));
		LinearLayout.LayoutParams localLayoutParamsShadowLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		verticalContentLayout.addView(shade, localLayoutParamsShadowLayout);
		
		//#mark 表单内容纵向布局
		LinearLayout horizontalContentLayout = new LinearLayout(
				this.activity);
		// Stacks every form row top to bottom with sizeMain padding; it is wrapped in the
		// ScrollView below so the rows can scroll when they exceed the screen height.
		horizontalContentLayout.setOrientation(LinearLayout.VERTICAL);
		horizontalContentLayout.setPadding(sizeMain,
				sizeMain, sizeMain, sizeMain);
		//用户名称
		TextView logNameView = new TextView(this.activity);
		logNameView.setSingleLine();
		logNameView.setTextColor(Color.parseColor("#333333"));
		logNameView.setTextSize(16.0F);
		String loginName = PayMessages.getMessage(MessageKey.tip_logname) + username;
		logNameView.setText(loginName);
		horizontalContentLayout.addView(logNameView);
		//填写登录密码布局
		loginPwdInput = new EditText(this.activity);
		loginPwdInput.setSingleLine();
		loginPwdInput.setTextColor(Color.parseColor("#333333"));
		loginPwdInput.setTextSize(14.0F);
		loginPwdInput.setHintTextColor(Color.GRAY);
		loginPwdInput.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		Drawable drawableEditBg = this.drawableLoader.getDrawable("bg_edt.9.png");
		loginPwdInput.setBackgroundDrawable(drawableEditBg);
		String logPwd = PayMessages
				.getMessage(MessageKey.tip_logpwd);
		loginPwdInput.setHint(logPwd);
		// The password variation masks typed characters; the login-password field has no length
		// filter, unlike the two payment-password fields.
		loginPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		int loginPwdInputHeight = DensityUtil.dipToPx(
				this.activity, 33.5F);
		LinearLayout.LayoutParams localLayoutParamsLoginPwdInputLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				loginPwdInputHeight);
		localLayoutParamsLoginPwdInputLayout
				.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(loginPwdInput,
				localLayoutParamsLoginPwdInputLayout);
		// 设置支付密码布局
		setPwdInput = new EditText(this.activity);
		setPwdInput.setSingleLine();
		setPwdInput.setTextColor(Color.parseColor("#333333"));
		setPwdInput.setTextSize(14.0F);
		// The filter stops input past 18 characters, the same upper bound SubmitClickListener
		// checks; the lower bound of 6 is only enforced at submit.
		setPwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		setPwdInput.setHintTextColor(Color.GRAY);
		setPwdInput.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		Drawable drawableSetPwdEditBg = this.drawableLoader
				.getDrawable("bg_edt.9.png");
		setPwdInput.setBackgroundDrawable(drawableSetPwdEditBg);
		String setPwd = PayMessages
				.getMessage(MessageKey.tip_setpay_pwd);
		setPwdInput.setHint(setPwd);
		setPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		int setPwdInputHeight= DensityUtil.dipToPx(this.activity,
				33.5F);
		LinearLayout.LayoutParams localLayoutParamsSetPwdInputLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, setPwdInputHeight);
		localLayoutParamsSetPwdInputLayout
				.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(setPwdInput,
				localLayoutParamsSetPwdInputLayout);

		// 确认支付密码布局
		surePwdInput = new EditText(this.activity);
		surePwdInput.setSingleLine();
		surePwdInput.setTextColor(Color.parseColor("#333333"));
		surePwdInput.setTextSize(14.0F);
		surePwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		surePwdInput.setHintTextColor(Color.GRAY);
		surePwdInput.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		Drawable drawableSurePwdEditBg = this.drawableLoader
				.getDrawable("bg_edt.9.png");
		surePwdInput.setBackgroundDrawable(drawableSurePwdEditBg);
		String surePwd = PayMessages
				.getMessage(MessageKey.tip_surepay_pwd);
		surePwdInput.setHint(surePwd);
		surePwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		int surePwdInputHeight = DensityUtil.dipToPx(
				this.activity, 33.5F);
		LinearLayout.LayoutParams localLayoutParamsSurePwdLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, surePwdInputHeight);
		localLayoutParamsSurePwdLayout
				.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(surePwdInput,
				localLayoutParamsSurePwdLayout);
		// 密码描述布局
		TextView pwdDes = new TextView(this.activity);
		pwdDes.setTextColor(Color.GRAY);
		pwdDes.setTextSize(12.0F);
		String des = PayMessages
				.getMessage(MessageKey.tip_pwd_des_new);
		pwdDes.setText(des);
		LinearLayout.LayoutParams localLayoutParamsPwdDes = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		localLayoutParamsPwdDes.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(pwdDes, localLayoutParamsPwdDes);
		// 设置密保问题布局
		TextView propertyQuestion = new TextView(this.activity);
		propertyQuestion.setTextColor(Color.parseColor("#333333"));
		propertyQuestion.setTextSize(16.0F);
		String setProtQues = PayMessages
				.getMessage(MessageKey.tip_setsafe_question);
		propertyQuestion.setText(setProtQues);
		LinearLayout.LayoutParams localLayoutParamsPropertyQues = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		localLayoutParamsPropertyQues.setMargins(0, sizeFormTitleLayout,
				0, 0);
		horizontalContentLayout.addView(propertyQuestion,
				localLayoutParamsPropertyQues);
		//下拉背景
		Drawable drawableSpinnerBgPress = this.drawableLoader
				.getDrawable("bg_spriner_press.9.png");
		Drawable drawableSpinnerBg = this.drawableLoader
				.getDrawable("bg_spriner_nor.9.png");
		RelativeLayout spinnerButton = new RelativeLayout(
				this.activity);
        // Acts as the question picker: a relative layout with the arrow on the right and the
        // current question to its left, drawn with the normal spinner background until pressed.
        spinnerButton.setBackgroundDrawable(drawableSpinnerBg);
		spinnerButton.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		spinnerButton.setFocusable(true);
		spinnerButton.setFocusableInTouchMode(true);
		// PressStateTouchListener swaps between the pressed and normal drawables and calls
		// showDropdown on a release inside the bounds; it consumes every touch, so no click
		// listener is set here.
		spinnerButton.setOnTouchListener(new PressStateTouchListener(this, drawableSpinnerBgPress, drawableSpinnerBg));
		//下拉箭头
		ImageView iconDropdownView = new ImageView(this.activity);
		// A generated id lets questionLabel's LEFT_OF rule reference the arrow.
		iconDropdownView.setId(DensityUtil.generateViewId());
		this.drawableLoader.setImage(iconDropdownView, "img_arrow.png");
		int sizeTwelveFive = DensityUtil.dipToPx(this.activity, 12.5F);
		int sizeSevenFive = DensityUtil.dipToPx(this.activity, 7.5F);
		RelativeLayout.LayoutParams localLayoutParamsArrow = new RelativeLayout.LayoutParams(
				sizeTwelveFive, sizeSevenFive);
		localLayoutParamsArrow.setMargins(sizeThree, sizeThree, sizeThree,
				sizeThree);
		// Pins the arrow to the right edge, vertically centred, with sizeThree margins on each
		// side.
		localLayoutParamsArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		localLayoutParamsArrow.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		spinnerButton.addView(iconDropdownView, localLayoutParamsArrow);
		//问题
		questionLabel = new LabelTextView(this.activity);
		questionLabel.setTextSize(14.0F);
		questionLabel.setTextColor(Color.parseColor("#333333"));
		// Gets the whole question array and shows index 0 first; DropdownItemClickListener later
		// replaces the text with the chosen entry.
		questionLabel
				.setLabels(SecurityQuestions.reminderQuestions);
		questionLabel
				.setText(SecurityQuestions.reminderQuestions[0]);
		RelativeLayout.LayoutParams localLayoutParamsQuestionLabel = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		localLayoutParamsQuestionLabel.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// Ends the label at the arrow's left edge so long question text does not run under the
		// arrow.
		localLayoutParamsQuestionLabel.addRule(RelativeLayout.LEFT_OF,
				iconDropdownView.getId());
		spinnerButton.addView(questionLabel, localLayoutParamsQuestionLabel);
		int spinnerHeight = DensityUtil.dipToPx(this.activity,
				33.5F);
		LinearLayout.LayoutParams localLayoutParamsSpinnerButton = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, spinnerHeight);
		localLayoutParamsSpinnerButton.setMargins(0, sizeFormEditLayout, 0,
				0);
		horizontalContentLayout.addView(spinnerButton, localLayoutParamsSpinnerButton);
		//答案
		TextView answerTip = new TextView(this.activity);
		answerTip.setTextSize(16.0F);
		answerTip.setTextColor(Color.parseColor("#333333"));
		String text = PayMessages
				.getMessage(MessageKey.tip_setsafe_answer);
		answerTip.setText(text);
		LinearLayout.LayoutParams localLayoutParamsAnswerTip = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		localLayoutParamsAnswerTip.setMargins(0, sizeFormTitleLayout, 0, 0);
		horizontalContentLayout.addView(answerTip, localLayoutParamsAnswerTip);
		//答案输入框布局
		answerInput = new EditText(this.activity);
		answerInput.setSingleLine();
		answerInput.setTextColor(Color.parseColor("#333333"));
		answerInput.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		Drawable drawableAnswerEditBg = this.drawableLoader
				.getDrawable("bg_edt.9.png");
		this.answerInput.setBackgroundDrawable(drawableAnswerEditBg);
		int answerInputHeight = DensityUtil.dipToPx(this.activity,
				33.5F);
		LinearLayout.LayoutParams localLayoutParamsAnswerInputLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, answerInputHeight);
		localLayoutParamsAnswerInputLayout.setMargins(0,
				sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(this.answerInput, localLayoutParamsAnswerInputLayout);
		//答案描述
		TextView answerDesView = new TextView(this.activity);
		answerDesView.setTextColor(Color.GRAY);
		answerDesView.setTextSize(12.0F);
		String answerDes = PayMessages
				.getMessage(MessageKey.tip_answer_des_new);
		answerDesView.setText(answerDes);
		LinearLayout.LayoutParams localLayoutParamsAnswerDes = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		localLayoutParamsAnswerDes.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(answerDesView, localLayoutParamsAnswerDes);
		//确认布局
		TextView sureLayout = new TextView(this.activity);
		sureLayout.setGravity(Gravity.CENTER);
		sureLayout.setTextSize(16.0F);
		sureLayout.setTextColor(Color.WHITE);
		this.drawableLoader.setStateBackground(
				sureLayout, "btn_nor.9.png", "btn_press.9.png",
				"btn_nor.9.png");
		String sureCommit = PayMessages
				.getMessage(MessageKey.tip_sure_commit);
		sureLayout.setText(sureCommit);
		// On click it reads all four inputs and questionId from this view and validates them.
		SubmitClickListener submitListener = new SubmitClickListener(this);
		sureLayout.setOnClickListener(submitListener);
		int submitHeight = DensityUtil.dipToPx(this.activity, 40.5F);
		LinearLayout.LayoutParams localLayoutParamsSureLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, submitHeight);
		int submitTopMargin = DensityUtil
				.dipToPx(this.activity, 20.0F);
		localLayoutParamsSureLayout.setMargins(0, submitTopMargin, 0, 0);
		horizontalContentLayout.addView(sureLayout, localLayoutParamsSureLayout);
		//滚动布局
		ScrollView localScrollView = new ScrollView(this.activity);
		// The ScrollView holds only the form column; the title bar and shade above it stay fixed.
		localScrollView.addView(horizontalContentLayout, new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		verticalContentLayout.addView(localScrollView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The content column is rootLayout's first child, so the overlay added later by
		// showDropdown is drawn over it.
		this.rootLayout.addView(verticalContentLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @Description 显示下拉列表,首次调用时创建
	 */
	static void showDropdown(QcoinPayView payView) {
		// Everything inside this block runs once per view: later calls skip it and only make the
		// existing overlay visible again.
		if (payView.dropdownOverlay == null) {
			payView.dropdownOverlay = new RelativeLayout(
					payView.activity);
			payView.dropdownList = new ListView(
					payView.activity);
			payView.dropdownList.setCacheColorHint(Color.TRANSPARENT);
			Drawable localDrawable = payView.drawableLoader.getDrawable("img_line.png");
			payView.dropdownList.setDivider(localDrawable);
			payView.drawableLoader.setBackground(payView.dropdownList, "bg_cover.9.png");
			// The adapter and the label share SecurityQuestions.reminderQuestions, so a list
			// position is also the label's array index.
			AmountAdapter localAmountAdapter = new AmountAdapter(
					payView.activity, SecurityQuestions.reminderQuestions);
			payView.dropdownList.setAdapter(localAmountAdapter);
			payView.dropdownList
					.setOnItemClickListener(new DropdownItemClickListener(payView, localAmountAdapter));
			// The list width is three quarters of the shorter side of rootLayout, as measured at
			// the first call; a 1080 x 1794 root gives 1080 * 3 / 4 = 810 px. Because the block
			// runs once, later size changes do not resize the list.
			int rootWidth = payView.rootLayout.getWidth();
			int rootHeight = payView.rootLayout.getHeight();
			int listWidth;
			if (rootWidth > rootHeight) {
				listWidth = (rootHeight * 3) / 4;
			} else {
				listWidth = (rootWidth * 3) / 4;
			}
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
					listWidth, LayoutParams.WRAP_CONTENT);
			localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			payView.dropdownOverlay.setBackgroundColor(-2013265920);
			// Touches on the overlay outside the list close it on release.
			OverlayTouchListener overlayTouchListener = new OverlayTouchListener(
					payView);
			payView.dropdownOverlay
					.setOnTouchListener(overlayTouchListener);
			RelativeLayout.LayoutParams overlayParam = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The overlay fills rootLayout on top of the form, so while visible it takes the
			// touches that would otherwise reach the form.
			payView.rootLayout.addView(payView.dropdownOverlay,
					overlayParam);
			payView.dropdownOverlay.addView(payView.dropdownList,
					localLayoutParams);
		}
		// Reached on every call; on repeat calls this is the only step, reversing hideDropdown's
		// GONE.
		payView.dropdownOverlay.setVisibility(View.VISIBLE);
	}

	/**
	 * @Description 隐藏下拉列表
	 */
	final void hideDropdown() {
		// Does nothing before the first showDropdown; GONE also removes the overlay from layout,
		// and the overlay keeps its list and adapter for reuse.
		if (dropdownOverlay != null) {
			dropdownOverlay.setVisibility(View.GONE);
		}
	}
	
	public final void handleBack() {
		// isShown is false whenever an ancestor is not visible, so a hidden overlay makes the list
		// count as not shown; back then goes to showMessage as BackClickListener does, and
		// otherwise it only closes the open dropdown.
		if (dropdownList == null || !dropdownList.isShown()) {
			listener.showMessage(QcoinPayView.class.getName());
		} else {
			hideDropdown();	
		}
	}

	/**
	 * The host attaches this layout; showDropdown reads its measured width and height, which stay
	 * 0 until it has been laid out.
	 */
	public final RelativeLayout getRootLayout() {
		return this.rootLayout;
	}

}
