/*
 * Keeps one lazily created Tencent SDK instance and names the two QQ share targets.
 */
package com.app.ixmezo.third.sharelogin;

import com.app.ixmezo.app.MyApplication;
import com.tencent.tauth.Tencent;

public class QQ {
    private static Tencent qqApi;

    public enum ShareType {
        Zone("qq_zone"),
        Session("qq_session");

        private String string;

        ShareType(String string) {
            this.string = string;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    public static Tencent getApi() {
        // The instance is created on the first call and reused afterwards.
        if (qqApi == null) {
            qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.getContext());
        }
        return qqApi;
    }
}
