package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The base of the app's custom message payloads. On the wire a payload is
 * {"type": code, "id": item id, "data": {...}}; each subclass packs and parses its own "data".
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    /** The id of the item the message is about (e.g. an H5 card's item), or null. */
    protected String customId;

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, customId, packData());
    }

    public int getType() {
        return type;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    /** The short text a message list or a push notification shows for this payload. */
    public String getMsgDigest() {
        return null;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
