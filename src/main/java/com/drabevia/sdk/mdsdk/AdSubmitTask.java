package com.drabevia.sdk.mdsdk;

import android.content.Context;

import com.drabevia.sdk.mdsdk.util.DebugLog;
import com.drabevia.sdk.mdsdk.util.HttpHelper;
import com.drabevia.sdk.mdsdk.util.PrefsHelper;
import com.drabevia.sdk.mdsdk.util.SignUtils;

import java.net.URLEncoder;

/**
 * Reports a task step to the server (code: ApiConfig.CODE_DOWNLOADED or CODE_INSTALLED): a GET of
 * the submit url with the token and the signed parameters
 * "applinkid=..&code=..&time=..&from=..&package=..&cid=..".
 */
public class AdSubmitTask implements Runnable {

    private final Context context;
    private final String appId;
    private final int code;
    private final String from;
    private final String packageName;

    public AdSubmitTask(Context context, String appId, int code, String from, String packageName) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.code = code;
        this.from = from;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        String token = PrefsHelper.getPref(context, ApiConfig.PREF_NAME, "token", "");
        String cid = PrefsHelper.getPref(context, ApiConfig.PREFS_NAME, ApiConfig.KEY_CID, "");
        String params = "applinkid=" + appId + "&code=" + code + "&time=" + System.currentTimeMillis()
                + "&from=" + from + "&package=" + packageName + "&cid=" + cid;
        String url = ApiConfig.getSubmitUrl() + token + "&sign=" + URLEncoder.encode(SignUtils.sign(params));
        HttpHelper.doGet(url, new CommonCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                DebugLog.logVerbose("mdsdk", "submit " + code + " " + appId + ": " + data);
            }

            @Override
            public void onFailure() {
                DebugLog.logWarning("mdsdk", "submit " + code + " " + appId + " failed");
            }

            @Override
            public void onFailure(String error) {
                DebugLog.logWarning("mdsdk", "submit " + code + " " + appId + " failed: " + error);
            }
        });
    }
}
