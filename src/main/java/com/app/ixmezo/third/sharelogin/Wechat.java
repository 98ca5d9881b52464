/*
 * Provides one lazily created and registered WeChat API instance and names the two WeChat share
 * targets.
 */
package com.app.ixmezo.third.sharelogin;

import com.app.ixmezo.app.MyApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class Wechat {
    private static IWXAPI wxApi;

    public static IWXAPI getApi() {
        // The instance is created and registered with the app id only on the first call; later
        // calls reuse it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        return wxApi;
    }

    public enum ShareType {
        Moments( "wechat_moments"),
        Session( "wechat_session");
        private String string;
        ShareType( String string) {
            this.string = string;
        }
        @Override
        public String toString() {
            return string;
        }
    }
}
