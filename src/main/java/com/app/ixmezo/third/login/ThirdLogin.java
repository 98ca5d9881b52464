/*
 * Shared base for third-party logins that keeps at most one active login in a static field and
 * connects it to EventBus. getLogin discards any previous instance and builds the one for the
 * requested type. start registers that instance and calls the subclass's verifyLoginInfo, and the
 * LoginVerifyEvent that follows decides whether finishLogin runs.
 */
package com.app.ixmezo.third.login;

import android.app.Activity;

import com.app.ixmezo.constant.LoginConstant;
import com.app.ixmezo.eventbus.LoginVerifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ThirdLogin
{
    protected static ThirdLogin sInstance;

    public static ThirdLogin getLogin(Activity activity, LoginConstant.LoginType loginType, String source)
    {
        clearInstance();
        if (LoginConstant.LoginType.WECHAT.equals(loginType))
        {
            sInstance = new WechatLogin(activity, source);
        }
        else if (LoginConstant.LoginType.QQ.equals(loginType))
        {
            sInstance = new QQLogin(activity, source);
        }

        // Returns null for any type other than WECHAT or QQ, because the old instance was already
        // cleared.
        return sInstance;
    }

    public static void clearInstance()
    {
        if (null != sInstance)
        {
            EventBus.getDefault().unregister(sInstance);
        }

        sInstance = null;
    }

    protected Activity mActivity;
    protected LoginResultHandler mHandler;
    protected String mSource;

    public ThirdLogin(Activity activity, String source)
    {
        this.mActivity = activity;
        this.mSource = source;
    }

    public void start(LoginResultHandler handler)
    {
        this.mHandler = handler;
        // Registering before verifyLoginInfo means an event posted during verification is still
        // received.
        EventBus.getDefault().register(this);
        verifyLoginInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginVerifyEvent(LoginVerifyEvent loginVerifyEvent)
    {
        // Unregistering first limits each start to one event. A failed event ends the flow and
        // nothing further happens.
        EventBus.getDefault().unregister(this);
        if (loginVerifyEvent.success)
        {
            finishLogin(loginVerifyEvent.code);
        }
    }


    protected abstract void verifyLoginInfo();

    protected abstract void finishLogin(String code);

}
