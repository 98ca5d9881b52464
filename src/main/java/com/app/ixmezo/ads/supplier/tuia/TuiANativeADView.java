/*
 * Adapts an OxWallView to the NativeADView contract used for float ads. populateView returns the
 * view as it is, and destroyView destroys it. TuiAFloatAdLoader calls onCloseClick and onAdClick
 * to pass SDK events on to the optional listeners set here.
 */
package com.app.ixmezo.ads.supplier.tuia;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.floatad.OnFloatAdClickListener;
import com.app.ixmezo.ads.ad.floatad.OnFloatCloseClickListener;
import com.check.ox.sdk.OxWallView;

public class TuiANativeADView extends NativeADView {
    private final OxWallView mTmAwView;

    private OnFloatAdClickListener mOnFloatAdClickListener;
    private OnFloatCloseClickListener mOnFloatCloseClickListener;

    public TuiANativeADView(@NonNull Context context, OxWallView tmAwView) {
        super(context);
        this.mTmAwView = tmAwView;
    }

    @Override
    public View populateView(LayoutInflater inflater) {

        return mTmAwView;
    }

    @Override
    public void exposure() {
    }

    @Override
    public void destroyView() {
        mTmAwView.destroy();
    }

    public void onCloseClick(){
        // Listeners are optional; a close or click with no listener set is silently ignored.
        if (mOnFloatCloseClickListener != null) {
            mOnFloatCloseClickListener.onFloatAdCloseClick();
        }
    }

    public void onAdClick(){
        if (mOnFloatAdClickListener != null) {
            mOnFloatAdClickListener.onFloatAdClick();
        }
    }
    public void onAdExposure(){

    }
    public void setOnFloatAdClickListener(OnFloatAdClickListener onFloatAdClickListener) {
        this.mOnFloatAdClickListener = onFloatAdClickListener;
    }

    public void setOnFloatCloseClickListener(OnFloatCloseClickListener onFloatCloseClickListener) {
        this.mOnFloatCloseClickListener = onFloatCloseClickListener;
    }
}
