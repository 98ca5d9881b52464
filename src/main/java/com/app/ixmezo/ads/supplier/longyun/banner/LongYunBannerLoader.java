/*
 * Requests banner ads from the LongYun native manager and hands them to an ADListener as
 * LongYunBannerView instances. The constructor initialises the SDK for the ad ID if needed. load
 * then asks for count ads and wraps each returned model in a view that reports clicks, closes and
 * exposures to the same listener. It reports success or failure to that listener, passing the
 * requested count back unchanged.
 */
package com.app.ixmezo.ads.supplier.longyun.banner;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.banner.BannerLoader;
import com.app.ixmezo.ads.supplier.longyun.LongYunSdkHolder;
import com.longyun.juhe_sdk.interfaces.AdViewNativeListener;
import com.longyun.juhe_sdk.manager.AdViewNativeManager;
import com.longyun.juhe_sdk.model.natives.NativeAdModel;

import java.util.ArrayList;

public class LongYunBannerLoader implements BannerLoader {
    private final String mAdId;
    private final Context mContext;
    private final ADListener mListener;

    public LongYunBannerLoader(Context context, @NonNull String adId, @NonNull ADListener listener) {
        mListener = listener;
        mAdId = adId;
        mContext = context;
        if (!LongYunSdkHolder.isNativeAdIdInitialized(mAdId)) {
            LongYunSdkHolder.initNativeAdId(mContext, mAdId);
        }
    }

    @Override
    public void load(final int count) {
        final AdViewNativeManager nativeAdView = AdViewNativeManager.getInstance(mContext);
        // The callback runs later, and count is passed back to the listener unchanged in both the
        // success and the failure paths.
        nativeAdView.requestAd(mContext, mAdId, count, new AdViewNativeListener() {
            @Override
            public void onAdRecieved(String optId, ArrayList arrayList) {
                // A null or empty list is reported as a NO_AD failure rather than as a success
                // with no views.
                if (arrayList == null || arrayList.size() == 0) {
                    mListener.onLoadFailure(count, new ADError(ADErrorCode.NO_AD, "没有广告"));
                    return;
                }
                ArrayList<NativeADView> feedADViewList = new ArrayList<>();
                for (Object item : arrayList) {
                    NativeAdModel nativeAd = (NativeAdModel) item;
                    LongYunBannerView adView = new LongYunBannerView(mContext, nativeAd);
                    // Each view reports to the same listener that receives the load result.
                    adView.registerAdListener(mListener);
                    feedADViewList.add(adView);

                }
                mListener.onLoadSuccess(count, feedADViewList);

            }

            @Override
            public void onAdStatusChanged(String s, int i) {

            }

            @Override
            public void onAdFailed(String s) {
                // Any SDK failure becomes SERVER_DATA_ERROR with an empty message, and the SDK's
                // string s is dropped.
                mListener.onLoadFailure(count, new ADError(ADErrorCode.SERVER_DATA_ERROR, ""));
            }
        });
    }
}
