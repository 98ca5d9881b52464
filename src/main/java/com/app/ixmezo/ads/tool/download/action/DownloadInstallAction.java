/*
 * Installs a finished APK right away, after first firing a GET to the optional completion event
 * URL, whose result is only logged.
 */
package com.app.ixmezo.ads.tool.download.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.utils.ADUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadInstallAction implements DownloadAction {

    private  String downloadCompleteEventUrl;

    public DownloadInstallAction(String downloadCompleteEventUrl) {
        this.downloadCompleteEventUrl=downloadCompleteEventUrl;
    }

    @Override
    public void onDownloadComplete(Context context,final String filePath, String name) {

        // Skipped when the URL is null or empty; the request is asynchronous, and the install does
        // not wait for it.
        if (!TextUtils.isEmpty(downloadCompleteEventUrl)) {
            NetClient.get(context, downloadCompleteEventUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("NativeADView", "downloadFinished onFailure : " + e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d("NativeADView", "downloadFinished onResponse : " + response.code());
                }
            });
        }
        // filePath is the directory and name the file name, as supplied by the manager's
        // completion handler.
        ADUtils.installApk(context, new File(filePath,name));
    }

    @Override
    public String getDownloadCompleteEventUrl() {
        return downloadCompleteEventUrl;
    }
}
