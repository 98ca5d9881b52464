// Stand-in for the NetEase IM SDK (NIM) interface
// com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser: turns a received custom attachment's
// JSON back into the app's attachment object.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
