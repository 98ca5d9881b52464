/*
 * Prepares local message data for a guest who is not logged in. openLocalCacheIfNeeded sets the
 * guest account in DemoCache and opens that account's local cache in the NIM SDK.
 * shouldInsertGuestMessages reports whether this guest account still needs seeding.
 * insertGuestMessages saves up to three incoming P2P messages built from a StartConfigEntity, then
 * sets the marker that the check compares against.
 */
package com.app.ixmezo.utils.guest;

import android.text.TextUtils;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.config.StartConfigEntity;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.session.extension.pm.RedPacketAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class GuestMessageManager {
    /**
     * 如果用户未登录，则设置游客账号，并打开游客账号下的数据库
     */
    public static void openLocalCacheIfNeeded() {
        if (!SpManager.getUserLoginStatus()) {
            // DemoCache gets the lowercased account, while openLocalCache gets the same
            // UserPreferences value unchanged.
            DemoCache.setAccount(UserPreferences.getAccount().toLowerCase());
            NIMClient.getService(AuthService.class).openLocalCache(UserPreferences.getAccount());
        }
    }

    /**
     * 用户未登录且游客账号首次打开，则在游客账号数据库中插入根据启动页配置的数据生成的模拟数据
     */
    public static boolean shouldInsertGuestMessages() {
        // True only while logged out and when the stored seeded-account marker differs from the
        // current guest account. For example, marker "g1" and account "g2" give true.
        return !SpManager.getUserLoginStatus() && !UserPreferences.getAccount().equals(UserPreferences.getGuestAccountInsertMessages());
    }

    /**
     * 在游客账号数据库中插入根据启动页配置的数据生成的模拟数据
     */
    public static void insertGuestMessages(StartConfigEntity startConfigEntity) {
        // Each of the three messages is optional. TextUtils.isEmpty treats null and "" alike, so a
        // missing field skips only that message and the others are still saved in order.
        if (!TextUtils.isEmpty(startConfigEntity.getvMsg())) {
            IMMessage message = MessageBuilder.createTextMessage(startConfigEntity.getvNickname(), SessionTypeEnum.P2P, startConfigEntity.getvMsg());
            // Marked incoming from the configured nickname with success status, so it is stored as
            // an already received message and is not sent.
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(startConfigEntity.getvNickname());
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }
        if (!TextUtils.isEmpty(startConfigEntity.getLuckymoneyText())) {
            RedPacketAttachment fixedAttachment = new RedPacketAttachment();
            fixedAttachment.setContent(startConfigEntity.getLuckymoneyText());
            // The lucky id is stored as text via String.valueOf.
            fixedAttachment.setLuckyId(String.valueOf(startConfigEntity.getLuckyid()));
            fixedAttachment.setTip(startConfigEntity.getLuckymoneyTip());
            // Uses the same vNickname session as the first text message, so both land in one
            // conversation.
            IMMessage fixedMessage = MessageBuilder.createCustomMessage(startConfigEntity.getvNickname(), SessionTypeEnum.P2P, fixedAttachment);
            fixedMessage.setDirect(MsgDirectionEnum.In);
            fixedMessage.setFromAccount(startConfigEntity.getvNickname());
            fixedMessage.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(fixedMessage, false);
        }
        if (!TextUtils.isEmpty(startConfigEntity.getcMsg())) {
            IMMessage message = MessageBuilder.createTextMessage(startConfigEntity.getcNickname(), SessionTypeEnum.P2P, startConfigEntity.getcMsg());
            message.setDirect(MsgDirectionEnum.In);
            message.setFromAccount(startConfigEntity.getcNickname());
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }
        // The marker is written even when none of the three messages was saved.
        UserPreferences.setGuestAccountInsertMessages();
    }
}
