/*
 * Holds eight share-link strings for the social targets, four for image shares and four for web
 * shares, and exposes each through a getter. setShareLink fills all eight at once from a
 * ShareLink, and it is the only shown code that assigns them, so every getter returns null until
 * it runs.
 */
package com.app.ixmezo.bean.red.cusotm;

import com.app.ixmezo.bean.red.ShareLink;

public class BaseShareContentEntity extends BaseEntity {

    public String getWechatSessionImageShareLink() {
        return wechatSessionImageShareLink;
    }

    public String getWechatMomentImageShareLink() {
        return wechatMomentImageShareLink;
    }

    public String getQQImageShareLink() {
        return qqImageShareLink;
    }

    public String getLuckyMoneyShareLink() {
        return luckyMoneyShareLink;
    }

    String wechatSessionImageShareLink;
    String wechatMomentImageShareLink;
    String qqImageShareLink;
    String luckyMoneyShareLink;

    String wechatSessionWebShareLink;
    String wechatMomentWebShareLink;
    String qqWebShareLink;
    String qqZoneWebShareLink;


    public String getWechatSessionWebShareLink() {
        return wechatSessionWebShareLink;
    }

    public String getWechatMomentWebShareLink() {
        return wechatMomentWebShareLink;
    }

    public String getQQWebShareLink() {
        return qqWebShareLink;
    }

    public String getQQZoneWebShareLink() {
        return qqZoneWebShareLink;
    }

    /**
     * Overwrites all eight links, including with nulls from data. A null data throws
     * NullPointerException at the first call.
     */
    public void setShareLink(ShareLink data) {
        qqZoneWebShareLink = data.getQZONE();
        qqWebShareLink = data.getQQ();
        wechatMomentWebShareLink = data.getWECHAT_MOMENT();
        wechatSessionWebShareLink = data.getWECHAT_SESSION();
        wechatSessionImageShareLink = data.getWECHAT_SESSION_PIC();
        qqImageShareLink = data.getQQ_PIC();
        wechatMomentImageShareLink = data.getWECHAT_MOMENT_PIC();
        // The moment lottery picture link is what getLuckyMoneyShareLink returns.
        luckyMoneyShareLink = data.getWECHAT_MOMENT_LOTTERY_PIC();
    }
}
