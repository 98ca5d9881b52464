package com.netease.nim.demo.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.session.extension.pm.IncomeTipAttachment;
import com.netease.nim.demo.session.extension.pm.RedPackedOpenInfoAttachment;
import com.netease.nim.demo.session.extension.pm.RedPacketAttachment;
import com.netease.nim.demo.session.extension.pm.RedPointNotificationAttachment;
import com.netease.nim.demo.session.extension.pm.TeamLinkAttachment;
import com.netease.nim.demo.session.extension.pm.Web1Attachment;
import com.netease.nim.demo.session.extension.pm.Web2Attachment;
import com.netease.nim.demo.session.extension.pm.Web3Attachment;
import com.netease.nim.demo.session.extension.pm.Web4Attachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Turns a received custom payload {"type", "id", "data"} back into its attachment class, by the
 * type code each class passes to CustomAttachment. An unknown code or broken JSON gives null.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_ID = "id";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment;
        try {
            JSONObject object = JSON.parseObject(json);
            if (object == null) {
                return null;
            }
            int type = object.getIntValue(KEY_TYPE);
            switch (type) {
                case 201:
                    attachment = new RedPacketAttachment();
                    break;
                case 202:
                    attachment = new TeamLinkAttachment();
                    break;
                case 203:
                    attachment = new IncomeTipAttachment();
                    break;
                case 204:
                    attachment = new Web1Attachment();
                    break;
                case 205:
                    attachment = new Web2Attachment();
                    break;
                case 206:
                    attachment = new Web3Attachment();
                    break;
                case 207:
                    attachment = new Web4Attachment();
                    break;
                case 208:
                    attachment = new RedPointNotificationAttachment();
                    break;
                case 300:
                    attachment = new RedPackedOpenInfoAttachment();
                    break;
                default:
                    return null;
            }
            attachment.setCustomId(object.getString(KEY_ID));
            attachment.fromJson(object.getJSONObject(KEY_DATA));
        } catch (RuntimeException e) {
            return null;
        }
        return attachment;
    }

    public static String packData(int type, String id, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (id != null) {
            object.put(KEY_ID, id);
        }
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
