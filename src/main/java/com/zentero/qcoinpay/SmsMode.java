package com.zentero.qcoinpay;

/**
 * Names are lower case, so name() gives them as written, e.g. "reset_qcoin_paypwd".
 */
public enum SmsMode {

    pay, // 短信验证
    bindphone, // 绑定
    avoid_smscode_amt,// 设置免验证金额
    set_qcoin_paypwd,// 设置密码 -- 设置密保
    reset_qcoin_paypwd;// 重置密码

}
