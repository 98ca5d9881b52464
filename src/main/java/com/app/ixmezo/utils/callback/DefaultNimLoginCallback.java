/*
 * Handles the result of a NIM SDK login request. On success it caches the account in DemoCache,
 * saves account and token through Preferences, then applies the notification toggle and status-bar
 * settings to NIMClient. On failure or exception it only shows a toast.
 */
package com.app.ixmezo.utils.callback;

import android.content.Context;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class DefaultNimLoginCallback implements RequestCallback<LoginInfo> {

    private Context context;

    public DefaultNimLoginCallback(Context context) {
        // Keeps the application context instead of the caller's, so a toast shown when the login
        // returns late doesn't hold on to the screen that started it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSuccess(LoginInfo param) {
        LogUtil.i("DefaultNimLoginCallback", "login success");
        String account = param.getAccount();
        String token = param.getToken();

        onLoginDone();
        DemoCache.setAccount(account);

        saveLoginInfo(account, token);

        // 初始化消息提醒配置
        initNotificationConfig();
    }

    /**
     * 初始化消息提醒配置
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When no status-bar config has been saved yet, the default from DemoCache is saved, so
        // later logins load the saved copy through getStatusConfig.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private void onLoginDone() {
    }

    @Override
    public void onFailed(int code) {
        onLoginDone();
        // Codes 302 and 404 show the login_failed string resource. Any other code shows the raw
        // number appended to the text, e.g. code 500 ends the message with "500".
        if (code == 302 || code == 404) {
            Toast.makeText(context, R.string.login_failed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "登录失败: " + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onException(Throwable exception) {
        // Unlike failures, an exception uses the long toast duration and a fixed string with no
        // code.
        Toast.makeText(context, R.string.login_exception, Toast.LENGTH_LONG).show();
        onLoginDone();
    }
}
