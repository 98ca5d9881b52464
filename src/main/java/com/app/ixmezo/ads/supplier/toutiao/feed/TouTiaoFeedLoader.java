/*
 * Requests feed ads from the Bytedance SDK and turns each one into a TouTiaoFeedView for a
 * FeedAdListener. Only loadMultiADs issues a request. The SDK callback either reports a failure
 * together with a ToutiaoFeedData holding a null ad plus the app and slot ids, or builds one view
 * per returned ad, each wrapping its own ToutiaoFeedData. The TTAdNative is supplied by the
 * caller, such as TouTiaoFactory.
 */
package com.app.ixmezo.ads.supplier.toutiao.feed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoFeedLoader implements IAdLoader {
    private final Context mContext;
    private final String mAppId;
    private final String mAdId;
    private final TTAdNative mTtAdNative;
    private final int mWith;
    private final int mHeight;
    private final FeedAdListener mListener;

    public TouTiaoFeedLoader(Context context, TTAdNative ttAdNative, String appId, String adId, int with, int height, @NonNull FeedAdListener feedAdListener) {
        this.mContext = context;
        this.mAppId = appId;
        this.mAdId = adId;
        this.mTtAdNative = ttAdNative;
        this.mWith = with;
        this.mHeight = height;
        this.mListener = feedAdListener;
    }

    @Override
    public void loadAD() {
        //not support
    }


    @Override
    public void loadMultiADs(final int size) {

        // The accepted image size here comes from the constructor's width and height.
        AdSlot orderAdSlot = new AdSlot.Builder()
                .setCodeId(mAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(mWith, mHeight)
                .setAdCount(size)
                .build();

        mTtAdNative.loadFeedAd(orderAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Every SDK error maps to NETWORK_ERROR, with the original code and message folded
                // into the text; for example, code 20001 with message "timeout" becomes "onError
                // 20001 timeout".
                mListener.onLoadFailure(size,
                        new ADError(ADErrorCode.NETWORK_ERROR, "onError " + code + " " + message),
                        new ToutiaoFeedData(null,mAppId,mAdId));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null or empty list is reported as NO_AD, and the return keeps the success call
                // below from running.
                if (list == null || list.size() == 0) {
                    mListener.onLoadFailure(size,
                            new ADError(ADErrorCode.NO_AD, "没有广告"),
                            new ToutiaoFeedData(null,mAppId,mAdId));
                    return;
                }
                // Success reports the requested size, while the list holds however many ads the
                // SDK actually returned.
                mListener.onLoadSuccess(size, getNativeAdViewList(list));
            }
        });
    }

    private List<FeedAdView> getNativeAdViewList(List<TTFeedAd> list) {
        List<FeedAdView> nativeAdViewList = new ArrayList<>();
        for (TTFeedAd feedAdData : list) {
            // Each view gets its own data object pairing the SDK ad with the app and slot ids, the
            // same shape as the null-ad object sent on failure.
            TouTiaoFeedView adView = new TouTiaoFeedView(mContext,mListener,new ToutiaoFeedData(feedAdData,mAppId,mAdId));
            nativeAdViewList.add(adView);
        }
        return nativeAdViewList;
    }
}
