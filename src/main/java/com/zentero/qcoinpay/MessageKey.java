/*
 * Names every user-facing text of the pay screens, from network failures and pay mode labels to
 * password rules, result pages and SMS verification prompts; PayMessages.getMessage turns a key
 * into its text, as BindCallback does with msg_setpwd_success.
 */
package com.zentero.qcoinpay;

/**
 * Keys of the texts that PayMessages maps.
 */
public enum MessageKey {
    /**
     * The net_ keys are named for the failure kinds HttpLoadThread tells apart: null pointer,
     * other exception, I/O, SSL handshake and timeout.
     */
    net_nullpointer, net_ex, net_io, net_handshake_ex, net_timeout, version_splite, version_start,
    paymode_zfb, paymode_card, paymode_jcard, paymode_360coin, paymode_360coin_reset, paymode_unpay,
    paymode_zfbwap, paymode_palm, paymode_palm_credit, paymode_palm_debit, paymode_360card,
    loading_state_failed, loading_state_loading, loading_state_success, loading_state_updatesuccess,
    loading_state_updating, confirm, goback, install_hint, alipay_install_hint, alipay_checkversion,
    alipay_startplugin, alipay_wap_error, palm_startplugin, cancel, app_title, dialog_exit,
    dialog_loading, dialog_vertify_failed, pay_fail, pay_wap_fail, pay_plug_fail, temp_note_pay,
    note_zfb, pay_amount, note_palm, note_palm_credit, note_palm_deposit, paymode_btn_aplm,
    paymode_btn_palm_credit, paymode_btn_palm_deposit, paymode_btn_zfb, paymode_btn_nor,
    paymode_reset_password, paymode_btn_wap_zfb, note_card, note_wap_zfb, tip_product, tip_price,
    tip_yuan, tip_bi, tip_amount, tip_logname, tip_logpwd, tip_setpay_pwd, tip_surepay_pwd,
    tip_pwd_des, tip_pwd_des_new, tip_setsafe_question, tip_setsafe_answer, tip_forget_answer,
    tip_sure_commit, tip_qcoin_amount, tip_answer_des, tip_answer_des_new, tip_paypwd, tip_num,
    tip_pwd, tip_findpwdway, tip_findpassword, tip_nomore, tip_nomore2, tip_nomore3, tip_nopwd,
    tip_setpwd, note_qihucard, tip_qihucard, note_jcard, paymode_btn_unpay, note_unpay,
    /**
     * The error_ keys name input failures on the login and set-password forms.
     */
    error_nosupport, error_num, error_pwd, error_num_none, error_pwd_none, error_set_pwd_none,
    error_set_pwd_rule, error_set_pwd_length, error_set_pwd_two_format, error_set_pwd_same_username,
    error_set_pwd_pwddif, error_set_pwd_samepwd, error_set_identify, result_msg_title,
    result_msg_card_title, result_msg_order, result_msg_content, result_msg_back, note_content_zfb,
    note_content_card, note_content_jcard, note_content_unpay, note_content_palm,
    /**
     * msg_setpwd_success and msg_setpwd_failed are the texts BindCallback shows for the
     * reset-password reply.
     */
    note_content_palm_deposit, note_content_palm_credit, note_content_zfbwap, msg_setpwd_success,
    msg_setpwd_failed, request_sms_success, request_sms_failed, sms_auto_input, bind_phone,
    get_identify, reget_identify, reget_identify_s, enter_identify, identify_not_send,
    identify_sended, identify_ori, identify_reques_fail, message_tag_1, message_tag_2,
    /**
     * Renaming any constant breaks every lookup by it, so PayMessages has to change along with
     * this list.
     */
    message_tag_3, message_tag_4, message_tag_5;
}
