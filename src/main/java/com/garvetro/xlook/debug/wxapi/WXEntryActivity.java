/*
 * Passes each WeChat SDK request and response to a WXEntryActivityProxy. The proxy is built and
 * given the saved state first, because handleIntent dispatches into onReq and onResp, which use
 * it. Only the launching intent is parsed, since onNewIntent is not overridden.
 */
package com.garvetro.xlook.debug.wxapi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.app.ixmezo.third.sharelogin.WXEntryActivityProxy;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    private WXEntryActivityProxy proxy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        proxy = new WXEntryActivityProxy(this);
        proxy.onCreate(savedInstanceState);

        if (getIntent() != null) {
            Wechat.getApi().handleIntent(getIntent(), this);
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {
        proxy.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        proxy.onResp(baseResp);
    }
}
