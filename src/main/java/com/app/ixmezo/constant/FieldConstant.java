/*
 * Shared constants for currency type keys, update-type values, reward alert modes and four
 * follow-relationship states; as interface fields they are all implicitly public, static and
 * final.
 */
package com.app.ixmezo.constant;

public interface FieldConstant {
    String CURRENCY_TYPE_COIN = "coin";
    String CURRENCY_TYPE_MONEY = "money";
    String CURRENCY_TYPE_GOD_COIN = "godCoin";

    String UPDATE_TYPE_FORCE = "REQUIRED"; //强制更新
    String UPDATE_TYPE_OPTIONAL = "OPTIONAL"; //选择更新

    //全屏红包
    int REWARD_ALERT_TYPE_AUTO_PLAY = 1; //主动弹出
    int REWARD_ALERT_TYPE_CLICK_PLAY = 2; //点击弹出


    //关注状态
    public static final int FOLLOW_NONE_FOLLOWING = 1;
    public static final int FOLLOW_OTHER_FOLLOWING = 2;
    public static final int FOLLOW_ME_FOLLOWING = 3;
    public static final int FOLLOW_MUTUAL_FOLLOWING = 4;
}
