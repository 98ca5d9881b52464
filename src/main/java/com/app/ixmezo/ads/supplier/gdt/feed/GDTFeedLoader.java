/*
 * Adapts the SDK's native express ads to the feed IAdLoader interface. The constructor creates one
 * NativeExpressAD with this object as its listener. loadAD requests one ad and loadMultiADs
 * requests a given number, and each first records the count so it can be echoed to the
 * FeedAdListener. On success, each SDK view gets a GDTFeedData, is wrapped in a GDTFeedView and is
 * tagged with that wrapper, which the exposure, click and close callbacks read back. Errors and
 * empty results report NO_AD with a data record built from a null view, which carries only the
 * source and the ids.
 */
package com.app.ixmezo.ads.supplier.gdt.feed;

import android.content.Context;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTFeedLoader implements IAdLoader, NativeExpressAD.NativeExpressADListener {

    private final Context mContext;
    private final NativeExpressAD mNativeExpressAD;
    private final FeedAdListener mListener;
    private final String mAppId, mAdId;
    /**
     * Shared by both load methods; the callbacks report whichever count was set last.
     */
    private int mRequestCount;

    public GDTFeedLoader(Context context, String appId, String adId,
                         int height,
                         FeedAdListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        // The height comes from the caller, and GDTADFactory passes -2.
        mNativeExpressAD = new NativeExpressAD(mContext, new ADSize(-1, height), appId, adId, this);
        mAppId = appId;
        mAdId = adId;
    }

    @Override
    public void loadAD() {
        mRequestCount = 1;
        mNativeExpressAD.loadAD(1);
    }

    @Override
    public void loadMultiADs(int requestCount) {
        mRequestCount = requestCount;
        mNativeExpressAD.loadAD(requestCount);
    }

    @Override
    public void onNoAD(AdError adError) {
        // The record built from a null view still carries the source and the ids, so the listener
        // can tell which ad unit failed.
        mListener.onLoadFailure(mRequestCount, new ADError(ADErrorCode.NO_AD, "没有广告"), new GDTFeedData(null, mAppId, mAdId));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        List<FeedAdView> feedAdListenerList = new ArrayList<>(list.size());
        for (NativeExpressADView express : list) {
            GDTFeedView nativeADView = new GDTFeedView(mContext,
                    new GDTFeedData(express, mAppId, mAdId));
            feedAdListenerList.add(nativeADView);
            // The tag links the SDK view to its wrapper so that the exposure, click and close
            // callbacks can find it.
            express.setTag(R.id.ads_tag_gdt, nativeADView);
        }
        // An empty list is treated as a failure with the same NO_AD error as onNoAD.
        if (!feedAdListenerList.isEmpty()) {
            mListener.onLoadSuccess(mRequestCount, feedAdListenerList);
        } else {
            mListener.onLoadFailure(mRequestCount, new ADError(ADErrorCode.NO_AD, "没有广告"), new GDTFeedData(null, mAppId, mAdId));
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
        // An untagged view gives null here, and that null is forwarded to the listener.
        FeedAdView feedAdView = (FeedAdView) nativeExpressADView.getTag(R.id.ads_tag_gdt);
        mListener.onADExposure(feedAdView);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        final FeedAdView feedAdView = (FeedAdView) nativeExpressADView.getTag(R.id.ads_tag_gdt);
        mListener.onADClicked(feedAdView);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        FeedAdView feedAdView = (FeedAdView) nativeExpressADView.getTag(R.id.ads_tag_gdt);
        mListener.onADClosed(feedAdView);
        // The listener is notified before onClosed runs, and the null check only skips onClosed.
        if (feedAdView != null) {
            feedAdView.onClosed();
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
