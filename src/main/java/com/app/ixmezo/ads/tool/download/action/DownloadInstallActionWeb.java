/*
 * Works like the plain install action but can delay the install: with delay set, it shows a toast
 * and installs three seconds later through a handler, and removeAllDelayMessage cancels any
 * install still pending. The completion event GET is fired first either way, and only its outcome
 * is logged.
 */
package com.app.ixmezo.ads.tool.download.action;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.utils.ADUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadInstallActionWeb implements DownloadAction {


    private String mDownloadCompleteEventUrl;
    /**
     * Bound to the looper of the thread that creates this action, and that thread runs the delayed
     * install.
     */
    private Handler mDelayHandler = new Handler();
    private final boolean mDelay;

    public DownloadInstallActionWeb(String downloadCompleteEventUrl, boolean delay) {
        mDownloadCompleteEventUrl = downloadCompleteEventUrl;
        mDelay = delay;
    }

    @Override
    public void onDownloadComplete(final Context context, final String filePath, final String name) {
        if (!TextUtils.isEmpty(mDownloadCompleteEventUrl)) {
            NetClient.get(context, mDownloadCompleteEventUrl, new Callback() {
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


        // For example, completion at time T shows the toast and installs at T plus 3000 ms, unless
        // removeAllDelayMessage runs first.
        if (mDelay) {
            Toast.makeText(context, R.string.ad_auto_install_3s_later, Toast.LENGTH_SHORT).show();
            mDelayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ADUtils.installApk(context,new File(filePath,name));

                }
            },3000);



        } else
        ADUtils.installApk(context,new File(filePath,name));
    }

    @Override
    public String getDownloadCompleteEventUrl() {
        return mDownloadCompleteEventUrl;
    }

    public void removeAllDelayMessage() {
        // A null token removes every pending callback on this handler, so all delayed installs
        // from this instance are dropped.
        mDelayHandler.removeCallbacksAndMessages(null);
    }
}
