/*
 * A message attachment recording that a red packet was opened, with type code 300. It carries the
 * sender id, the opener id and the packet's luckyid, packed to and parsed from JSON under matching
 * keys. Setters let a sender fill the ids before packing.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONObject;
import com.app.ixmezo.utils.NimUtils;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 红包已领取  消息附带的属性
 */
public class RedPackedOpenInfoAttachment extends CustomAttachment {

    private static final String DATA_SENDERID = "senderId";
    private static final String DATA_OPENERID = "openerId";
    private static final String DATA_LUCKYID = "luckyid";

    private String senderId;
    private String openerId;
    private String luckyid;

    public RedPackedOpenInfoAttachment() {
        super(300);
    }

    @Override
    protected void parseData(JSONObject data) {
        senderId = data.getString(DATA_SENDERID);
        openerId = data.getString(DATA_OPENERID);
        luckyid = data.getString(DATA_LUCKYID);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(DATA_SENDERID, senderId);
        data.put(DATA_OPENERID, openerId);
        data.put(DATA_LUCKYID, luckyid);
        return data;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getOpenerId() {
        return openerId;
    }

    public String getLuckyid() {
        return luckyid;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setOpenerId(String openerId) {
        this.openerId = openerId;
    }

    public void setLuckyid(String luckyid) {
        this.luckyid = luckyid;
    }

    @Override
    public String getMsgDigest() {
        String myAccount = Preferences.getUserAccount();
        String openerName = NimUtils.getUserNameForShow(myAccount, this.getOpenerId());   //领取者的名字
        String senderName = NimUtils.getUserNameForShow(myAccount, this.getSenderId());   //发送者的名字
        String desc = openerName  + "领取了" + senderName   + "的红包";
        return desc;
    }

}
