package com.netease.nim.demo.login;

import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * The app side of an IM logout: the kit and the cache forget the account.
 */
public class LogoutHelper {

    public static void logout() {
        NimUIKit.logout();
        DemoCache.setAccount(null);
    }
}
