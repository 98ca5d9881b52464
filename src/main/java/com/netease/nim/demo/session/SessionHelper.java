package com.netease.nim.demo.session;

import com.netease.nim.demo.session.extension.CustomAttachParser;
import com.netease.nim.demo.session.extension.pm.IncomeTipAttachment;
import com.netease.nim.demo.session.extension.pm.RedPackedOpenInfoAttachment;
import com.netease.nim.demo.session.extension.pm.RedPacketAttachment;
import com.netease.nim.demo.session.extension.pm.RedPointNotificationAttachment;
import com.netease.nim.demo.session.extension.pm.TeamLinkAttachment;
import com.netease.nim.demo.session.extension.pm.Web1Attachment;
import com.netease.nim.demo.session.extension.pm.Web2Attachment;
import com.netease.nim.demo.session.extension.pm.Web3Attachment;
import com.netease.nim.demo.session.extension.pm.Web4Attachment;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderIncomeTip;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderRedPacket;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderRedPacketOpenInfo;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderRedPointNotification;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderTeamLink;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderWeb1;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderWeb2;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderWeb3;
import com.netease.nim.demo.session.viewholder.pm.MsgViewHolderWeb4;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Session setup: the parser for the app's custom payloads, and the card each payload shows as.
 */
public class SessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        registerViewHolders();
    }

    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(RedPackedOpenInfoAttachment.class, MsgViewHolderRedPacketOpenInfo.class);
        NimUIKit.registerMsgItemViewHolder(TeamLinkAttachment.class, MsgViewHolderTeamLink.class);
        NimUIKit.registerMsgItemViewHolder(IncomeTipAttachment.class, MsgViewHolderIncomeTip.class);
        NimUIKit.registerMsgItemViewHolder(RedPointNotificationAttachment.class, MsgViewHolderRedPointNotification.class);
        NimUIKit.registerMsgItemViewHolder(Web1Attachment.class, MsgViewHolderWeb1.class);
        NimUIKit.registerMsgItemViewHolder(Web2Attachment.class, MsgViewHolderWeb2.class);
        NimUIKit.registerMsgItemViewHolder(Web3Attachment.class, MsgViewHolderWeb3.class);
        NimUIKit.registerMsgItemViewHolder(Web4Attachment.class, MsgViewHolderWeb4.class);
    }
}
