/*
 * A red packet message attachment with type code 201. It holds the packet's luckyid, its content
 * and a tip, each read from and written to JSON under the same key.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 红包
 */
public class RedPacketAttachment extends CustomAttachment {

    private static final String DATA_LUCKY_ID = "luckyid";
    private static final String DATA_CONTENT = "content";
    private static final String DATA_TIP = "tip";

    private String mLuckyId;
    private String mContent;
    private String mTip;

    public RedPacketAttachment() {
        super(201);
    }

    @Override
    protected void parseData(JSONObject data) {
        mLuckyId = data.getString(DATA_LUCKY_ID);
        mContent = data.getString(DATA_CONTENT);
        mTip = data.getString(DATA_TIP);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(DATA_LUCKY_ID, mLuckyId);
        data.put(DATA_CONTENT, mContent);
        data.put(DATA_TIP, mTip);
        return data;
    }

    /**
     * The parameter name differs from the field, but this sets the luckyid that packData writes
     * under the "luckyid" key.
     */
    public void setLuckyId(String mLucyId) {
        this.mLuckyId = mLucyId;
    }

    public String getLuckyId() {
        return mLuckyId;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public String getTip() {
        return this.mTip;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }

    @Override
    public String getMsgDigest() {
        return this.mTip;
    }
}
