/*
 * Requests feed ads from the LongYun native manager and delivers them to a FeedAdListener as
 * LongYunFeedView instances. The constructor initialises the SDK for the ad ID if needed.
 * setListener must be called before any result arrives, because the callbacks use mListener
 * directly. loadAD is loadMultiADs with a size of 1.
 */
package com.app.ixmezo.ads.supplier.longyun.feed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.supplier.longyun.LongYunSdkHolder;
import com.longyun.juhe_sdk.interfaces.AdViewNativeListener;
import com.longyun.juhe_sdk.manager.AdViewNativeManager;
import com.longyun.juhe_sdk.model.natives.NativeAdModel;

import java.util.ArrayList;

public class LongYunFeedLoader implements IAdLoader {
    /**
     * This field is not final and is set after construction; LongYunAdFactory sets it right after
     * creating the loader.
     */
    private FeedAdListener mListener;
    private final String mAdId;
    private final Context mContext;

    public LongYunFeedLoader(@NonNull String adId, @NonNull Context context) {
        mAdId = adId;
        mContext = context;
        if (!LongYunSdkHolder.isNativeAdIdInitialized(mAdId)) {
            LongYunSdkHolder.initNativeAdId(context, mAdId);
        }
    }

    @Override
    public void loadAD() {
        loadMultiADs(1);
    }

    @Override
    public void loadMultiADs(final int size) {
        final AdViewNativeManager nativeAdView = AdViewNativeManager.getInstance(mContext);
        nativeAdView.requestAd(mContext, mAdId, size, new AdViewNativeListener() {
            @Override
            public void onAdRecieved(String optId, ArrayList arrayList) {
                // A null or empty list is a failure. A LongYunFeedData with a null model and this
                // ad ID is passed along, so the listener still learns which ID failed.
                if (arrayList == null || arrayList.size() == 0) {
                    mListener.onLoadFailure(size, new ADError(ADErrorCode.NO_AD, "没有广告"), new LongYunFeedData(null, mAdId));
                    return;
                }
                ArrayList<FeedAdView> feedADViewList = new ArrayList<>();
                for (Object item : arrayList) {
                    NativeAdModel nativeAd = (NativeAdModel) item;
                    LongYunFeedView adView = new LongYunFeedView(mContext, new LongYunFeedData(nativeAd, mAdId));
                    // Each view gets the loader's listener, so clicks and exposures reach the same
                    // listener that receives the load result.
                    adView.registerAdListener(mListener);
                    feedADViewList.add(adView);

                }
                mListener.onLoadSuccess(size, feedADViewList);

            }

            @Override
            public void onAdStatusChanged(String s, int i) {

            }

            @Override
            public void onAdFailed(String s) {
                // The SDK's failure string is dropped, and the error carries SERVER_DATA_ERROR
                // with an empty message.
                mListener.onLoadFailure(size, new ADError(ADErrorCode.SERVER_DATA_ERROR, ""), new LongYunFeedData(null, mAdId));
            }
        });

    }

    public void setListener(FeedAdListener listener) {
        mListener = listener;
    }
}
