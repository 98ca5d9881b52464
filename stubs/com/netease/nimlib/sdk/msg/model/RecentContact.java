// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.msg.model.RecentContact: one
// conversation in the recent list, with its last message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    IMMessage getLastMessage();

    int getUnreadCount();

    long getTime();
}
