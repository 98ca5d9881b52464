/*
 * A web link message attachment with type code 204, made of a title, an image, a description, a
 * tip and a url. Setters fill the fields before packData writes them to JSON, and parseData reads
 * them back from the same keys. The tip is used as the digest.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.session.extension.CustomAttachment;

/** 网页链接消息 类型 1 */
public class Web1Attachment  extends CustomAttachment {

    private static final String DATA_TITLE = "title";
    private static final String DATA_IMAGE = "image";
    private static final String DATA_DESC="description";
    private static final String DATA_TIP = "tip";
    private static final String DATA_URL = "url";

    private String mTitle;
    private String mImage;
    private String mDescription;
    private String mTip;
    private String mUrl;

    /**
     * Type code 204 is passed to the superclass. It differs from Web2Attachment's 205, though the
     * payload keys are the same.
     */
    public Web1Attachment() {
        super(204);
    }

    @Override
    protected void parseData(JSONObject data) {
        mTitle = data.getString(DATA_TITLE);
        mImage = data.getString(DATA_IMAGE);
        mDescription = data.getString(DATA_DESC);
        mTip = data.getString(DATA_TIP);
        mUrl = data.getString(DATA_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(DATA_TITLE, mTitle);
        data.put(DATA_IMAGE, mImage);
        data.put(DATA_DESC, mDescription);
        data.put(DATA_TIP, mTip);
        data.put(DATA_URL, mUrl);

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

    public String getDescription() {
        return mDescription;
    }

    public String getTip() {
        return mTip;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }
}
