/*
 * Performs the user login request and spreads the result across the app. It caches the LoginObj,
 * sets the push alias and ad user id, and saves the user id, IM credentials and invite code to
 * preferences. It then brings the IM session in line with the returned account and records the
 * open-app event once per process. Last, it starts a user info refresh and a post of app and phone
 * info before releasing waiters; failure only releases waiters.
 */
package com.app.ixmezo.app.config.net.v2;

import android.content.Context;

import com.app.ixmezo.ads.PmADs;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.LoginObj;
import com.app.ixmezo.net.neptunecallback.LoginCallback;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.utils.NimUtils;
import com.app.ixmezo.utils.callback.DefaultNimLoginCallback;
import com.netease.nim.demo.DemoCache;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

public class LoginConfig extends BaseNetConfig<LoginObj> {
    public static final LoginConfig instance = new LoginConfig();
    /**
     * Static, so the open-app event is sent at most once per process across repeated logins.
     */
    private static boolean sOpenEventDone;

    @Override
    protected void request(Context context) {
        NetManager.login(context, new LoginCallback() {
            @Override
            public void onResponse(String url, LoginObj response, int statusCode) {
                setConfig(response);
                MiPushClient.setAlias(this.context, response.getUserId(), null);

                SpManager.setUserId(response.getUserId());
                SpUtils.put("imAccid", response.getImAccid());
                SpUtils.put("imToken", response.getImToken());
                SpManager.setInviteCode(response.getInviteCode());

                // An IM session for a different account is logged out and replaced; a session for
                // the same account is left alone.
                if (NimUtils.isLogin()) {
                    //已登录云信，判断当前是否是该用户，
                    if (!NimUtils.isCurrentImAccount(response.getImAccid(), response.getImToken())) {
                        NimUtils.logout();
                        // Without both accid and token, the old session is dropped and no new
                        // login is made.
                        if (!CheckUtils.isEmpty(response.getImAccid()) && !CheckUtils.isEmpty(response.getImToken())) {
                            NimUtils.login(response.getImAccid(), response.getImToken(), new DefaultNimLoginCallback(MyApplication.getContext()));
                        }
                    }
                } else {//未登录云信，
                    if (!CheckUtils.isEmpty(response.getImAccid()) && !CheckUtils.isEmpty(response.getImToken())) {
                        // When the stored account equals the cached IM account, a logout runs
                        // before the new login.
                        if (UserPreferences.getAccount().equals(DemoCache.getAccount())) {//本地存的账户和缓存的账户相等时先logout
                            NimUtils.logout();
                        }
                        NimUtils.login(response.getImAccid(), response.getImToken(), new DefaultNimLoginCallback(MyApplication.getContext()));
                    }
                }
                if (!sOpenEventDone) {
                    EventUtils.onEvent("USER_OPEN_APP");
                    EventManagerPm.onEvent(null, "USER_OPEN_APP");
                    sOpenEventDone = true;
                }

                PmADs.setAppUserId(response.getUserId());

                // The UserInfoConfig refresh runs on its own thread with no callback, so it does
                // not hold up the notify below.
                requestConfig();
                notifyRefreshDone();
            }

            @Override
            public void onFailure(String url, int statusCode) {
                notifyRefreshDone();
            }
        });

    }

    private void requestConfig() {
        UserInfoConfig.instance.refresh(MyApplication.getContext(), null);
        NetManager.postAppAndPhoneInfo();
    }

    @Override
    protected boolean isValidData(LoginObj before, LoginObj afterData) {
        // Success means a new non-null object was stored; the response content is not inspected.
        return before != afterData && afterData != null;
    }

}
