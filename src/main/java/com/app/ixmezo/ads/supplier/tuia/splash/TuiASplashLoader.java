/*
 * Shows a third-party splash ad inside the given container and passes the SDK's callbacks on as
 * SplashADListener events. load() builds an OxShView, attaches it at full size, registers the
 * callbacks, starts the request and then arms a Handler timer of mFetchDelay milliseconds.
 * Receiving an ad, or either failure callback, cancels that timer. So the listener gets the
 * "overtime" no-ad report only when the SDK has given no result within the delay.
 */
package com.app.ixmezo.ads.supplier.tuia.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.splash.ISplashAD;
import com.app.ixmezo.ads.ad.splash.SplashADListener;
import com.check.ox.sdk.OxShListener;
import com.check.ox.sdk.OxShView;

public class TuiASplashLoader implements ISplashAD {
    private final Activity mContext;
    private final int mPositionId;
    private final ViewGroup mSplashContainer;
    private final View mSkipContainer;
    private final SplashADListener mAdListener;
    private final long mFetchDelay;
    private final Class mTargetClass;
    private final Intent mTargetIntent;

    public TuiASplashLoader(Activity context, ViewGroup splashContainer, View skipContainer, SplashADListener listener, int fetchDelay, int positionId, Class targetClass, Intent targetIntent) {
        mContext = context;
        mAdListener = listener;
        mPositionId = positionId;
        mSplashContainer = splashContainer;
        mSkipContainer = skipContainer;
        // The skip view is hidden as soon as the loader is built, and nothing in this class shows
        // it again.
        mSkipContainer.setVisibility(View.GONE);
        mTargetClass = targetClass;
        mTargetIntent = targetIntent;
        mFetchDelay = fetchDelay;
    }

    @Override
    public void load() {
        OxShView mSplash = new OxShView(mContext);
        mSplash.setCountTtime(5);
        mSplash.setTargetClass(mContext, mTargetClass, mTargetIntent);
        mSplashContainer.addView(mSplash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The Handler is bound to the looper of the thread calling load(), and the timeout
        // runnable runs there. removeCallbacksAndMessages(null) in the callbacks clears every
        // pending message on this handler, not just the timeout.
        final Handler handler = new Handler();
        mSplash.setAdListener(new OxShListener() {
            @Override
            public void onTimeOut() {
                mAdListener.onADDismissed(true);
            }

            @Override
            public void onReceiveAd() {
                // An ad has arrived, so the pending "overtime" report is cancelled. The listener
                // hears about presentation later, through onAdExposure.
                handler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onFailedToReceiveAd() {
                // The timer is cancelled before the failure is reported, so a failed load yields
                // one no-ad report rather than a second "overtime" one as well.
                handler.removeCallbacksAndMessages(null);
                mAdListener.onNoAD(new ADError(ADErrorCode.NO_AD, "onLoadFailed"), true);
            }

            @Override
            public void onLoadFailed() {
                handler.removeCallbacksAndMessages(null);
                mAdListener.onNoAD(new ADError(ADErrorCode.NO_AD, "onLoadFailed"), true);
            }

            @Override
            public void onCloseClick() {
                mAdListener.onADSkipClicked(true);
            }

            @Override
            public void onAdClick() {
                mAdListener.onADClicked();
            }

            @Override
            public void onAdExposure() {
                mAdListener.onADPresent();
            }
        });
        // The request starts before the timer is posted, so the fetch delay is measured from the
        // moment loadAd is called.
        mSplash.loadAd(mPositionId);
        // Report a timeout if no ad arrives within the fetch delay
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This path passes false, while every SDK-driven report in this class passes true.
                mAdListener.onNoAD(new ADError(ADErrorCode.NO_AD, "overtime"), false);
            }
        }, mFetchDelay);
    }
}
