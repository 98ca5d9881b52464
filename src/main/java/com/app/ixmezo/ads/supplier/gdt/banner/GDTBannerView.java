/*
 * Wraps one SDK express ad view as a NativeADView for the banner path. populateView renders the
 * SDK view and returns it as the content to show, and destroyView releases it. exposure does
 * nothing here, because exposure is reported through the loader's onADExposure callback.
 */
package com.app.ixmezo.ads.supplier.gdt.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.app.ixmezo.ads.ad.NativeADView;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GDTBannerView extends NativeADView {

    private final NativeExpressADView mExpressADView;

    public GDTBannerView(@NonNull Context context, NativeExpressADView adView) {
        super(context);
        mExpressADView = adView;
    }

    @Override
    public View populateView(LayoutInflater inflater) {
        // Rendering happens on each populateView call, and the returned view is the SDK view
        // itself, not an inflated layout.
        mExpressADView.render();
        return mExpressADView;
    }

    @Override
    public void exposure() {
    }

    @Override
    public void destroyView() {
        mExpressADView.destroy();
    }
}
