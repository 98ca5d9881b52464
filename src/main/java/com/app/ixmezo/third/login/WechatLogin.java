/*
 * Signs the user in with WeChat in two network steps after an SDK authorization request.
 * verifyLoginInfo sends a SendAuth request through the Wechat API, clears
 * MyApplication.wechatLoginForRed and shows a progress dialog; the SDK reply is not handled here.
 * finishLogin receives the authorization code, and fetchToken exchanges it over HTTP GET for a
 * JSON map holding openid and access_token. These two values go to NetManager.weixinLogin, and a
 * server reply stores them in UserPreferences and calls mHandler.onLoginSuccess. An HTTP failure
 * in either step dismisses the dialog and passes the status code to mHandler.onLoginFailure.
 */
package com.app.ixmezo.third.login;

import android.app.Activity;

import com.app.ixmezo.R;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.TransactionManager;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.net.ApiRequest;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.alert.WxLoadingProgress;
import com.google.gson.Gson;
import com.ixmezo.net.callback.StringCallback;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.Map;

public class WechatLogin extends ThirdLogin
{
    public WechatLogin(Activity activity, String source)
    {
        super(activity, source);
    }

    @Override
    protected void verifyLoginInfo()
    {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "quanminhongbao";
        // The transaction id comes from mSource, and the WeChat SDK echoes it back in its
        // response.
        req.transaction = TransactionManager.getLoginTransaction(mSource);
        Wechat.getApi().sendReq(req);
        // The flag is reset after the request is sent, so it stays false unless other code sets it
        // before the token reply arrives. fetchToken reads it to choose its success toast.
        MyApplication.wechatLoginForRed = false;
        WxLoadingProgress.show(mActivity, R.string.logining);
        EventUtils.onEvent(mActivity, "START_WECHAT_LOGIN");
    }

    @Override
    protected void finishLogin(String code)
    {
        fetchToken(code);
    }


    private void fetchToken(String code)
    {


        // Each parameter is appended with a leading "&", so the base path from HostConstant must
        // already contain a "?".
        String wxLoginUrl = HostConstant.getWechatLoginPath();
        wxLoginUrl += "&appid=WECHAT_APP_ID";
        wxLoginUrl += "&secret=WECHAT_APP_SECRET";
        wxLoginUrl += "&code=" + code;
        wxLoginUrl += "&grant_type=authorization_code";
        ApiRequest.stringGet(mActivity, wxLoginUrl, new StringCallback()
        {
            @Override
            public void onResponse(String url, String response, int statusCode)
            {
                // A null body only shows a toast: the dialog stays up and mHandler is not called.
                if (response == null)
                {
                    ToastPm.showLongToast("获取验证信息失败");
                }
                else
                {

                    Gson gson = new Gson();
                    // The body is parsed into a raw Map, so the lookups below return whatever JSON
                    // value is stored under each key.
                    Map map = gson.fromJson(response, Map.class);
                    if (map == null)
                    {
                        ToastPm.showLongToast("微信登录失败");
                        return;
                    }
                    // the response carries the access token, so it is not logged
                    L.d("completeUserAvatar", "wx_response received");
                    String openid = (String) map.get("openid");
                    String accessToken = (String) map.get("access_token");
                    // Both keys are required. For example, {"openid":"o1"} has no access_token, so
                    // it shows a toast and returns without contacting the server.
                    if (openid == null || accessToken == null)
                    {
                        ToastPm.showLongToast("微信登录失败");
                        return;
                    }
                    L.d("wechat loginNe success hasLoginWechatOrQQ true");
                    EventUtils.onEvent(context, "FINISH_WECHAT_LOGIN");
                    // If the flag is true, a different success message is shown; either way the
                    // flow continues to wechatLogin.
                    if (MyApplication.wechatLoginForRed)
                    {
                        ToastPm.showLongToast("已登录，可以抢红包啦!");
                    }
                    else
                    {
                        ToastPm.showLongToast("微信登录成功");
                    }

                    EventUtils.onEvent("IM_CLICK_WECHAT");
                    // The success toast above is shown before the server login, which can still
                    // fail and then call onLoginFailure.
                    wechatLogin(openid, accessToken);
                }
            }

            @Override
            public void onFailure(String url, int statusCode)
            {
                WxLoadingProgress.dismissCurrentIfExists();
                ToastPm.showLongToast("微信登录失败");
                mHandler.onLoginFailure(statusCode);
            }

        });
    }


    private void wechatLogin(final String openid, final String accessToken)
    {
        // An empty string is sent as the app id, whereas QQLogin passes its own; "WECHAT" is the
        // platform tag.
        NetManager.weixinLogin(mActivity, openid, "", accessToken, "WECHAT", new DefaultJsonCallback()
        {
            @Override
            public void onResponse(String url, BaseDataObj response, int statusCode)
            {
                // The credentials are persisted only after the server answers, and before
                // mHandler.onLoginSuccess runs.
                UserPreferences.setWechatOpenid(openid);
                UserPreferences.setAccessToken(accessToken);
                mHandler.onLoginSuccess();
            }

            @Override
            public void onFailure(String url, int statusCode)
            {
                // This path dismisses the dialog because the success path of fetchToken left it
                // showing.
                WxLoadingProgress.dismissCurrentIfExists();
                ToastPm.showLongToast("获取用户信息失败");
                mHandler.onLoginFailure(statusCode);
            }
        });
    }
}
