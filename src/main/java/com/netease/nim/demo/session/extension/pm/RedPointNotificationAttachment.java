/*
 * An unread-badge notice for the conversation list, with type code 208. It carries a notice type
 * string, an unread count and a tip. The is* checks compare the type against the four
 * NOTIFICATION_TYPE constants, so a type outside them makes all four return false.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 会话列表未读点通知消息
 */

public class RedPointNotificationAttachment extends CustomAttachment {

    /**
     * These are the values expected in the "type" key; the is* methods match them exactly and
     * case-sensitively.
     */
    public static final String NOTIFICATION_TYPE_FANS = "new_fans";//新的粉丝
    public static final String NOTIFICATION_TYPE_VISITOR = "new_visitor";//新的访客
    public static final String NOTIFICATION_TYPE_COMMENT="new_comment";//新的评论
    public static final String NOTIFICATION_TYPE_PRAISE = "new_praise";//新的赞

    private static final String DATA_NOTIFICATION_TYPE = "type";
    private static final String DATA_UNREAD_NUM = "unreadNum";
    private static final String DATA_TIP="tip";

    private String notificationType;
    private int unReadNum;
    private String tip;

    public RedPointNotificationAttachment() {
        super(208);
    }

    @Override
    protected void parseData(JSONObject data) {
        notificationType = data.getString(DATA_NOTIFICATION_TYPE);
        // getInteger returns a boxed Integer that is unboxed into the int field, so the payload
        // must carry unreadNum.
        unReadNum = data.getInteger(DATA_UNREAD_NUM);
        tip= data.getString(DATA_TIP);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(DATA_NOTIFICATION_TYPE, notificationType);
        data.put(DATA_UNREAD_NUM, unReadNum);
        data.put(DATA_TIP, tip);

        return data;
    }

    public boolean isFan() {
        // Calling equals on the constant keeps this check null-safe when no type was parsed.
        return NOTIFICATION_TYPE_FANS.equals(notificationType);
    }

    public boolean isComment() {
        return NOTIFICATION_TYPE_COMMENT.equals(notificationType);
    }

    public boolean isPraise() {
        return NOTIFICATION_TYPE_PRAISE.equals(notificationType);
    }

    public boolean isVisitor() {
        return NOTIFICATION_TYPE_VISITOR.equals(notificationType);
    }

    public String getNotificationType() {
        return notificationType;
    }

    public int getUnReadNum() {
        return unReadNum;
    }
}
