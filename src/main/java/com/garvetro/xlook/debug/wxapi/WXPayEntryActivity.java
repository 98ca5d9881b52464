/*
 * Handles the WeChat payment result sent back to the app. Each intent, first or later, goes to an
 * IWXAPI built with the payment app id. The outcome is logged and the screen closes after any
 * response.
 */
package com.garvetro.xlook.debug.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.app.ixmezo.third.payment.WechatPayment;
import com.app.ixmezo.utils.L;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.d("wechat onCreate");
        api = WXAPIFactory.createWXAPI(this, WechatPayment.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d("wechat onNewIntent");
        // setIntent keeps getIntent matching the latest delivery; api was already created in
        // onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        L.d("wechat onReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response
        if (resp.getType() == 5) {
            // Zero means success; any other code is only logged, with no retry or report to other
            // code.
            if (resp.errCode == 0) {
                L.d("wechat errorCode 0");
            } else {
                L.d("wechat errorCode " + resp.errCode);
            }
        }
        // Runs for every response type, not only payments, so the activity never stays open once
        // the SDK answers.
        finish();
    }

}
