/*
 * Adapts the com.qq.e NativeExpressAD SDK to the app's BannerLoader interface. The constructor
 * creates one SDK object with this loader as its listener, and load() records the request count
 * before starting a request. When ads arrive, each SDK view is wrapped in a GDTBannerView and
 * tagged with that wrapper under R.id.ads_tag_gdt. The exposure, click and close callbacks read
 * that tag back to pass the wrapper to the ADListener. An SDK error and an empty result both
 * report NO_AD with the last recorded count.
 */
package com.app.ixmezo.ads.supplier.gdt.banner;

import android.content.Context;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.banner.BannerLoader;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTBannerLoader implements BannerLoader, NativeExpressAD.NativeExpressADListener {

    /**
     * Application context, shared by the SDK object and every wrapper view built in onADLoaded.
     */
    private final Context mContext;
    private final NativeExpressAD mNativeExpressAD;
    private final String mAppId, mAdId;
    private ADListener mListener;
    /**
     * Set by load and echoed back in the success or failure callback, so callbacks always report
     * the count set last.
     */
    private int mRequestCount;

    public GDTBannerLoader(Context context, String appId, String adId,
                           int height,
                           final ADListener listener) {
        mContext = context.getApplicationContext();
        // The ad size uses width -1 and the caller's height, and passing this object as listener
        // routes all results to the callbacks below.
        mNativeExpressAD = new NativeExpressAD(mContext, new ADSize(-1, height), appId, adId, this);
        mAppId = appId;
        mAdId = adId;
        mListener = listener;
    }

    @Override
    public void load(int requestCount) {
        mRequestCount = requestCount;
        mNativeExpressAD.loadAD(requestCount);
    }

    @Override
    public void onNoAD(AdError adError) {
        // Any SDK error is reduced to NO_AD, so the SDK's own error code and message are not
        // passed on.
        mListener.onLoadFailure(mRequestCount, new ADError(ADErrorCode.NO_AD, "没有广告"));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        List<NativeADView> feedAdListenerList = new ArrayList<>(list.size());
        for (NativeExpressADView express : list) {
            GDTBannerView nativeADView = new GDTBannerView(mContext, express);
            feedAdListenerList.add(nativeADView);
            // The tag is the only link from the SDK view back to its wrapper, and the later
            // callbacks depend on it.
            express.setTag(R.id.ads_tag_gdt, nativeADView);
        }
        // An empty list from the SDK is reported as a failure rather than as an empty success.
        if (!feedAdListenerList.isEmpty()) {
            mListener.onLoadSuccess(mRequestCount, feedAdListenerList);
        } else {
            mListener.onLoadFailure(mRequestCount, new ADError(ADErrorCode.NO_AD, "没有广告"));
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // Reads the wrapper stored by onADLoaded; an untagged view gives null, which is passed to
        // the listener unchanged.
        GDTBannerView feedView = (GDTBannerView) nativeExpressADView.getTag(R.id.ads_tag_gdt);
        mListener.onADExposure(feedView);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        final GDTBannerView feedView = (GDTBannerView) nativeExpressADView.getTag(R.id.ads_tag_gdt);
        mListener.onADClicked(feedView, -1);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        GDTBannerView feedView = (GDTBannerView) nativeExpressADView.getTag(R.id.ads_tag_gdt);
        mListener.onADClosed(feedView);
        // The listener has already received the value even if it is null; only onClosed is skipped
        // for an untagged view.
        if (feedView != null) {
            feedView.onClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
