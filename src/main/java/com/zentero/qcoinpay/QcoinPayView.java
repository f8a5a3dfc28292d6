package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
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
	
	Activity activity;
	//密码输入栏
	EditText loginPwdInput;
	EditText setPwdInput;
	EditText surePwdInput;
	EditText answerInput;
	String username;
	//下拉视图
	ListView dropdownList;
	RelativeLayout dropdownOverlay;
	LabelTextView questionLabel;
	/**
	 * The default question id of 7 matches the first entry of reminderQuestions, because
	 * DropdownItemClickListener maps position 0 to 7.
	 */
	int questionId = 7;
	RelativeLayout rootLayout;
	DrawableLoader drawableLoader;
	PayUiListener listener;
	public QcoinPayView(Activity act, String paramString,
			PayUiListener paramPayUiListener) {
		this.activity = act;
		this.listener = paramPayUiListener;
		Activity localActivity1 = this.activity;
		this.drawableLoader = DrawableLoader.getInstance(localActivity1);
		this.username = paramString;
		Activity localActivity2 = this.activity;
		int sizeThree = DensityUtil.dipToPx(localActivity2, 3.0F);
		int sizeMain;
		Activity localActivity4;
		// The base padding is one twelfth of the shorter screen side, so the form keeps the same
		// proportions in either orientation; a 720 px wide portrait screen gives 60 px.
		if (ScreenSize.getScreenWidth(this.activity) > ScreenSize
				.getScreenHeight(this.activity)) {
			Activity localActivity3 = this.activity;
			sizeMain = ScreenSize.getScreenHeight(localActivity3) / 12;
		} else {
			localActivity4 = this.activity;
			sizeMain = ScreenSize.getScreenWidth(localActivity4) / 12;
		}
		Activity localActivity5 = this.activity;
		int sizeFormEditLayout = DensityUtil.dipToPx(localActivity5, 8.0F);
		Activity localActivity6 = this.activity;
		int sizeFormTitleLayout = DensityUtil.dipToPx(localActivity6, 12.0F);
		// The root is a RelativeLayout so that showDropdown can later add a full-screen overlay on
		// top of the form.
		this.rootLayout = new RelativeLayout(this.activity);

		//#mark 整体纵向布局
		LinearLayout verticalContentLayout = new LinearLayout(this.activity);
		verticalContentLayout.setOrientation(LinearLayout.VERTICAL);
		// 标题栏
		Activity localActivity7 = this.activity;
		TextView btnLeft = new TextView(localActivity7);
		this.drawableLoader.setStateBackground(
				btnLeft, "bg_titlebtn_nor.9.png", "bg_titlebtn_press.9.png",
				"bg_titlebtn_nor.9.png");
		btnLeft.setTextColor(Color.WHITE);
		btnLeft.setTextSize(13.0F);
		btnLeft.setGravity(Gravity.CENTER);
		String backStr = PayMessages.getMessage(MessageKey.goback);
		btnLeft.setText(backStr);
		Activity localActivity8 = this.activity;
		int sizeFiftyFiveFive = DensityUtil.dipToPx(localActivity8, 55.5F);
		Activity localActivity9 = this.activity;
		int sizeThirdTwoFive = DensityUtil.dipToPx(localActivity9, 32.5F);
		RelativeLayout.LayoutParams localLayoutParamsBtnBack = new RelativeLayout.LayoutParams(
				sizeFiftyFiveFive, sizeThirdTwoFive);
		btnLeft.setLayoutParams(localLayoutParamsBtnBack);
		Activity localActivity10 = this.activity;
		TitleBarView titleBarView = new TitleBarView(localActivity10, btnLeft);
		// A generated id is set here so that sibling views in a RelativeLayout can position
		// themselves relative to this one.
		titleBarView.setId(DensityUtil.generateViewId());
		titleBarView.setLeftClickListener(new BackClickListener(this));
		Activity localActivity12 = this.activity;
		int sizeFourpointFiveThree = DensityUtil.dipToPx(
				localActivity12, 48.5F);
		LinearLayout.LayoutParams localLayoutParamsTitleBarLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, sizeFourpointFiveThree);
		verticalContentLayout.addView(titleBarView, localLayoutParamsTitleBarLayout);
		//标题栏阴影
		Activity localActivity13 = this.activity;
		ImageView shade = new ImageView(localActivity13);
		shade.setScaleType(ScaleType.FIT_XY);
		shade.setImageDrawable(this.drawableLoader
				.getDrawable("img_titleshade.png"));
		LinearLayout.LayoutParams localLayoutParamsShadowLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		verticalContentLayout.addView(shade, localLayoutParamsShadowLayout);
		
		//#mark 表单内容纵向布局
		LinearLayout horizontalContentLayout = new LinearLayout(
				this.activity);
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
		Activity localActivity14 = this.activity;
		loginPwdInput = new EditText(localActivity14);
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
		// 0x81 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, which masks the
		// typed characters.
		loginPwdInput.setInputType(0x81);
		Activity localActivity15 = this.activity;
		int sizeThirdThreePointFive = DensityUtil.dipToPx(
				localActivity15, 33.5F);
		LinearLayout.LayoutParams localLayoutParamsLoginPwdInputLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				sizeThirdThreePointFive);
		localLayoutParamsLoginPwdInputLayout
				.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(loginPwdInput,
				localLayoutParamsLoginPwdInputLayout);
		// 设置支付密码布局
		Activity localActivity16 = this.activity;
		setPwdInput = new EditText(localActivity16);
		setPwdInput.setSingleLine();
		setPwdInput.setTextColor(Color.parseColor("#333333"));
		setPwdInput.setTextSize(14.0F);
		// The 18-character cap matches the upper bound that SubmitClickListener checks, so any
		// over-length input that still gets there comes only from leading or trailing spaces that
		// trim removes.
		setPwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		setPwdInput.setHintTextColor(Color.GRAY);
		setPwdInput.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		Drawable localDrawable2 = this.drawableLoader
				.getDrawable("bg_edt.9.png");
		setPwdInput.setBackgroundDrawable(localDrawable2);
		String setPwd = PayMessages
				.getMessage(MessageKey.tip_setpay_pwd);
		setPwdInput.setHint(setPwd);
		setPwdInput.setInputType(0x81);
		Activity localActivity17 = this.activity;
		int sizeThirdThreeFive= DensityUtil.dipToPx(localActivity17,
				33.5F);
		LinearLayout.LayoutParams localLayoutParamsSetPwdInputLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, sizeThirdThreeFive);
		localLayoutParamsSetPwdInputLayout
				.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(setPwdInput,
				localLayoutParamsSetPwdInputLayout);

		// 确认支付密码布局
		Activity localActivity18 = this.activity;
		surePwdInput = new EditText(localActivity18);
		surePwdInput.setSingleLine();
		surePwdInput.setTextColor(Color.parseColor("#333333"));
		surePwdInput.setTextSize(14.0F);
		surePwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
		surePwdInput.setHintTextColor(Color.GRAY);
		surePwdInput.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		Drawable localDrawable3 = this.drawableLoader
				.getDrawable("bg_edt.9.png");
		surePwdInput.setBackgroundDrawable(localDrawable3);
		String surePwd = PayMessages
				.getMessage(MessageKey.tip_surepay_pwd);
		surePwdInput.setHint(surePwd);
		surePwdInput.setInputType(0x81);
		Activity localActivity19 = this.activity;
		int sizeThirdThreeFive2 = DensityUtil.dipToPx(
				localActivity19, 33.5F);
		LinearLayout.LayoutParams localLayoutParamsSurePwdLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, sizeThirdThreeFive2);
		localLayoutParamsSurePwdLayout
				.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(surePwdInput,
				localLayoutParamsSurePwdLayout);
		// 密码描述布局
		Activity localActivity20 = this.activity;
		TextView pwdDes = new TextView(localActivity20);
		pwdDes.setTextColor(Color.GRAY);
		pwdDes.setTextSize(12.0F);
		String des = PayMessages
				.getMessage(MessageKey.tip_pwd_des_new);
		pwdDes.setText(des);
		LinearLayout.LayoutParams localLayoutParamsPwdDes = new LinearLayout.LayoutParams(
				-1, -1);
		localLayoutParamsPwdDes.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(pwdDes, localLayoutParamsPwdDes);
		// 设置密保问题布局
		Activity localActivity21 = this.activity;
		TextView propertyQuestion = new TextView(localActivity21);
		propertyQuestion.setTextColor(Color.parseColor("#333333"));
		propertyQuestion.setTextSize(16.0F);
		String setProtQues = PayMessages
				.getMessage(MessageKey.tip_setsafe_question);
		propertyQuestion.setText(setProtQues);
		LinearLayout.LayoutParams localLayoutParamsPropertyQues = new LinearLayout.LayoutParams(
				-1, -1);
		localLayoutParamsPropertyQues.setMargins(0, sizeFormTitleLayout,
				0, 0);
		horizontalContentLayout.addView(propertyQuestion,
				localLayoutParamsPropertyQues);
		//下拉背景
		Drawable drawableSpinnerBgPress = this.drawableLoader
				.getDrawable("bg_spriner_press.9.png");
		Drawable drawableSpinnerBg = this.drawableLoader
				.getDrawable("bg_spriner_nor.9.png");
		Activity localActivity22 = this.activity;
		RelativeLayout spinnerButton = new RelativeLayout(
				localActivity22);
        spinnerButton.setBackgroundDrawable(drawableSpinnerBg);
		spinnerButton.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		// The spinner takes focus so that touching it pulls focus away from the text inputs; its
		// press highlight and the dropdown opening are both handled in PressStateTouchListener.
		spinnerButton.setFocusable(true);
		spinnerButton.setFocusableInTouchMode(true);
		spinnerButton.setOnTouchListener(new PressStateTouchListener(this, drawableSpinnerBgPress, drawableSpinnerBg));
		//下拉箭头
		Activity localActivity23 = this.activity;
		ImageView iconDropdownView = new ImageView(localActivity23);
		iconDropdownView.setId(DensityUtil.generateViewId());
		this.drawableLoader.setImage(iconDropdownView, "img_arrow.png");
		Activity localActivity24 = this.activity;
		int sizeTwelveFive = DensityUtil.dipToPx(localActivity24, 12.5F);
		Activity localActivity25 = this.activity;
		int sizeSevenFive = DensityUtil.dipToPx(localActivity25, 7.5F);
		RelativeLayout.LayoutParams localLayoutParamss2 = new RelativeLayout.LayoutParams(
				sizeTwelveFive, sizeSevenFive);
		localLayoutParamss2.setMargins(sizeThree, sizeThree, sizeThree,
				sizeThree);
		localLayoutParamss2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// In addRule, -1 is RelativeLayout.TRUE, which switches on these alignment rules.
		localLayoutParamss2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		spinnerButton.addView(iconDropdownView, localLayoutParamss2);
		//问题
		Activity localActivity26 = this.activity;
		questionLabel = new LabelTextView(localActivity26);
		questionLabel.setTextSize(14.0F);
		questionLabel.setTextColor(Color.parseColor("#333333"));
		questionLabel
				.setLabels(SecurityQuestions.reminderQuestions);
		// The label starts on question 0, which must agree with the initial questionId of 7.
		questionLabel
				.setText(SecurityQuestions.reminderQuestions[0]);
		RelativeLayout.LayoutParams localLayoutParamss3 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		localLayoutParamss3.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// The label sits to the left of the arrow, which is why the arrow got its generated id
		// before this point.
		localLayoutParamss3.addRule(RelativeLayout.LEFT_OF,
				iconDropdownView.getId());
		spinnerButton.addView(questionLabel, localLayoutParamss3);
		Activity localActivity27 = this.activity;
		int sizeThirdThreeFive3 = DensityUtil.dipToPx(localActivity27,
				33.5F);
		LinearLayout.LayoutParams localLayoutParamsSpinnerButton = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, sizeThirdThreeFive3);
		localLayoutParamsSpinnerButton.setMargins(0, sizeFormEditLayout, 0,
				0);
		horizontalContentLayout.addView(spinnerButton, localLayoutParamsSpinnerButton);
		//答案
		Activity localActivity28 = this.activity;
		TextView answerTip = new TextView(localActivity28);
		answerTip.setTextSize(16.0F);
		answerTip.setTextColor(Color.parseColor("#333333"));
		String text = PayMessages
				.getMessage(MessageKey.tip_setsafe_answer);
		answerTip.setText(text);
		LinearLayout.LayoutParams localLayoutParamsAnswerTip = new LinearLayout.LayoutParams(
				-1, -1);
		localLayoutParamsAnswerTip.setMargins(0, sizeFormTitleLayout, 0, 0);
		horizontalContentLayout.addView(answerTip, localLayoutParamsAnswerTip);
		//答案输入框布局
		Activity localActivity29 = this.activity;
		answerInput = new EditText(localActivity29);
		answerInput.setSingleLine();
		answerInput.setTextColor(Color.parseColor("#333333"));
		answerInput.setPadding(sizeThree, sizeThree, sizeThree, sizeThree);
		Drawable drawableAnswerEditBg = this.drawableLoader
				.getDrawable("bg_edt.9.png");
		this.answerInput.setBackgroundDrawable(drawableAnswerEditBg);
		Activity localActivity30 = this.activity;
		int sizeThirdThreeFive4 = DensityUtil.dipToPx(localActivity30,
				33.5F);
		LinearLayout.LayoutParams localLayoutParamsAnswerInputLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, sizeThirdThreeFive4);
		localLayoutParamsAnswerInputLayout.setMargins(0,
				sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(this.answerInput, localLayoutParamsAnswerInputLayout);
		//答案描述
		Activity localActivity31 = this.activity;
		TextView localTextView6 = new TextView(localActivity31);
		localTextView6.setTextColor(Color.GRAY);
		localTextView6.setTextSize(12.0F);
		String answerDes = PayMessages
				.getMessage(MessageKey.tip_answer_des_new);
		localTextView6.setText(answerDes);
		LinearLayout.LayoutParams localLayoutParamsAnswerDes = new LinearLayout.LayoutParams(
				-1, -1);
		localLayoutParamsAnswerDes.setMargins(0, sizeFormEditLayout, 0, 0);
		horizontalContentLayout.addView(localTextView6, localLayoutParamsAnswerDes);
		//确认布局
		Activity localActivity32 = this.activity;
		TextView sureLayout = new TextView(localActivity32);
		sureLayout.setGravity(Gravity.CENTER);
		sureLayout.setTextSize(16.0F);
		sureLayout.setTextColor(Color.WHITE);
		this.drawableLoader.setStateBackground(
				sureLayout, "btn_nor.9.png", "btn_press.9.png",
				"btn_nor.9.png");
		String str17 = PayMessages
				.getMessage(MessageKey.tip_sure_commit);
		sureLayout.setText(str17);
		SubmitClickListener submitListener = new SubmitClickListener(this);
		sureLayout.setOnClickListener(submitListener);
		Activity localActivity33 = this.activity;
		int sizeFoutTwoFive = DensityUtil.dipToPx(localActivity33, 40.5F);
		LinearLayout.LayoutParams localLayoutParamsSureLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, sizeFoutTwoFive);
		Activity localActivity34 = this.activity;
		int sizeTwo = DensityUtil
				.dipToPx(localActivity34, 20.0F);
		localLayoutParamsSureLayout.setMargins(0, sizeTwo, 0, 0);
		horizontalContentLayout.addView(sureLayout, localLayoutParamsSureLayout);
		//滚动布局
		Activity localActivity35 = this.activity;
		ScrollView localScrollView = new ScrollView(localActivity35);
		// The form is wrapped in a ScrollView so that every field remains reachable on short
		// screens and when the soft keyboard is open.
		localScrollView.addView(horizontalContentLayout, new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		verticalContentLayout.addView(localScrollView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.rootLayout.addView(verticalContentLayout, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @Description 显示下拉列表,首次调用时创建
	 */
	static void showDropdown(QcoinPayView payView) {
		// The overlay is created lazily because it measures rootLayout, which only has a size
		// after layout; later calls just show it again.
		if (payView.dropdownOverlay == null) {
			RelativeLayout localRelativeLayout2 = new RelativeLayout(
					payView.activity);
			payView.dropdownOverlay = localRelativeLayout2;
			ListView localListView = new ListView(
					payView.activity);
			payView.dropdownList = localListView;
			payView.dropdownList.setCacheColorHint(Color.TRANSPARENT);
			Drawable localDrawable = payView.drawableLoader.getDrawable("img_line.png");
			payView.dropdownList.setDivider(localDrawable);
			payView.drawableLoader.setBackground(payView.dropdownList, "bg_cover.9.png");
			AmountAdapter localAmountAdapter = new AmountAdapter(
					payView.activity, SecurityQuestions.reminderQuestions);
			payView.dropdownList.setAdapter(localAmountAdapter);
			payView.dropdownList
					.setOnItemClickListener(new DropdownItemClickListener(payView, localAmountAdapter));
			int i3 = payView.rootLayout.getWidth();
			int i4 = payView.rootLayout.getHeight();
			int i5;
			// The list is three quarters of the shorter side of the root; a 480x800 root gives 360
			// px. Its height wraps its content.
			if (i3 > i4) {
				i5 = (i4 * 3) / 4;
			} else {
				i5 = (i3 * 3) / 4;
			}
			RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
					i5, -2);
			int i7 = RelativeLayout.CENTER_IN_PARENT;
			int i8 = -1;
			localLayoutParams.addRule(i7, i8);
			// -2013265920 is the ARGB value 0x88000000, a semi-transparent black that dims the
			// form behind the list.
			payView.dropdownOverlay.setBackgroundColor(-2013265920);
			OverlayTouchListener overlayTouchListener = new OverlayTouchListener(
					payView);
			payView.dropdownOverlay
					.setOnTouchListener(overlayTouchListener);
			RelativeLayout.LayoutParams overlayParam = new RelativeLayout.LayoutParams(
					-1, -1);
			// The overlay must be added after the form so that it draws on top and receives
			// touches first.
			payView.rootLayout.addView(payView.dropdownOverlay,
					overlayParam);
			payView.dropdownOverlay.addView(payView.dropdownList,
					localLayoutParams);
		}
		payView.dropdownOverlay.setVisibility(View.VISIBLE);
	}

	/**
	 * @Description 隐藏下拉列表
	 */
	final void hideDropdown() {
		if (dropdownOverlay != null) {
			dropdownOverlay.setVisibility(View.GONE);
		}
	}
	
	public final void handleBack() {
		// Back closes an open dropdown first. Only when no list is showing does it leave the page
		// through the listener.
		if (dropdownList == null || !dropdownList.isShown()) {
			listener.showMessage(QcoinPayView.class.getName());
		} else {
			hideDropdown();	
		}
	}

	public final RelativeLayout getRootLayout() {
		return this.rootLayout;
	}

}
