/*
 * Turns a server-issued map of payment parameters into a WeChat PayReq and sends it through the
 * WeChat SDK.
 */
package com.app.ixmezo.third.payment;

import com.app.ixmezo.app.MyApplication;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WechatPayment {
    /**
     * Public and static, this holds the app id from the most recent pay call.
     */
    public static String APP_ID = "";
    /**
     * Every value in the map must be a String or its cast throws, and a missing key leaves that
     * request field null. A new API instance is created and registered on each call.
     */
    public static void pay(Map map) {
        String appId = (String) map.get("appid");
        String partnerId = (String) map.get("partnerid");
        String prepayId = (String) map.get("prepayid");
        String packageValue = (String) map.get("package");
        String nonceStr = (String) map.get("noncestr");
        String timeStamp = (String) map.get("timestamp");
        String sign = (String) map.get("sign");

        APP_ID = appId;

        IWXAPI api = WXAPIFactory.createWXAPI(MyApplication.getInstance(), appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = packageValue;
        req.sign = sign;
        api.sendReq(req);
    }
}
