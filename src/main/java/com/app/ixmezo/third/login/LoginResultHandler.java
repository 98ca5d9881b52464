/*
 * Callback interface through which a third-party login reports its final outcome.
 */
package com.app.ixmezo.third.login;

public interface LoginResultHandler
{
    /**
     * 登录成功回调
     */
    void onLoginSuccess();

    /**
     * 登录失败回调
     */
    void onLoginFailure(int code);
}
