// Stand-in for the NetEase IM SDK (NIM) class
// com.netease.nimlib.sdk.msg.attachment.NotificationAttachment: the payload of a team notification.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

public class NotificationAttachment implements MsgAttachment, java.io.Serializable {
    private final NotificationType type;
    private final List<String> targets;

    public NotificationAttachment(NotificationType type, List<String> targets) {
        this.type = type;
        this.targets = targets;
    }

    public NotificationType getType() {
        return type;
    }

    public List<String> getTargets() {
        return targets;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"type\":\"" + type + "\",\"targets\":\"" + targets + "\"}";
    }
}
