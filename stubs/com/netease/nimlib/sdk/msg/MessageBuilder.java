// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.msg.MessageBuilder: makes
// outgoing messages from the logged-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.MessageImpl;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String pushContent,
                                                MsgAttachment attachment) {
        IMMessage message = new MessageImpl(sessionId, sessionType, MsgTypeEnum.custom, null, attachment);
        message.setPushContent(pushContent);
        return message;
    }

    /** A placeholder message that only names a session, e.g. for a tapped notification. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.undef, null, null);
    }
}
