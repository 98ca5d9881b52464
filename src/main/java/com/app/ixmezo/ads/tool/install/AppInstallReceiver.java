/*
 * Reacts to package add, replace and remove broadcasts. Callers first store an ApkInfo and an
 * event URL per package name through putInstallEvent. When ACTION_PACKAGE_ADDED arrives for that
 * package, the entry is taken out of the map, its URL is requested asynchronously through
 * NetClient.get, and every registered InstallListener receives the stored ApkInfo. Replace and
 * remove broadcasts are only logged. The pending map and the listener list are static, so all
 * receiver instances and callers share them.
 */
package com.app.ixmezo.ads.tool.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.tool.net.NetClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 监听应用安装、替换、卸载变化, 在应用安装成功时请求保存的事件链接
 */
public class AppInstallReceiver extends BroadcastReceiver {

    private final String TAG = "AppInstallReceiver";

    /**
     * Keyed by package name, so a second putInstallEvent for the same package replaces the earlier
     * entry and only the latest URL is requested.
     */
    private static Map<String, InstallEventInfo> sEventMap = new HashMap<>();
    private static List<InstallListener> mListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            // remove makes each stored event fire at most once; a later install of the same
            // package finds no entry and sends no request.
            InstallEventInfo info = sEventMap.remove(packageName);
            String eventUrl = null;
            if (info != null) eventUrl = info.eventUrl;
            // Listeners are notified only inside this branch, so an entry stored with a null or
            // empty URL is consumed without any listener being called.
            if (!TextUtils.isEmpty(eventUrl)) {
                // The response is only logged by its status code; the body is not read.
                NetClient.get(context, eventUrl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("NativeADView", "installFinished onFailure : " + e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Log.d("NativeADView", "installFinished onResponse : " + response.code());
                    }
                });
                // Runs right after the request is enqueued, without waiting for its result, so
                // listeners are told even if the request later fails.
                for (InstallListener listener : mListeners) {
                    listener.onInstalled(info.apkInfo);
                }
            }
            Log.d(TAG, "--------安装成功" + packageName);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            Log.d(TAG, "--------替换成功" + packageName);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
            String packageName = intent.getData().getSchemeSpecificPart();
            Log.d(TAG, "--------卸载成功" + packageName);
        }
    }

    /**
     * 保存安装完成后需要请求的事件链接
     *
     * @param eventUrl 安装完成后需要请求的事件链接
     */
    public static void putInstallEvent(ApkInfo apkInfo, String eventUrl) {
        sEventMap.put(apkInfo.getAppPackageName(), new InstallEventInfo(apkInfo, eventUrl));
    }

    /**
     * 注册事件监听， 需要与 {@link AppInstallReceiver#unregisterInstallListener(InstallListener)}配对使用，防止内存泄漏
     *
     * @param listener 监听者
     */
    public static void registerInstallListener(InstallListener listener) {
        // Duplicates are allowed, so a listener registered twice is notified twice until it has
        // been removed twice.
        mListeners.add(listener);
    }

    /**
     * 注销事件监听
     *
     * @param listener 监听者
     */
    public static void unregisterInstallListener(InstallListener listener) {
        mListeners.remove(listener);
    }

    static class InstallEventInfo {
        ApkInfo apkInfo;
        String eventUrl;

        InstallEventInfo(ApkInfo apkInfo, String eventUrl) {
            this.apkInfo = apkInfo;
            this.eventUrl = eventUrl;
        }
    }

    public interface InstallListener {
        void onInstalled(ApkInfo apkInfo);
    }

}
