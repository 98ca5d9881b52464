// Stand-in for the QQ SDK's Tencent. QQ itself (its app and sign-in) is not rebuilt: a login
// answers the app's IUiListener on the main thread with an openid and access token made from the
// app id (the same app always gets the same ones), and a share answers success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 7776000L;

    private final String mAppId;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mOpenId;
    private String mAccessToken;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        mOpenId = digest("openid\n" + mAppId).toUpperCase();
        mAccessToken = digest("access_token\n" + mAppId + "\n" + mOpenId).toUpperCase();
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", mOpenId);
            response.put("access_token", mAccessToken);
            response.put("expires_in", EXPIRES_IN_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mMainHandler.post(() -> listener.onComplete(response));
        return 0;
    }

    public String getOpenId() {
        return mOpenId;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    /** Shares to a QQ chat; the keys of params are QQShare's. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    /** Shares to Qzone; the keys of params are QzoneShare's. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(listener);
    }

    private void answerShare(final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mMainHandler.post(() -> listener.onComplete(response));
    }

    private static String digest(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
