// Stand-in for the old WeChat SDK's WXAPIFactory and the IWXAPI it makes. WeChat itself (its app,
// sign-in and pay) is not rebuilt: the stand-in plays WeChat's side of each request by starting the
// app's own entry activity (the manifest's *.wxapi.WXEntryActivity, or *.wxapi.WXPayEntryActivity
// for a payment) with the answer, which that activity takes through handleIntent.
// A login answers a SendAuth.Resp whose single-use code names the WeChat user signed in on the phone and is
// made from the request (app id, scope, state, number), a
// share answers success, and a payment answers unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WXAPIFactory {

    /** The last request WeChat took from the app (what a share handed off). */
    public static BaseReq received;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {
        private static final String EXTRA_TYPE = "_wxapi_command_type";
        private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
        private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
        private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_code";
        private static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";
        private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

        /** The WeChat account signed in on this phone: every login code is issued for it. */
        private static final String PHONE_USER = "wxid_phone";
        /** WeChat's codes are single-use: each login request gets its own. */
        private static int sAuthRequests;
        private final Context mContext;
        private String mAppId;

        StandInApi(Context context, String appId) {
            Context app = context.getApplicationContext();
            mContext = app != null ? app : context;
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            mAppId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            ComponentName entry = findEntryActivity(req instanceof PayReq ? "WXPayEntryActivity" : "WXEntryActivity");
            if (entry == null) {
                return false;
            }
            received = req;
            Intent intent = new Intent().setComponent(entry).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                SendAuth.Req auth = (SendAuth.Req) req;
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                intent.putExtra(EXTRA_AUTH_CODE, PHONE_USER + "." + authCode(mAppId, auth.scope, auth.state + "\n" + (++sAuthRequests)));
                intent.putExtra(EXTRA_AUTH_STATE, auth.state);
            } else if (req instanceof PayReq) {
                // No payment service stands behind the stand-in: every order stays unpaid.
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                intent.putExtra(EXTRA_ERR_STR, "unpaid");
                intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            } else if (req instanceof SendMessageToWX.Req) {
                intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            } else {
                return false;
            }
            context().startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
                case SendAuth.TYPE:
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                    resp = auth;
                    break;
                case SendMessageToWX.TYPE:
                    resp = new SendMessageToWX.Resp();
                    break;
                case PayReq.TYPE:
                    PayResp pay = new PayResp();
                    pay.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                    resp = pay;
                    break;
                default:
                    return false;
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        /**
         * The running application: a process has one, but a test JVM makes one a test while the
         * app keeps its first IWXAPI.
         */
        private Context context() {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                return app != null ? (Context) app : mContext;
            } catch (ReflectiveOperationException e) {
                return mContext;
            }
        }

        /** The app's activity of that name under a wxapi package, as its manifest declares it. */
        private ComponentName findEntryActivity(String simpleName) {
            String pkg = context().getPackageName();
            try {
                PackageInfo info = context().getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
                if (info.activities != null) {
                    for (ActivityInfo activity : info.activities) {
                        if (activity.name.endsWith(".wxapi." + simpleName)) {
                            return new ComponentName(pkg, activity.name);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
            return null;
        }

        /** A code made from the request (app id, scope, state and its number). */
        private static String authCode(String appId, String scope, String state) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5")
                        .digest((appId + "\n" + scope + "\n" + state).getBytes(StandardCharsets.UTF_8));
                StringBuilder code = new StringBuilder();
                for (byte b : digest) {
                    code.append(String.format("%02x", b & 0xff));
                }
                return code.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
