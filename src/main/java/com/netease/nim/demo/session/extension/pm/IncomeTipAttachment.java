/*
 * A message attachment for account income. parseData reads seven string fields from a JSON
 * payload, and packData writes them back under the same keys; getters expose them for display. The
 * constructor hands type code 203 to the superclass, and the message digest is the tip text.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 账户收益消息
 */
public class IncomeTipAttachment extends CustomAttachment {

    /**
     * These are the JSON key names. parseData and packData must use the same set, or a value
     * written by one is lost to the other.
     */
    private static final String DATA_TITLE = "title";
    private static final String DATA_MONEY = "money";
    private static final String DATA_MONEYTYPE = "moneyType";
    private static final String DATA_CONTENT = "content";
    private static final String DATA_STATUSTXT = "statusTxt";
    private static final String DATA_URL = "url";
    private static final String DATA_TIP = "tip";

    private String mTitle;
    private String mMoney;
    private String mMoneyType;
    private String mContent;
    private String mStatusTxt;
    private String mUrl;
    private String mTip;

    public IncomeTipAttachment() {
        super(203);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString yields null for an absent key, so a missing field leaves its member
        // null instead of failing.
        mTitle = data.getString(DATA_TITLE);
        mMoney = data.getString(DATA_MONEY);
        mMoneyType = data.getString(DATA_MONEYTYPE);
        mContent = data.getString(DATA_CONTENT);
        mStatusTxt = data.getString(DATA_STATUSTXT);
        mUrl = data.getString(DATA_URL);
        mTip = data.getString(DATA_TIP);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(DATA_TITLE, mTitle);
        data.put(DATA_MONEY, mMoney);
        data.put(DATA_MONEYTYPE, mMoneyType);
        data.put(DATA_CONTENT, mContent);
        data.put(DATA_STATUSTXT, mStatusTxt);
        data.put(DATA_URL, mUrl);
        data.put(DATA_TIP, mTip);
        return data;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMoney() {
        return mMoney;
    }

    public String getMoneyType() {
        return mMoneyType;
    }

    public String getContent() {
        return mContent;
    }

    public String getStatusTxt() {
        return mStatusTxt;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTip() {
        return mTip;
    }

    @Override
    public String getMsgDigest() {
        return getTip();
    }
}
