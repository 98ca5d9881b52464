/*
 * Wraps the NIM instant-messaging SDK and its demo preferences for login state, contact lookup and
 * message display. The login state is read from the stored account and token in Preferences, and
 * isLogin, getLoginInfo and isCurrentImAccount all use that same pair. logout clears the stored
 * token, so isLogin reports false afterwards. The display helpers filter team-leave notifications
 * out of message lists and turn a fixed rules phrase into an HTML link.
 */
package com.app.ixmezo.utils;

import android.text.TextUtils;

import com.app.ixmezo.utils.callback.DefaultNimLoginCallback;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.demo.session.extension.SpecialPushId;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixmezo.utils.CheckUtils;

import java.util.Iterator;
import java.util.List;

public class NimUtils {

    public static final String TAG = "NimUtils";

    public static void login(String userId, String token, DefaultNimLoginCallback callback) {
        LoginInfo loginInfo = new LoginInfo(userId, token);
        // NimUIKit.login reports the result asynchronously through the callback.
        NimUIKit.login(loginInfo, callback);
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        // Clears only the token, not the account, which is enough to make isLogin return false.
        Preferences.saveUserToken("");
        LogoutHelper.logout();
    }

    public static LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Besides building the LoginInfo, this sets the cached account, lower-cased, as a side
            // effect.
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            // Null means there is no usable saved login, i.e. the account or the token is empty.
            return null;
        }
    }

    public static boolean isLogin() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token);
    }

    public static String getAccount() {
        return Preferences.getUserAccount();
    }

    public static boolean isCurrentImAccount(String account, String token) {
        if (!isLogin()) {
            return false;
        }
        // Both values must be non-empty and must match the stored pair exactly.
        if (CheckUtils.isEmpty(account) || CheckUtils.isEmpty(token)) {
            return false;
        }

        return account.equals(Preferences.getUserAccount()) && token.equals(Preferences.getUserToken());
    }

    //账号为自己时显示"你"
    public static String getUserNameForShow(String myAccount, String account) {
        String userName = "";

        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo == null) {
            // An empty string means the user info provider has no record for this account.
            return "";
        }

        //如果是我
        if (!CheckUtils.isEmpty(myAccount) && myAccount.equals(userInfo.getAccount())) {
            userName = "你";
        } else {
            userName = userInfo.getName();
        }
        return userName;
    }

    public static RecentContact getRecent(String contactId) {
        RecentContact recentContact = null;
        if (!CheckUtils.isEmpty(contactId)) {
            // Runs a blocking query on recent contacts and scans it in order, returning the first
            // contact whose id matches, or null.
            List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
            if (!CheckUtils.isEmpty(recentContacts)) {
                for (int i = 0; i < recentContacts.size(); i++) {
                    if (contactId.equals(recentContacts.get(i).getContactId())) {
                        recentContact = recentContacts.get(i);
                        break;
                    }
                }
            }
        }
        return recentContact;
    }

    public static boolean isOfficial(String contactId) {
        // The "客服" id counts as official only while no IM login is stored.
        return "vb_robot_c_1".equals(contactId) || "robot_s_1".equals(contactId) ||
                "robot_a_1".equals(contactId) || (!NimUtils.isLogin() && "客服".equals(contactId));
    }

    public static boolean isPushRobot(String account) {
        return SpecialPushId.PUSH_ROBOT_FANS.equals(account) ||
                SpecialPushId.PUSH_ROBOT_PRAISE.equals(account) ||
                SpecialPushId.PUSH_ROBOT_COMMENT.equals(account) ||
                SpecialPushId.PUSH_ROBOT_VISITOR.equals(account) ||
                SpecialPushId.notificationAccount.equals(account);
    }

    public static void filterMessageForShow(List<IMMessage> list) {
        if (!CheckUtils.isEmpty(list)) {
            Iterator<IMMessage> iterator = list.iterator();
            while (iterator.hasNext()) {
                // Removes entries through the iterator, which lets the list be edited in place
                // during the loop.
                if (!messageShowAllowed(iterator.next())) {
                    iterator.remove();
                }
            }
        }
    }

    private static boolean messageShowAllowed(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.notification
                ) {
            // Assumes that every notification-type message carries a NotificationAttachment.
            NotificationAttachment notificationAttachment = (NotificationAttachment) message.getAttachment();
            if (notificationAttachment.getType() == NotificationType.LeaveTeam) {
                return false;
            }
        }
        return true;
    }

    /**
     * 群通知不显示 退群通知
     */
    public static boolean messageShowAllowed(NotificationAttachment notificationAttachment) {
        // Only team-leave notifications are hidden; every other notification type is shown.
        if (notificationAttachment.getType() == NotificationType.LeaveTeam) {
            return false;
        }
        return true;
    }

    public static String replaceMsgText(String msgText) {
        // Points the rules phrase at an in-app scheme link.
        msgText = replaceToATag(msgText, "《挖趣视频社区管理规范》", "duanzi:communityRules");

        return msgText;
    }

    private static String replaceToATag(String msgText, String targetString, String url) {
        if (!TextUtils.isEmpty(msgText) && msgText.contains(targetString)) {
            // replaceAll reads the target as a regular expression; the phrase used here has no
            // regex metacharacters, so it matches literally. Every occurrence is wrapped.
            msgText = msgText.replaceAll(targetString, "<a href=\"" + url + "\">" + targetString + "</a>");
        }
        return msgText;
    }

}
