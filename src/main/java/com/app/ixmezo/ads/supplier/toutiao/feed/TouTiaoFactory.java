/*
 * Builds TouTiaoFeedLoader instances for one app id and ad slot. The SDK's TTAdNative is created
 * once in the constructor, so every loader produced by create shares it. The width and height are
 * stored and forwarded to each loader as the accepted image size.
 */
package com.app.ixmezo.ads.supplier.toutiao.feed;

import android.content.Context;

import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.ADFactory;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.supplier.toutiao.TouTiaoSdkHolder;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;

public class TouTiaoFactory  implements ADFactory {

    private final TTAdManager mTtAdManager;
    private final TTAdNative mAdNative;
    private final Context mContext;
    private final String mAppId;
    private final String mAdId;
    private final int mWidth;
    private final int mHeight;

    public TouTiaoFactory(Context context, String appId, String adId, int width,int height) {
        this.mContext = context;
        this.mAdId = adId;
        this.mAppId = appId;
        // The holder must be called with the app id first, because the TTAdNative below is created
        // from the manager it returns.
        this.mTtAdManager = TouTiaoSdkHolder.getInstanceAndInit(context,mAppId);
        this.mAdNative = mTtAdManager.createAdNative(context);
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public IAdLoader create(FeedAdListener listener) {
        return new TouTiaoFeedLoader(mContext,mAdNative,mAppId,mAdId,mWidth,mHeight,listener);
    }
}
