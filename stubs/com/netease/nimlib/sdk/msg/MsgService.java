// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.msg.MsgService: the messages
// of the logged-in account (or the opened local store), kept in memory.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    List<IMMessage> queryMessageListByUuidBlock(List<String> uuids);

    /** The messages of one session, oldest first. */
    List<IMMessage> queryMessageListBySessionBlock(String sessionId, SessionTypeEnum sessionType);

    List<RecentContact> queryRecentContactsBlock();

    void updateIMMessage(IMMessage message);

    void clearChattingHistory(String account, SessionTypeEnum sessionType);

    /** The session on screen: its unread count is cleared and stays 0 while it is open. */
    void setChattingAccount(String sessionId, SessionTypeEnum sessionType);

    void registerCustomAttachmentParser(MsgAttachmentParser parser);
}
