/*
 * Builds the JSON string carried through WeChat login and share requests, each one a serialized
 * WechatShareInfo. Its type field marks the flow: 0 for login, 1 for invite and 3 for a share from
 * the user fragment. Share flows also carry a channel from getChannel. A new Gson is created per
 * call.
 */
package com.app.ixmezo.app;

import com.app.ixmezo.bean.custom.WechatShareInfo;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.google.gson.Gson;

/**
 * 本地weChatTransaction下对分享过程透传字段的封装工具类
 */
public class TransactionManager {

    public static String getLoginTransaction(String source) {
        Gson gson = new Gson();
        WechatShareInfo wechatShareInfo = new WechatShareInfo();
        wechatShareInfo.setType(0);

        WechatShareInfo.LoginInfo loginInfo = new WechatShareInfo.LoginInfo();
        loginInfo.setSource(source);
        wechatShareInfo.setLoginInfo(loginInfo);

        return gson.toJson(wechatShareInfo);
    }

    public static String getInviteTransaction(Wechat.ShareType shareType, String eventName) {
        Gson gson = new Gson();
        WechatShareInfo wechatShareInfo = new WechatShareInfo();
        wechatShareInfo.setType(1);
        wechatShareInfo.setShareChannel(getChannel(shareType));

        WechatShareInfo.InviteInfo inviteInfo = new WechatShareInfo.InviteInfo();
        inviteInfo.setEventName(eventName);
        wechatShareInfo.setInviteInfo(inviteInfo);

        return gson.toJson(wechatShareInfo);
    }

    public static String getFromUserFragmentTransaction(Wechat.ShareType shareType) {
        return getTransaction(3, getChannel(shareType));
    }


    /** 1:朋友圈;2:朋友 **/
    private static int getChannel(Wechat.ShareType shareType) {
        // Any value other than Moments, including null, maps to 2. Because the constant sits on
        // the left of ==, a null argument needs no special handling.
        return Wechat.ShareType.Moments == shareType ?
                1 : 2;
    }

    /**
     * Sets only type and channel, with no nested info object. For example,
     * getFromUserFragmentTransaction(Moments) gives type 3 and channel 1.
     */
    private static String getTransaction(int type, int channel) {
        Gson gson = new Gson();
        WechatShareInfo wechatShareInfo = new WechatShareInfo();
        wechatShareInfo.setType(type);
        wechatShareInfo.setShareChannel(channel);
        return gson.toJson(wechatShareInfo);
    }
}
