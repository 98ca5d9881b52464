/*
 * Holds fourteen private values, strings and ints, each behind a getter and setter with no logic.
 * Unlike many sibling holders, the class does not implement Serializable. The int fields
 * myLuckymoney, startRecommend and hotPageLeadImg read 0 when never set, and every other field
 * reads null.
 */
package com.app.ixmezo.bean.config;

public class StartConfigEntity {
    private String vAvatar;
    private String vNickname;
    private String vMsg;
    private String cAvatar;
    private String cNickname;
    private String cMsg;
    private String luckymoneyText;
    private String vImAccid;
    private String luckyid;
    private int myLuckymoney;
    private int startRecommend;
    private String noticeSender;
    private String luckymoneyTip;
    private int hotPageLeadImg;


    /**
     * Accessor names keep the field's lowercase first letter, as in getvImAccid. Renaming them to
     * getVImAccid style would change the property name that accessor-based tools derive, because
     * JavaBeans keeps names whose first two letters are uppercase as they are.
     */
    public String getvImAccid() {
        return vImAccid;
    }

    public void setvImAccid(String vImAccid) {
        this.vImAccid = vImAccid;
    }

    public String getvAvatar() {
        return vAvatar;
    }

    public void setvAvatar(String vAvatar) {
        this.vAvatar = vAvatar;
    }

    public String getvNickname() {
        return vNickname;
    }

    public void setvNickname(String vNickname) {
        this.vNickname = vNickname;
    }

    public String getvMsg() {
        return vMsg;
    }

    public void setvMsg(String vMsg) {
        this.vMsg = vMsg;
    }

    public String getcAvatar() {
        return cAvatar;
    }

    public void setcAvatar(String cAvatar) {
        this.cAvatar = cAvatar;
    }

    public String getcNickname() {
        return cNickname;
    }

    public void setcNickname(String cNickname) {
        this.cNickname = cNickname;
    }

    public String getcMsg() {
        return cMsg;
    }

    public void setcMsg(String cMsg) {
        this.cMsg = cMsg;
    }

    public String getLuckymoneyText() {
        return luckymoneyText;
    }

    public void setLuckymoneyText(String luckymoneyText) {
        this.luckymoneyText = luckymoneyText;
    }

    public String getLuckyid() {
        return luckyid;
    }

    public void setLuckyid(String luckyid) {
        this.luckyid = luckyid;
    }

    public int getMyLuckymoney() {
        return myLuckymoney;
    }

    public void setMyLuckymoney(int myLuckymoney) {
        this.myLuckymoney = myLuckymoney;
    }

    public int getStartRecommend() {
        return startRecommend;
    }

    public void setStartRecommend(int startRecommend) {
        this.startRecommend = startRecommend;
    }

    public String getNoticeSender() {
        return noticeSender;
    }

    public void setNoticeSender(String noticeSender) {
        this.noticeSender = noticeSender;
    }

    public String getLuckymoneyTip() {
        return luckymoneyTip;
    }

    public void setLuckymoneyTip(String luckymoneyTip) {
        this.luckymoneyTip = luckymoneyTip;
    }

    public int getHotPageLeadImg() {
        return hotPageLeadImg;
    }

    public void setHotPageLeadImg(int hotPageLeadImg) {
        this.hotPageLeadImg = hotPageLeadImg;
    }
}
