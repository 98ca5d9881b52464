/*
 * String keys for values kept in SharedPreferences, gathered in one class so every reader and
 * writer of an entry uses the same key.
 */
package com.app.ixmezo.constant;

/**
 * 共同管理SharePreference对应SharePreferenceFilename对应key
 */
public class SPTable {
    public static String ALREADY_GOT_LUCKY_MONEY = "td_already_got_lucky_money";
    public static String INVITE_CODE_POP_UP_TIME = "invite_code_pop_up_time";
    public static String GAME_APP_ID = "game_app_id";
    /**
     * 进入详情页次数
     */
    public static String ENTER_RED_DETAIL_PAGE_COUNT = "enter_red_detail_page_count";
}
