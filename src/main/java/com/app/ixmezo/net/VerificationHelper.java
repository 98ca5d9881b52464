/*
 * Reads the channel id from the app's manifest meta-data and joins it with the version number into
 * a tag. It posts that tag and the device id to a fixed endpoint using a new OkHttpClient, with
 * the body as a single form field q holding the JSON of those values. The reply arrives on
 * OkHttp's callback thread. A network failure calls onRequestFailed, and a reply with errorCode
 * "0" passes its config to onVerification.
 */
package com.app.ixmezo.net;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.app.ixmezo.app.config.local.AppGlobal;
import com.app.ixmezo.bean.verify.VerifyBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VerificationHelper {
    private final static String HOST = "http://203.0.113.10:8080/appDistribute.php";


    /**
     * Reads the TD_CHANNEL_ID meta-data entry. Any exception, including a null metaData bundle, is
     * printed and yields the string "Error", so the tag can still be built.
     */
    public static String getAppSource(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String str = appInfo.metaData.getString("TD_CHANNEL_ID");
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Error";
    }

    /**
     * 返回版本号
     */
    public static String getAppVersion(Context context) {
        return AppGlobal.getVersionNumber();
    }

    /**
     * Concatenated with no separator: channel "abc" and version "2.1" give "abc2.1".
     */
    public static String getAppTag(Context context) {
        return getAppSource(context) + getAppVersion(context);
    }

    /**
     * Uses TelephonyManager.getDeviceId, which on Android throws SecurityException without the
     * phone-state permission.
     */
    private static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = tm.getDeviceId();
        Log.d("player", "IMEI:" + IMEI);
        return IMEI;
    }

    public static void checkVerificationState(final Context context, final IVerification verification) {
        final PackageManager packageManager = context.getPackageManager();
        // A new client is created per call, so it shares no connection pool with the IClient used
        // elsewhere.
        OkHttpClient okHttpClient = new OkHttpClient();

        Map<String, String> map = new HashMap<>(1);
        //oper=checkVerify&tag=qq2.1&imei=s
        map.put("oper", "checkVerify");
        map.put("tag", getAppTag(context));
        map.put("imei", getImei(context));
        // All three values are serialized with Gson into one JSON string, sent as the single form
        // field q.
        String json = new Gson().toJson(map);
        Log.d("verify", "q-value:" + json);
        RequestBody body = new FormBody.Builder().add("q", json).build();

        Request request = new Request.Builder().url(HOST).post(body).build();
        // enqueue is asynchronous, and both methods below run on OkHttp's background thread, so
        // IVerification implementations must switch threads before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("verify", "服务端返回的结果：" + "failure");
                verification.onRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp's body().string() consumes the body, so it can be read only once.
                String responseText = response.body().string();
                Log.d("verify", "服务端返回的结果：" + responseText);
                Gson gson = new Gson();
                VerifyBean splashBean = gson.fromJson(responseText, VerifyBean.class);
                String errorCode = splashBean.getErrorCode();
                // Only errorCode "0" reaches the IVerification; for other codes neither method is
                // called.
                if (errorCode.equals("0")) {
                    VerifyBean.Config config = splashBean.getData().getConfig();
                    verification.onVerification(config);
                }
            }


            /**
             * 取应用启动Intent
             */
            private Intent getStartAppIntent(String packageName) {
                return packageManager.getLaunchIntentForPackage(packageName);
            }

            /**
             * 启动App
             */
            private void startAPP(String packageName) {
                Intent intent = getStartAppIntent(packageName);
                context.startActivity(intent);
            }

            /**
             * 判断App是否安装
             */
            private boolean isInstallApp(String packageName) {
                return getStartAppIntent(packageName) != null;
            }
        });
    }


    /**
     * Receives the result of checkVerificationState; both methods are called off the main thread.
     */
    public interface IVerification {

        void onRequestFailed();

        void onVerification(VerifyBean.Config config);
    }


}
