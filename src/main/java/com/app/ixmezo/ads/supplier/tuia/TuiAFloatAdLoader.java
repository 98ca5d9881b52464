/*
 * Loads a floating wall ad into an OxWallView and delivers it as a TuiANativeADView through a
 * FloatAdCallback. The listener reports each request result via onAdRequestResponse and builds the
 * wrapper view on success. It later sends close, click and exposure events to that wrapper through
 * the shared mTaNativeADView field.
 */
package com.app.ixmezo.ads.supplier.tuia;

import android.content.Context;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.floatad.FloatAdCallback;
import com.app.ixmezo.ads.ad.floatad.FloatAdLoader;
import com.check.ox.sdk.OxListener;
import com.check.ox.sdk.OxWallView;

public class TuiAFloatAdLoader implements FloatAdLoader {
    private Context mContext;
    private String mAdPositionId;
    /**
     * Null until the first ad arrives, so any event before that is dropped by the null checks
     * below.
     */
    private TuiANativeADView mTaNativeADView;

    public TuiAFloatAdLoader(Context context, String adPositionId) {
        mContext = context;
        mAdPositionId = adPositionId;
    }

    @Override
    public void load(final FloatAdCallback callback) {
        final OxWallView tmAwView = new OxWallView(mContext, null);
        tmAwView.setAdListener(new OxListener() {
            @Override
            public void onReceiveAd() {
                // Reports (1, 1) when an ad arrives and (1, 0) on either failure path.
                callback.onAdRequestResponse(1, 1);
                mTaNativeADView = new TuiANativeADView(mContext, tmAwView);
                callback.onSuccess(mTaNativeADView);
            }

            @Override
            public void onFailedToReceiveAd() {
                callback.onAdRequestResponse(1, 0);
                callback.onFailure(new ADError(ADErrorCode.NO_AD, "没有广告"));
            }

            @Override
            public void onLoadFailed() {
                callback.onAdRequestResponse(1, 0);
                callback.onFailure(new ADError(ADErrorCode.NO_AD, "没有广告"));
            }

            @Override
            public void onCloseClick() {
                if (mTaNativeADView != null) {
                    mTaNativeADView.onCloseClick();
                }
            }

            @Override
            public void onAdClick() {
                if (mTaNativeADView != null) {
                    mTaNativeADView.onAdClick();
                }
            }

            @Override
            public void onAdExposure() {
                if (mTaNativeADView != null) {
                    mTaNativeADView.onAdExposure();
                }
            }
        });
        // The position id must parse as an int. A non-numeric id throws NumberFormatException
        // after the listener is set but before any request is made.
        tmAwView.loadAd(Integer.parseInt(mAdPositionId));
    }
}
