/*
 * Feed view wrapper for one SDK express ad; it takes the SDK view from the FeedData's origin data.
 * populateView renders that SDK view and returns it as the displayed content, and destroyView
 * releases it. exposure and onAttachOverChangeProgressTime do nothing here.
 */
package com.app.ixmezo.ads.supplier.gdt.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GDTFeedView extends FeedAdView {

    private NativeExpressADView mExpressADView;

    public GDTFeedView(@NonNull Context context, FeedData<NativeExpressADView> data) {
        super(context, data);
        // This is the same SDK view the data carries, and the loader only builds these wrappers
        // from data holding a non-null view.
        mExpressADView = data.getOriginData();
    }

    @Override
    public View populateView(LayoutInflater inflater) {
        mExpressADView.render();
        return mExpressADView;
    }

    @Override
    protected void onAttachOverChangeProgressTime() {

    }

    @Override
    public void exposure() {
    }

    @Override
    public void destroyView() {
        mExpressADView.destroy();
    }
}
