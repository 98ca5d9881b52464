/*
 * Holds broadcast action strings, one for switching user and one for the income screen.
 */
package com.app.ixmezo.constant;

public class BroadcastConstant {


    /**
     * 切换用户
     */
    public static final String ACTION_EXIT = "business.setting.user.exit";
    /**
     * 我的米钱
     */
    public static final String ACTION_MY_INCOME = "business.income.myincome";
}
