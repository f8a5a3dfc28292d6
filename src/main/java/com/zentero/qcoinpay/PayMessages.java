/*
 * Maps each MessageKey constant to a fixed Chinese interface string for the payment screens. The
 * table is filled once in a static initializer and read through getMessage. It covers network
 * errors, loading states, pay-mode names and buttons, field labels, validation errors, result
 * pages and SMS verification. Nothing changes the table after class initialization, so a given key
 * always returns the same string.
 */
package com.zentero.qcoinpay;

import java.util.HashMap;

public final class PayMessages {

	/**
	 * This raw HashMap is private and written only in the static block below. Its contents are
	 * therefore fixed once class initialization completes, and readers on any thread see every
	 * entry.
	 */
	private static final HashMap messages = new HashMap();
	static {
		// The net_* entries are failure texts for a null pointer, a general exception, I/O, a TLS
		// handshake and a timeout. The handshake text asks the user to check the system clock,
		// because a wrong date makes certificate checks fail.
		messages.put(MessageKey.net_nullpointer, "当前网络不稳定，请您在APN设置中设置为NET网络接入点");
		messages.put(MessageKey.net_ex, "网络异常，交易失败，请您稍后重试");
		messages.put(MessageKey.net_io, "网络错误，交易失败，请您稍后重试");
		messages.put(MessageKey.net_handshake_ex, "您的交易有风险，请确认您的系统时间正确");
		messages.put(MessageKey.net_timeout, "连接超时，交易失败，请您稍后重试");

		// These two are fragments: a single separator letter and a label prefix, not complete
		// sentences.
		messages.put(MessageKey.version_splite, "V");
		messages.put(MessageKey.version_start, "版本：");

		// Display names for each payment mode. paymode_360coin_reset names the payment-password
		// reset entry, not a separate channel.
		messages.put(MessageKey.paymode_zfb, "支付宝");
		messages.put(MessageKey.paymode_card, "充值卡");
		messages.put(MessageKey.paymode_jcard, "骏网卡");
		messages.put(MessageKey.paymode_360coin, "360币");
		messages.put(MessageKey.paymode_360coin_reset, "360币重设支付密码");
		messages.put(MessageKey.paymode_unpay, "银联支付");
		messages.put(MessageKey.paymode_zfbwap, "支付宝WAP");
		messages.put(MessageKey.paymode_palm, "掌上汇通");
		messages.put(MessageKey.paymode_palm_credit, "掌上汇通信用卡");
		messages.put(MessageKey.paymode_palm_debit, "掌上汇通储蓄卡");
		messages.put(MessageKey.paymode_360card, "360币卡");
		
		// Texts for the startup stages: loading, updating, update done and update failed. The
		// success text says that payment is in progress.
		messages.put(MessageKey.loading_state_failed, "软件更新失败，请重试...");
		messages.put(MessageKey.loading_state_loading, "正在初始化...");
		messages.put(MessageKey.loading_state_success, "支付中...");
		messages.put(MessageKey.loading_state_updatesuccess, "软件更新完成，请重新打开继续支付...");
		messages.put(MessageKey.loading_state_updating, "正在更新重要升级，请稍候...");
		
		// pay_fail and pay_plug_fail have identical wording, as do goback and result_msg_back.
		// Editing one key's text leaves the other unchanged.
		messages.put(MessageKey.confirm, "确定");
		messages.put(MessageKey.goback, "返回");
		messages.put(MessageKey.install_hint, "安装提示");
		messages.put(MessageKey.alipay_install_hint, "为保证您的交易安全，需要您安装支付宝安全支付服务，才能进行付款。\n\n点击确定，立即安装。");
		messages.put(MessageKey.alipay_checkversion, "正在检测安全支付服务版本");
		messages.put(MessageKey.alipay_startplugin, "您正在进入支付宝");
		messages.put(MessageKey.alipay_wap_error, "加载错误");
		messages.put(MessageKey.palm_startplugin, "您正在进入快捷支付");
		messages.put(MessageKey.cancel, "取消");
		messages.put(MessageKey.app_title, "360支付中心");
		messages.put(MessageKey.dialog_exit, "支付未完成，您确认放弃此次支付吗？");
		messages.put(MessageKey.dialog_loading, "请稍后...");
		messages.put(MessageKey.dialog_vertify_failed, "您的交易可能存在风险，为了您的资金安全，请重新支付");
		messages.put(MessageKey.pay_fail, "交易失败，请您稍后重试");
		messages.put(MessageKey.pay_wap_fail, "您的支付尚未成功，请您稍后以应用中的到账结果为准");
		messages.put(MessageKey.pay_plug_fail, "交易失败，请您稍后重试");
		
		// The note_* entries are headings ending in >>, and the paymode_btn_* entries are button
		// captions. pay_amount has the same text as tip_price.
		messages.put(MessageKey.temp_note_pay, "请选择以下方式付款");
		messages.put(MessageKey.note_zfb, "支付宝支付说明>>");
		messages.put(MessageKey.pay_amount, "金额：");
		messages.put(MessageKey.note_palm, "快捷支付说明>>");
		messages.put(MessageKey.note_palm_credit, "信用卡快捷支付说明>>");
		messages.put(MessageKey.note_palm_deposit, "储蓄卡快捷支付说明>>");
		messages.put(MessageKey.paymode_btn_aplm, "使用快捷支付");
		messages.put(MessageKey.paymode_btn_palm_credit, "使用信用卡快捷支付");
		messages.put(MessageKey.paymode_btn_palm_deposit, "使用储蓄卡快捷支付");
		messages.put(MessageKey.paymode_btn_zfb, "去支付宝付款");
		messages.put(MessageKey.paymode_btn_nor, "确认付款");
		messages.put(MessageKey.paymode_reset_password, "找回密码");
		messages.put(MessageKey.paymode_btn_wap_zfb, "去支付宝网页支付");
		messages.put(MessageKey.note_card, "充值卡支付说明>>");
		messages.put(MessageKey.note_wap_zfb, "支付宝wap支付说明>>");
		
		// tip_yuan and tip_bi are bare unit words. For example, getMessage(MessageKey.tip_yuan)
		// returns only the single character 元.
		messages.put(MessageKey.tip_product, "商品：");
		messages.put(MessageKey.tip_price, "金额：");
		messages.put(MessageKey.tip_yuan, "元");
		messages.put(MessageKey.tip_bi, "币");
		messages.put(MessageKey.tip_amount, "面值：");
		messages.put(MessageKey.tip_logname, "360账户：");
		messages.put(MessageKey.tip_logpwd, "登录密码");
		messages.put(MessageKey.tip_setpay_pwd, "设置支付密码");
		messages.put(MessageKey.tip_surepay_pwd, "确认支付密码");
		// The 6-18 character range exists only as display text. Nothing here validates input, and
		// error_set_pwd_length below is the matching error text.
		messages.put(MessageKey.tip_pwd_des, "支付密码为6-18位，需要您在付款时输入");
		messages.put(MessageKey.tip_pwd_des_new, "6-18位字母、数字或符号的组合，区分大小写，不能与登录密码相同，不能与用户名相同");
		messages.put(MessageKey.tip_setsafe_question, "设置安全问题：");
		messages.put(MessageKey.tip_setsafe_answer, "问题答案：");
		messages.put(MessageKey.tip_forget_answer, "忘记答案，请登录https://pay.example人工找回");
		messages.put(MessageKey.tip_sure_commit, "确认提交");
		
		messages.put(MessageKey.tip_qcoin_amount, "360币余额：");
		messages.put(MessageKey.tip_answer_des, "此问题用于您找回支付密码，一经设置不得修改，找回流程需在电脑上完成");
		messages.put(MessageKey.tip_answer_des_new, "此问题用于您找回支付密码");
		messages.put(MessageKey.tip_paypwd, "支付密码");
		messages.put(MessageKey.tip_num, "卡号：");
		messages.put(MessageKey.tip_pwd, "密码：");
		messages.put(MessageKey.tip_findpwdway, "找回密码请在电脑上操作");
		messages.put(MessageKey.tip_findpassword, "找回密码？");
		messages.put(MessageKey.tip_nomore, "360币余额不足！");
		// tip_nomore2 ends mid-sentence and tip_nomore3 starts mid-sentence, so neither is a full
		// message on its own.
		messages.put(MessageKey.tip_nomore2, "请访问");
		messages.put(MessageKey.tip_nomore3, "充值，或使用其他支付方式");
		messages.put(MessageKey.tip_nopwd, "您尚未设置支付密码");
		messages.put(MessageKey.tip_setpwd, "设置密码");
		messages.put(MessageKey.note_qihucard, "360币卡支付说明>>");
		messages.put(MessageKey.tip_qihucard, "卡内余额将充入您的360账户");
		messages.put(MessageKey.note_jcard, "骏网卡支付说明>>");
		messages.put(MessageKey.paymode_btn_unpay, "去银联付款");
		messages.put(MessageKey.note_unpay, "银联支付说明>>");
		
		//Error
		messages.put(MessageKey.error_nosupport, "对不起，您所做的交易暂不支持360币支付，请选择其他支付方式");
		messages.put(MessageKey.error_num, "卡号错误，请重新输入");
		messages.put(MessageKey.error_pwd, "密码错误，请重新输入");
		messages.put(MessageKey.error_num_none, "请输入卡号");
		messages.put(MessageKey.error_pwd_none, "请输入密码");
		messages.put(MessageKey.error_set_pwd_none, "您有尚未填写的信息");
		messages.put(MessageKey.error_set_pwd_rule, "密码格式不符合规则");
		messages.put(MessageKey.error_set_pwd_length, "支付密码长度不符合规则");
		messages.put(MessageKey.error_set_pwd_two_format, "请用字母，数字，字符中的两种作为支付密码");
		messages.put(MessageKey.error_set_pwd_same_username, "支付密码不能与用户名一致");
		messages.put(MessageKey.error_set_pwd_pwddif, "您两次输入的密码不一致");
		messages.put(MessageKey.error_set_pwd_samepwd, "登录密码和支付密码不能相同");
		messages.put(MessageKey.error_set_identify, "请输入正确的验证码");
		
		//Result_page
		messages.put(MessageKey.result_msg_title, "您已支付成功");
		// result_msg_title is for completed payments, and result_msg_card_title is for card orders
		// that have only been submitted.
		messages.put(MessageKey.result_msg_card_title, "您的付款订单已提交");
		messages.put(MessageKey.result_msg_order, "订单号：");
		messages.put(MessageKey.result_msg_content, "系统正在处理您的订单请求，完成时间约为1-2分钟\n请您稍后以应用中的到账情况为准");
		messages.put(MessageKey.result_msg_back, "返回");
		
		// These texts quote per-payment and per-period limits and supported-bank counts as plain
		// text only. This class enforces none of these figures.
		messages.put(MessageKey.note_content_zfb, "如检测您本地无安装支付宝，则自动为您安装");
		messages.put(MessageKey.note_content_card, "充值卡到账过程可能需要1-2分钟\n卡号和密码如有不符会造成交易支付失败，有可能造成卡失效，请仔细核对卡号密码，以免造成不必要损失");
		messages.put(MessageKey.note_content_jcard, "卡号和密码如有不符会造成交易支付失败，有可能造成卡失效，请仔细核对卡号密码，以免造成不必要损失");
		messages.put(MessageKey.note_content_unpay, "银联支付限额2000元/笔，5000元/单卡单日\n请填写正确的卡号及其相关信息以完成支付");
		messages.put(MessageKey.note_content_palm, "掌上汇通支付限额1000元/笔，2000元/月\n请填写正确的卡号及其相关信息以完成支付");
		messages.put(MessageKey.note_content_palm_deposit, "储蓄卡快捷支付限额1000元/笔，2000元/月\n支持工、农、招、建、中、华夏、中信、邮储、广发、交行、光大、兴业、民生、广州、平安等15家银行\n请填写正确的卡号及其相关信息以完成支付");
		messages.put(MessageKey.note_content_palm_credit, "信用卡快捷支付限额1000元/笔，2000元/月\n支持工、中、农、建、招、交通、广发、光大、民生 等9家银行\n请填写正确的卡号及其相关信息以完成支付\n");
		messages.put(MessageKey.note_content_zfbwap, "支付宝wap支付限额2000元/笔，10000元/月");

		messages.put(MessageKey.msg_setpwd_success, "设置成功");
		messages.put(MessageKey.msg_setpwd_failed, "设置失败");
		messages.put(MessageKey.request_sms_success, "短信申请成功！");
		messages.put(MessageKey.request_sms_failed, "短信申请失败！");
		messages.put(MessageKey.sms_auto_input, "短信获取成功！");
		
		messages.put(MessageKey.bind_phone, "绑定手机：");
		messages.put(MessageKey.get_identify, "获取验证码");
		messages.put(MessageKey.reget_identify, "重新获取");
		// This text begins with the word for seconds and holds no number, so it reads correctly
		// only after a countdown value placed in front of it.
		messages.put(MessageKey.reget_identify_s, "秒后重新获取");
		messages.put(MessageKey.enter_identify, "输入手机验证码");
		messages.put(MessageKey.identify_not_send, "验证码未下发");
		messages.put(MessageKey.identify_sended, "验证码已下发至：");
		messages.put(MessageKey.identify_ori, "验证码将下发至您的绑定手机号");
		messages.put(MessageKey.identify_reques_fail, "验证码申请失败，请稍后重试");
		
		//Messages_tag
		messages.put(MessageKey.message_tag_1, "校验码：");
		// Short marker phrases kept under five numbered keys, 1 to 5.
		messages.put(MessageKey.message_tag_2, "奇虎360支付");
		messages.put(MessageKey.message_tag_3, "验证码");
		messages.put(MessageKey.message_tag_4, "360安全支付：");
		messages.put(MessageKey.message_tag_5, "支付");
	}
	

	/**
	 * Looks up the text with a plain HashMap lookup. A key with no entry, or a null key, yields
	 * null, since HashMap.get returns null for absent keys.
	 */
	public static String getMessage(MessageKey key) {
		return (String) messages.get(key);
	}

}
