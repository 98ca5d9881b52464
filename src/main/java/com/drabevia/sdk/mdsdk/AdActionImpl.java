package com.drabevia.sdk.mdsdk;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.app.ixmezo.ads.supplier.midong.appwall.AppDownloadListener;
import com.drabevia.sdk.mdsdk.common.AdData;
import com.drabevia.sdk.mdsdk.util.AppUtils2;
import com.drabevia.sdk.mdsdk.util.ToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What AdManager does with a task's app: opens it when installed, else downloads its APK through
 * the system DownloadManager into the public Downloads folder (DownloadCompleteReceiver then
 * reports and installs it); opens deep links and mini-program pages.
 */
public class AdActionImpl implements AdActionHandler {

    private final Context context;

    public AdActionImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void installApp(Activity activity, AdData data) {
        String packageName = data.getPackage_name();
        if (AppUtils2.isAppInstalled(activity, packageName)) {
            AppUtils2.openInstalledApp(activity, packageName);
            return;
        }
        if (TextUtils.isEmpty(data.getDownload_link())) {
            ToastManager.showToast(activity, "下载地址无效");
            return;
        }
        AdManager manager = AdManager.getInstance(context);
        String fileName = (TextUtils.isEmpty(packageName) ? data.getId() : packageName) + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(data.getDownload_link()));
        request.setTitle(data.getName());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = downloadManager.enqueue(request);

        manager.getDownloadFileNames().put(downloadId, fileName);
        manager.getDownloadAppIds().put(downloadId, data.getId());
        Map<String, String> extras = new HashMap<>();
        extras.put("from", data.getFrom());
        extras.put("packageName", packageName);
        manager.getFromMap().put(downloadId, extras);
        ToastManager.showToast(activity, "开始下载 " + data.getName());
        AppDownloadListener listener = manager.getDownloadListener();
        if (listener != null) {
            listener.onDownloadStart(data.getId());
        }
    }

    @Override
    public void openDeepLink(AdData data) {
        if (TextUtils.isEmpty(data.getDeepLink())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDeepLink()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link.
        }
    }

    @Override
    public void markAppDownloaded(String appId) {
        AdData data = AdManager.getInstance(context).getAdDataMap().get(appId);
        if (data != null) {
            data.setDownloaded(1);
        }
    }

    /**
     * Opens the mini program's page, taken from the full record that getMiniAdList cached by id.
     */
    @Override
    public void launchMiniProgram(AdData adData) {
        AdData full = AdManager.getInstance(context).getAdDataByPackage().get(adData.getId());
        String url = full == null ? null : full.getJumpurl();
        if (TextUtils.isEmpty(url)) {
            ToastManager.showToast(context, "小程序暂时无法打开");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the action's text to the user.
     */
    @Override
    public void handleAction(int action, String data1, String data2) {
        if (!TextUtils.isEmpty(data1)) {
            ToastManager.showToast(context, data1);
        }
    }
}
