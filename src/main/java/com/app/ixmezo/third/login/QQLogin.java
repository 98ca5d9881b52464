/*
 * Signs the user in through the QQ SDK and then through the app's own server. verifyLoginInfo
 * shows a progress dialog and starts the SDK login, and the listener reports the outcome by
 * posting a LoginVerifyEvent on the default EventBus. finishLogin ignores its code argument and
 * reads the openid and access token from the shared QQ API object instead. It passes them with an
 * app id to NetManager.weixinLogin; a server reply saves both values to UserPreferences and calls
 * mHandler.onLoginSuccess.
 */
package com.app.ixmezo.third.login;

import android.app.Activity;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.eventbus.LoginVerifyEvent;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.widget.alert.WxLoadingProgress;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

public class QQLogin extends ThirdLogin
{
    public QQLogin(Activity activity, String source)
    {
        super(activity, source);
    }

    @Override
    protected void verifyLoginInfo()
    {
        // The dialog is dismissed by the error and cancel branches below and by the server failure
        // path in qqLogin; the success branch leaves it showing.
        WxLoadingProgress.show(mActivity, R.string.logining);
        IUiListener qqLoginListener = new IUiListener()
        {
            @Override
            public void onError(UiError uiError)
            {
                WxLoadingProgress.dismissCurrentIfExists();
                ToastPm.showShortToast("登录失败");
                EventBus.getDefault().post(new LoginVerifyEvent(false, null));
            }

            @Override
            public void onComplete(Object response)
            {
                // The response object is not read and the event carries null, so finishLogin takes
                // the credentials from QQ.getApi() instead.
                EventBus.getDefault().post(new LoginVerifyEvent(true, null));
            }

            @Override
            public void onCancel()
            {
                WxLoadingProgress.dismissCurrentIfExists();
                // Unlike onError, no LoginVerifyEvent is posted on cancel.
                ToastPm.showShortToast("登录取消");
            }
        };
        // "all" is the permission scope requested from the Tencent SDK.
        QQ.getApi().login(mActivity, "all", qqLoginListener);
    }

    @Override
    protected void finishLogin(String code)
    {
        // These values come from the QQ API object's session state, not from the code argument.
        final String openid = QQ.getApi().getOpenId();
        final String accessToken = QQ.getApi().getAccessToken();
        final String appId = "QQ_APP_ID";
        qqLogin(appId,openid,accessToken);
    }


    private void qqLogin(String appId,final String openid,final String accessToken)
    {
        // This is the same endpoint WechatLogin uses, called here with an app id and the "QQ"
        // platform tag.
        NetManager.weixinLogin(mActivity, openid, appId, accessToken, "QQ", new DefaultJsonCallback()
        {
            @Override
            public void onResponse(String url, BaseDataObj response, int statusCode)
            {
                // The credentials are stored only once the server has answered, and before
                // mHandler is notified.
                UserPreferences.setWechatOpenid(openid);
                UserPreferences.setAccessToken(accessToken);
                mHandler.onLoginSuccess();
            }

            @Override
            public void onFailure(String url, int statusCode)
            {
                WxLoadingProgress.dismissCurrentIfExists();
                ToastPm.showLongToast("获取用户信息失败");
                mHandler.onLoginFailure(statusCode);
            }
        });
    }
}
