/*
 * Base FrameLayout for self-rendered ads. Subclasses build the content in populateView and report
 * exposure, while this class runs the render and destroy lifecycle and offers helpers for click
 * actions. The first render fires exposure and adds the inner view; later renders only call
 * onRenderedRefresh. destroy marks the view dead, empties it and drops the context and inflater,
 * so helpers that use mContext must not run after it. The download helpers hand ApkInfo to
 * ApkDownloadManager and AppInstallReceiver, whose events PmADs relays to global listeners.
 */
package com.app.ixmezo.ads.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.ixmezo.ads.tool.download.ApkDownloadManager;
import com.app.ixmezo.ads.tool.download.action.DownloadInstallActionWeb;
import com.app.ixmezo.ads.tool.install.AppInstallReceiver;
import com.app.ixmezo.ads.tool.web.ADsWebViewActivity;

import java.lang.ref.WeakReference;

/**
 * App中展示的自渲染广告view
 * 这里的view是们定义的每个广告View，即广告代码之外的逻辑。
 */

public abstract class NativeADView extends FrameLayout implements IADView {

    /**
     * Once set it stays true, and render then throws instead of drawing a closed ad.
     */
    private boolean mDestroyed = false;
    /**
     * Null until populateView first returns a view; render uses it to choose between first render
     * and refresh.
     */
    private View mInnerView;
    protected OnADClosedListener mCloseListener;

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Held weakly so the ad does not keep its activity alive. It is set from outside and may be
     * null.
     */
    protected WeakReference<FragmentActivity> mWeakActivity;


    public NativeADView(@NonNull Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void render() {
        if (mDestroyed) {
            throw new RuntimeException("不可以绘制已经关闭的广告控件");
        }

        if (mInnerView != null) {
            onRenderedRefresh(mInnerView);
        } else {
            // Exposure fires before the view is built, even if populateView returns null. In that
            // case mInnerView stays null, so each later render fires exposure again.
            exposure();
            mInnerView = populateView(mInflater);
            if (mInnerView != null) {
                addView(mInnerView);
            }
        }

    }

    protected void onRenderedRefresh(View view) {
    }

    /**
     * 视图展示到用户面前时 的回调，一般用于曝光。
     */
    public abstract void exposure();

    /**
     * 关闭
     */
    @Override
    public void destroy() {
        mDestroyed = true;

        // Child views are removed first and the subclass hook runs next, so destroyView still sees
        // mContext set.
        removeAllViews();
        destroyView();
        mContext = null;
        mInflater = null;
    }

    public abstract void destroyView();

    public abstract View populateView(LayoutInflater inflater);

    public void setOnADClosedListener(OnADClosedListener listener) {
        mCloseListener = listener;
    }

    /**
     * The listener runs before destroy, so it still receives a view that has not been torn down.
     */
    public void onClosed() {
        if (mCloseListener != null) {
            mCloseListener.onClosed(this);
        }
        destroy();
    }

    protected ApkInfo getApkInfo(String adName, String appPackageName, String downloadUrl, String adImg) {

        ApkInfo info = new ApkInfo(downloadUrl, adName, appPackageName, adImg);
        return info;
    }

    protected void downloadAPP(ApkInfo apkInfo, String statisticsUrl) {
        // Reads mContext, so calling this after destroy passes null to getInstance.
        ApkDownloadManager.getInstance(mContext).download(apkInfo, new DownloadInstallActionWeb(statisticsUrl, true));
    }


    protected void registerInstallEvent(ApkInfo apkInfo, String statisticsUrl) {
        // Hands AppInstallReceiver its own copy of the ApkInfo together with the statistics URL.
        AppInstallReceiver.putInstallEvent(new ApkInfo(apkInfo), statisticsUrl);
    }

    protected void openApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and nothing is started then.
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected void openWebPage(String url) {
        ADsWebViewActivity.actionShow(mContext, url, false);
    }

    protected void openWebPage(String url, ADsWebViewActivity.AdEventInfo eventInfo) {
        ADsWebViewActivity.actionShow(mContext, url, eventInfo, false);
    }

    protected void openWebPageWithBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK for the same reason as in openApp, since mContext need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void setWeakActivity(WeakReference<FragmentActivity> weakActivity) {
        mWeakActivity = weakActivity;
    }


    public WeakReference<FragmentActivity> getWeakActivity() {
        return mWeakActivity;
    }
}
