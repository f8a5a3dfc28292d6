/*
 * Builds the pay password reset form and tracks its verification code state. A non-empty mobile
 * selects phone mode, with a code field, a request button and a 60-second countdown; otherwise the
 * form shows the security question with an answer field. Both modes share the two password fields
 * and the submit button, whose listeners call back into the controller. getRootLayout hands out
 * the built view, and startCountdown, onIdentifyCodeSent and onIdentifyFailed drive the code flow
 * from outside. Meanwhile a timer task and the handler feed ticks back through cancelTimer and
 * resetIdentifyButton.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentero.framework.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PasswordResetPayPage {

	PayUiListener controller;
	/**
	 * Expected code length for the submit check; 0 turns the check off, and resetIdentify sets it
	 * back to 0.
	 */
	int identifyLength;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Seconds left in the countdown; the timer task lowers it on the timer thread and
	 * startCountdown restarts it at 60.
	 */
	int countdownSeconds;
	/**
	 * Only created in phone mode, so it is null when the mobile is empty.
	 */
	CountdownHandler handler;
	Activity activity;
	private DrawableLoader resources;

	/**
	 * Set only when a non-empty id is passed; the submit listener sends it in question mode.
	 */
	String safeQuestionId;

	private String maskedMobile;
	/**
	 * Empty or null selects question mode; this class and its listeners all test this same field
	 * to choose the mode.
	 */
	String mobile;

	/**
	 * Exists only in question mode and stays null in phone mode.
	 */
	EditText answerInput;

	/**
	 * Exists only in phone mode, as do identifyInput and identifyHint; methods that use them
	 * without checking the mobile expect phone mode.
	 */
	TextView getIdentifyButton;
	EditText payPasswordInput;
	String userName;
	private TextView submitButton;
	EditText confirmPasswordInput;
	private TextView identifyHint;
	EditText identifyInput;
	private String safeQuestion;
	private RelativeLayout rootLayout;

	/**
	 * The whole view tree is built here up front, and the mode cannot change later because the
	 * other mode's fields are never created.
	 */
	public PasswordResetPayPage(Activity activity, String userName, String mobile, String safeQuestionId,
			String safeQuestion, PayUiListener controller) {
		identifyLength = 0;
		countdownSeconds = 60;
		this.activity = activity;
		this.controller = controller;
		resources = DrawableLoader.getInstance(activity);
		this.userName = userName;
		this.mobile = mobile;
		// The mobile needs at least eleven characters for these substrings, e.g. 12345678901
		// becomes 123****8901; the countdown handler is created only on this path.
		if (!TextUtils.isEmpty(this.mobile)) {
			// show only the first three and last four digits of the bound phone
			maskedMobile = this.mobile.substring(0, 3) + "****"
					+ this.mobile.substring(7, 11);
			handler = new CountdownHandler(this);
		}
		// An empty id or question leaves the field null.
		if (!TextUtils.isEmpty(safeQuestionId)) this.safeQuestionId = safeQuestionId;
		if (!TextUtils.isEmpty(safeQuestion)) this.safeQuestion = safeQuestion;
		int left = DensityUtil.dip2px(activity, 3F);
		int edgeSpace;
		// Padding is one twelfth of the shorter screen side, e.g. 1080x1920 gives 90 px on each
		// edge.
		if (ScreenSize.getScreenWidth(activity) > ScreenSize.getScreenHeight(activity)) edgeSpace = ScreenSize.getScreenHeight(activity) / 12;
		else edgeSpace = ScreenSize.getScreenWidth(activity) / 12;
		int space0 = DensityUtil.dip2px(activity, 8F);
		int space1 = DensityUtil.dip2px(activity, 12F);
		rootLayout = new RelativeLayout(activity);
		LinearLayout pageLayout = new LinearLayout(activity);
		pageLayout.setOrientation(1);
		// One params object serves both dotted separators: full width, 2 dp high, with the small
		// top margin.
		android.widget.LinearLayout.LayoutParams lineParams = new android.widget.LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(activity, 2F));
		lineParams.topMargin = space0;
		TextView backButton = new TextView(activity);
		resources.setStateBackground(
				backButton,
				"bg_titlebtn_nor.9.png",
				"bg_titlebtn_press.9.png",
				"bg_titlebtn_nor.9.png");
		backButton.setTextColor(-1);
		backButton.setTextSize(13F);
		backButton.setGravity(17);
		backButton.setText(PayMessages.getMessage(MessageKey.goback));
		backButton.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
				DensityUtil.dip2px(activity, 55.5F), DensityUtil.dip2px(activity, 32.5F)));
		TitleBarView titleBar = new TitleBarView(activity, backButton);
		titleBar.setId(DensityUtil.generateViewId());
		// The title bar's left button runs resetIdentify rather than closing the page.
		titleBar.setLeftClickListener(new ResetIdentifyClickListener(this));
		pageLayout.addView(titleBar, new android.widget.LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(activity, 48.5F)));
		ImageView titleShade = new ImageView(activity);
		titleShade.setScaleType(ImageView.ScaleType.FIT_XY);
		titleShade.setImageDrawable(resources.getDrawable("img_titleshade.png"));
		pageLayout.addView(titleShade, new android.widget.LinearLayout.LayoutParams(
				-1, -2));
		LinearLayout contentLayout = new LinearLayout(activity);
		contentLayout.setOrientation(1);
		contentLayout.setPadding(edgeSpace, edgeSpace, edgeSpace, edgeSpace);
		TextView userNameView = new TextView(activity);
		userNameView.setSingleLine();
		userNameView.setTextColor(-13421773);
		userNameView.setTextSize(16F);
		userNameView.setText((new StringBuilder())
				.append(PayMessages.getMessage(MessageKey.tip_logname))
				.append(this.userName).toString());
		contentLayout.addView(userNameView);
		contentLayout.addView(new DotLineView(activity), lineParams);
		// Question mode: the question is shown read-only as text and only the answer is typed.
		if (TextUtils.isEmpty(this.mobile)) {
			TextView questionLabel = new TextView(activity);
			questionLabel.setTextColor(-13421773);
			questionLabel.setTextSize(16F);
			questionLabel.setText(PayMessages.getMessage(MessageKey.tip_setsafe_question));
			android.widget.LinearLayout.LayoutParams questionLabelParams = new android.widget.LinearLayout.LayoutParams(
					-1, -1);
			questionLabelParams.topMargin = space0;
			contentLayout.addView(questionLabel, questionLabelParams);
			TextView questionView = new TextView(activity);
			questionView.setBackgroundDrawable(resources.getDrawable("bg_spriner_nor.9.png"));
			questionView.setPadding(left, left, left, left);
			questionView.setTextColor(-13421773);
			questionView.setTextSize(14F);
			questionView.setGravity(16);
			questionView.setText(this.safeQuestion);
			android.widget.LinearLayout.LayoutParams questionParams = new android.widget.LinearLayout.LayoutParams(
					-1, DensityUtil.dip2px(activity, 33.5F));
			questionParams.topMargin = space0;
			contentLayout.addView(questionView, questionParams);
			TextView answerLabel = new TextView(activity);
			answerLabel.setTextColor(-13421773);
			answerLabel.setTextSize(16F);
			answerLabel.setText(PayMessages.getMessage(MessageKey.tip_setsafe_answer));
			android.widget.LinearLayout.LayoutParams answerLabelParams = new android.widget.LinearLayout.LayoutParams(
					-1, -1);
			answerLabelParams.topMargin = space0;
			contentLayout.addView(answerLabel, answerLabelParams);
			answerInput = new EditText(activity);
			answerInput.setSingleLine();
			answerInput.setTextColor(-13421773);
			answerInput.setTextSize(14F);
			answerInput.setPadding(left, left, left, left);
			answerInput.setBackgroundDrawable(resources.getDrawable("bg_edt.9.png"));
			android.widget.LinearLayout.LayoutParams answerParams = new android.widget.LinearLayout.LayoutParams(
					-1, DensityUtil.dip2px(activity, 33.5F));
			answerParams.topMargin = space0;
			contentLayout.addView(answerInput, answerParams);
			TextView forgetAnswerTip = new TextView(activity);
			forgetAnswerTip.setTextColor(-7829368);
			forgetAnswerTip.setTextSize(12F);
			forgetAnswerTip.setText(PayMessages.getMessage(MessageKey.tip_forget_answer));
			android.widget.LinearLayout.LayoutParams forgetAnswerParams = new android.widget.LinearLayout.LayoutParams(
					-1, -1);
			forgetAnswerParams.topMargin = space1;
			contentLayout.addView(forgetAnswerTip, forgetAnswerParams);
		} else {
			// Phone mode: the masked number, then a row holding the code input and the request
			// button.
			TextView bindPhoneView = new TextView(activity);
			StringBuilder bindPhoneText = (new StringBuilder())
					.append(PayMessages.getMessage(MessageKey.bind_phone));
			bindPhoneText.append(maskedMobile);
			bindPhoneView.setTextColor(-13421773);
			bindPhoneView.setTextSize(16F);
			bindPhoneView.setText(bindPhoneText);
			android.widget.LinearLayout.LayoutParams bindPhoneParams = new android.widget.LinearLayout.LayoutParams(
					-1, -1);
			bindPhoneParams.topMargin = space0;
			contentLayout.addView(bindPhoneView, bindPhoneParams);
			RelativeLayout identifyLayout = new RelativeLayout(activity);
			// The row reuses the phone label's params, so it gets the same full size and top
			// margin.
			contentLayout.addView(identifyLayout, bindPhoneParams);
			getIdentifyButton = new TextView(activity);
			resources.setStateBackground(
					getIdentifyButton,
					"bg_coverbtn_nor.png",
					"bg_coverbtn_press.png",
					"bg_coverbtn_nor.png");
			// The generated id lets the code input be placed LEFT_OF this button.
			getIdentifyButton.setId(DensityUtil.generateViewId());
			getIdentifyButton.setSingleLine();
			getIdentifyButton.setTextColor(-13421773);
			getIdentifyButton.setGravity(17);
			getIdentifyButton.setTextSize(13F);
			getIdentifyButton.setText(PayMessages.getMessage(MessageKey.get_identify));
			// A tap requests a code and disables the button; resetIdentifyButton and resetIdentify
			// are what enable it again.
			getIdentifyButton.setOnClickListener(new GetIdentifyClickListener(this));
			android.widget.RelativeLayout.LayoutParams identifyButtonParams
			= new android.widget.RelativeLayout.LayoutParams(
					DensityUtil.dip2px(activity, 105.5F), DensityUtil.dip2px(activity,
							42.5F));
			identifyButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			identifyButtonParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			identifyLayout.addView(getIdentifyButton, identifyButtonParams);
			identifyInput = new EditText(activity);
			identifyInput.setSingleLine();
			identifyInput.setTextColor(-13421773);
			identifyInput.setTextSize(14F);
			// Typed codes are capped at six characters on a number keyboard; setIdentifyLength can
			// demand an exact length at submit.
			identifyInput
					.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(
							6) });
			identifyInput.setHint(PayMessages.getMessage(MessageKey.enter_identify));
			identifyInput.setPadding(left, left, left, left);
			identifyInput.setBackgroundDrawable(resources.getDrawable("bg_edt.9.png"));
			identifyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			android.widget.RelativeLayout.LayoutParams identifyInputParams
			 = new android.widget.RelativeLayout.LayoutParams(
					-1, DensityUtil.dip2px(activity, 33.5F));
			identifyInputParams.rightMargin = DensityUtil.dip2px(activity, 2.5F);
			// The input fills whatever width the button leaves.
			identifyInputParams.addRule(RelativeLayout.LEFT_OF, getIdentifyButton.getId());
			identifyInputParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			identifyLayout.addView(identifyInput, identifyInputParams);
			identifyHint = new TextView(activity);
			identifyHint.setTextColor(-7829368);
			identifyHint.setTextSize(12F);
			identifyHint.setText(PayMessages.getMessage(MessageKey.identify_ori));
			android.widget.LinearLayout.LayoutParams identifyHintParams
			 = new android.widget.LinearLayout.LayoutParams(-1, -1);
			identifyHintParams.topMargin = space0;
			contentLayout.addView(identifyHint, identifyHintParams);
		}
		contentLayout.addView(new DotLineView(activity), lineParams);
		payPasswordInput = new EditText(activity);
		payPasswordInput.setSingleLine();
		payPasswordInput.setTextColor(-13421773);
		payPasswordInput.setTextSize(14F);
		// The 18-character cap matches the upper bound the submit listener checks.
		payPasswordInput.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(
				18) });
		payPasswordInput.setHintTextColor(-7829368);
		payPasswordInput.setPadding(left, left, left, left);
		payPasswordInput.setBackgroundDrawable(resources.getDrawable("bg_edt.9.png"));
		payPasswordInput.setHint(PayMessages.getMessage(MessageKey.tip_setpay_pwd));
		// Text class plus the password variation masks the typed characters.
		payPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		android.widget.LinearLayout.LayoutParams payPasswordParams
		 = new android.widget.LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(activity, 33.5F));
		payPasswordParams.topMargin = space0;
		contentLayout.addView(payPasswordInput, payPasswordParams);
		confirmPasswordInput = new EditText(activity);
		confirmPasswordInput.setSingleLine();
		confirmPasswordInput.setTextColor(-13421773);
		confirmPasswordInput.setTextSize(14F);
		confirmPasswordInput
				.setFilters(new InputFilter[] { new android.text.InputFilter.LengthFilter(
						18) });
		confirmPasswordInput.setHintTextColor(-7829368);
		confirmPasswordInput.setPadding(left, left, left, left);
		confirmPasswordInput.setBackgroundDrawable(resources.getDrawable("bg_edt.9.png"));
		confirmPasswordInput
				.setHint(PayMessages.getMessage(MessageKey.tip_surepay_pwd));
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		android.widget.LinearLayout.LayoutParams confirmPasswordParams
		 = new android.widget.LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(activity, 33.5F));
		confirmPasswordParams.topMargin = space0;
		contentLayout.addView(confirmPasswordInput, confirmPasswordParams);
		TextView passwordTip = new TextView(activity);
		passwordTip.setTextColor(-7829368);
		passwordTip.setTextSize(12F);
		passwordTip.setText(PayMessages.getMessage(MessageKey.tip_pwd_des_new));
		android.widget.LinearLayout.LayoutParams passwordTipParams
		 = new android.widget.LinearLayout.LayoutParams(-1, -1);
		passwordTipParams.topMargin = space0;
		contentLayout.addView(passwordTip, passwordTipParams);
		submitButton = new TextView(activity);
		submitButton.setGravity(17);
		submitButton.setTextSize(16F);
		submitButton.setTextColor(-1);
		resources.setStateBackground(
				submitButton,
				"btn_nor.9.png",
				"btn_press.9.png",
				"btn_nor.9.png");
		submitButton.setText(PayMessages.getMessage(MessageKey.tip_sure_commit));
		// Submit runs every form check before anything reaches the controller.
		submitButton.setOnClickListener(new SubmitPasswordClickListener(this));
		android.widget.LinearLayout.LayoutParams submitParams
		 = new android.widget.LinearLayout.LayoutParams(
				-1, DensityUtil.dip2px(activity, 40.5F));
		submitParams.topMargin = DensityUtil.dip2px(activity, 20F);
		contentLayout.addView(submitButton, submitParams);
		// The scroll view lets the form scroll when it is taller than the space under the title
		// bar.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(contentLayout, new ViewGroup.LayoutParams(
				-1, -1));
		pageLayout.addView(scrollView, new android.widget.LinearLayout.LayoutParams(
				-1, -1));
		// Only rootLayout is kept; getRootLayout hands it out for display.
		rootLayout.addView(pageLayout, new android.widget.RelativeLayout.LayoutParams(
				-1, -1));
	}

	/**
	 * Stops the countdown and drops the timer so startCountdown creates a new one; with no timer
	 * it does nothing.
	 */
	final void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void enableIdentifyButton() {
		getIdentifyButton.setEnabled(true);
	}

	/**
	 * Shows the re-get label and re-enables the button; this runs when the countdown ends, a code
	 * arrives or a request fails.
	 */
	final void resetIdentifyButton() {
		getIdentifyButton.setText(PayMessages.getMessage(MessageKey.reget_identify));
		enableIdentifyButton();
	}

	public final void enableSubmitButton() {
		submitButton.setEnabled(true);
	}

	/**
	 * Sets the exact code length the submit check demands; 0 or less turns that check off.
	 */
	public final void setIdentifyLength(int length) {
		identifyLength = length;
	}

	/**
	 * Fills in the received code, shows the masked number it went to, and ends the countdown early
	 * with the button ready for another request. It needs phone mode, as the code views exist only
	 * then.
	 */
	public final void onIdentifyCodeSent(String code) {
		identifyInput.setText(code);
		identifyHint.setText((new StringBuilder())
				.append(PayMessages.getMessage(MessageKey.identify_sended))
				.append(maskedMobile).toString());
		cancelTimer();
		resetIdentifyButton();
	}

	/**
	 * Trimmed, so surrounding spaces never count towards the password.
	 */
	public final String getPayPassword() {
		return payPasswordInput.getText().toString().trim();
	}

	/**
	 * Reports the page's class name to the controller. In phone mode it also restores the code
	 * area to its first state: the original label, the button enabled, no length check and the
	 * original hint.
	 */
	public final void resetIdentify() {
		controller.showMessage(PasswordResetPayPage.class
				.getName());
		if (!TextUtils.isEmpty(mobile)) {
			cancelTimer();
			getIdentifyButton.setText(PayMessages.getMessage(MessageKey.get_identify));
			enableIdentifyButton();
			identifyLength = 0;
			identifyHint.setText(PayMessages.getMessage(MessageKey.identify_ori));
		}
	}

	public final RelativeLayout getRootLayout() {
		return rootLayout;
	}

	/**
	 * Phone mode only; shows the sent hint with the masked number, the same text
	 * onIdentifyCodeSent sets.
	 */
	public final void showMaskedMobileHint() {
		identifyHint.setText(
				(new StringBuilder())
						.append(PayMessages.getMessage(MessageKey.identify_sended))
						.append(maskedMobile).toString());
	}

	/**
	 * Stops the countdown, lets the user request again and shows the failure hint.
	 */
	public final void onIdentifyFailed() {
		cancelTimer();
		resetIdentifyButton();
		identifyHint.setText(PayMessages.getMessage(MessageKey.identify_reques_fail));
	}

	/**
	 * Restarts the 60-second countdown, replacing any running timer so only one task ticks. The
	 * first tick comes after one second and shows 59; after sixty ticks the count reaches 0, and
	 * the handler cancels the timer and restores the button.
	 */
	public final void startCountdown() {
		try {
			if (timer != null) {
				timer.cancel();
				timer = null;
				LogUtil.v("PassWordResetPayPage",
						"initTimerTask, mTimer != null, cancel and renew one.");
			} else LogUtil.v("PassWordResetPayPage",
					"initTimerTask, mTimer == null, new one.");
			// A cancelled Timer cannot take new tasks, so each start needs a new Timer and a new
			// task.
			timer = new Timer();
			countdownSeconds = 60;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		timerTask = new CountdownTask(this);
		timer.schedule(timerTask, 1000L, 1000L);
		// The label shows 60 at once because the first tick only arrives a second later.
		getIdentifyButton.setText((new StringBuilder())
				.append("60")
				.append(PayMessages.getMessage(MessageKey.reget_identify_s))
				.toString());
	}
}
