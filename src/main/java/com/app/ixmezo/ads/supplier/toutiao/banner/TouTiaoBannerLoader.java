/*
 * Loads banner ads from the Bytedance open ad SDK's feed endpoint and hands each result to the
 * caller as a view. The constructor builds a TTAdNative through the shared SDK holder. loadAD
 * delegates to loadMultiADs with a count of one. The asynchronous SDK callback then reports to the
 * single ADListener either a failure or a list of TouTiaoNativeBannerAdView objects, echoing back
 * the requested size.
 */
package com.app.ixmezo.ads.supplier.toutiao.banner;

import android.content.Context;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.supplier.toutiao.TouTiaoSdkHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoBannerLoader implements IAdLoader {
    private Context mContext;
    private String mAppId;
    private String mPositionId;
    private int mWidth;
    private int mHeight;
    private final ADListener mAdListener;
    private final TTAdNative mTTAdNative;

    public TouTiaoBannerLoader(Context context, String appId, String positionId, int width, int height, ADListener adListener) {
        this.mContext = context;
        this.mAppId = appId;
        this.mPositionId = positionId;
        this.mWidth = width;
        this.mHeight = height;
        this.mAdListener = adListener;
        // The manager comes from TouTiaoSdkHolder.getInstanceAndInit, keyed by appId; the native
        // loader is created once per loader instance and reused by every load call.
        mTTAdNative = TouTiaoSdkHolder.getInstanceAndInit(context, appId).createAdNative(context);
    }


    @Override
    public void loadAD() {
        loadMultiADs(1);
    }

    @Override
    public void loadMultiADs(final int size) {
        // The accepted image size is fixed at 128 by 72 here, while setAdCount passes the caller's
        // size straight through.
        AdSlot orderAdSlot = new AdSlot.Builder()
                .setCodeId(mPositionId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(128, 72)
                .setAdCount(size)
                .build();

        mTTAdNative.loadFeedAd(orderAdSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK error codes and messages go into ADError unchanged.
                mAdListener.onLoadFailure(size, new ADError(code, message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null list, an empty list or a null first entry counts as SERVER_DATA_ERROR;
                // the size reported is always the requested one, not the number returned.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    mAdListener.onLoadFailure(size, new ADError(ADErrorCode.SERVER_DATA_ERROR, "data error"));
                } else {
                    ArrayList<NativeADView> datas = new ArrayList<NativeADView>();
                    for (TTNativeAd ttNativeAd : list) {
                        // Every returned ad, not just the first, becomes its own view sharing this
                        // loader's context and listener.
                        datas.add(new TouTiaoNativeBannerAdView(mContext, mAdListener, ttNativeAd));
                    }
                    mAdListener.onLoadSuccess(size, datas);
                }
            }
        });

    }
}
