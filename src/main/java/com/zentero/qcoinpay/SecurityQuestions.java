/*
 * Fixed prompt lists: questions holds twelve security-question prompts, and reminderQuestions
 * holds the last six of them in the same order.
 */
package com.zentero.qcoinpay;

/*
 * 密保问题
 */
public final class SecurityQuestions {
    public final static String[] questions = {"您的宠物叫什么名字", "您的第一所学校叫什么名字", "您最喜欢哪只球队", "您母亲的名字",
            "您第一辆车的牌子", "您的出生地", "您最喜爱的明星", "您最喜爱的城市", "您父亲的生日", "您最喜爱的食物", "您初中英语老师的名字",
            "您最喜爱哪款车",};
    public final static String[] reminderQuestions = {"您最喜爱的明星", "您最喜爱的城市", "您父亲的生日",
            "您最喜爱的食物", "您初中英语老师的名字", "您最喜爱哪款车"};
}
