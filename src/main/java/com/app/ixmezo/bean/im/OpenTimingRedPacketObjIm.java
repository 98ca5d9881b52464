/*
 * Serializable holder of an int result, money and share money amounts, a share flag string and a
 * ShareConfig.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class OpenTimingRedPacketObjIm implements Serializable {
    public int result;
    public int money;
    public int shareMoney;
    public String shareAvailable;//是否允许分享
    public String moneyType;

    public ShareConfig shareConfig;
}
