/*
 * A fourth web link message attachment with type code 207, holding a title, an image, a nickname,
 * a tip, a url and an icon. parseData reads the six values from JSON, packData writes them under
 * the same keys, and setters let a sender fill them first. The tip is the digest.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.session.extension.CustomAttachment;

/** 网页链接消息   类型4 */
public class Web4Attachment extends CustomAttachment {

    private static final String DATA_TITLE = "title";
    private static final String DATA_IMAGE = "image";
    /**
     * Unlike the 204 and 205 links, this payload has "nickname" and "icon" keys and no
     * "description".
     */
    private static final String DATA_NICKNAME = "nickname";
    private static final String DATA_TIP = "tip";
    private static final String DATA_URL = "url";
    private static final String DATA_ICON = "icon";

    private String mTitle;
    private String mImage;
    private String mNickName;
    private String mTip;
    private String mUrl;
    private String mIcon;

    public Web4Attachment() {
        super(207);
    }

    @Override
    protected void parseData(JSONObject data) {
        mTitle = data.getString(DATA_TITLE);
        mImage = data.getString(DATA_IMAGE);
        mNickName = data.getString(DATA_NICKNAME);
        mTip = data.getString(DATA_TIP);
        mUrl = data.getString(DATA_URL);
        mIcon = data.getString(DATA_ICON);
    }

    @Override
    protected JSONObject packData() {
        // All six keys from parseData are written here, so a pack and parse round trip keeps every
        // field.
        JSONObject data = new JSONObject();
        data.put(DATA_TITLE, mTitle);
        data.put(DATA_IMAGE, mImage);
        data.put(DATA_NICKNAME, mNickName);
        data.put(DATA_TIP, mTip);
        data.put(DATA_URL, mUrl);
        data.put(DATA_ICON, mIcon);
        return data;
    }

    @Override
    public String getMsgDigest() {
        return mTip;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getImage() {
        return mImage;
    }

    public String getTip() {
        return mTip;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }
}
