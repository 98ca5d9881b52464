/*
 * Loads a splash ad through PmADs and PMMobADLoader, puts the first returned view into the
 * container, renders it and starts a countdown. The countdown runs 5500 ms, reports the time left
 * every 100 ms, and reports a dismissal when it finishes. Tapping the skip view, or an ad click
 * with accept type 1, cancels the countdown and dismisses at once. Load failure and exposure are
 * passed straight to the SplashADListener.
 */
package com.app.ixmezo.ads.supplier.pm.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.ads.PmADs;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.splash.ISplashAD;
import com.app.ixmezo.ads.ad.splash.SplashADListener;
import com.app.ixmezo.ads.supplier.pm.PMMobADLoader;

import java.util.List;

public class PMMobSplashAD implements ISplashAD {

    private final static String TAG = "PmADs." + PMMobSplashAD.class.getSimpleName();

    /**
     * Used when the constructor receives a fetchDelay of zero or less.
     */
    private final static int DEFAULT_FETCH_DELAY = 3000;

    Activity mActivity;
    ViewGroup mAdContainer;
    String mAdId;
    View mSkipView;
    SplashADListener mAdListener;
    int mFetchDelay = DEFAULT_FETCH_DELAY;

    private final static long ONCE_TIME = 100;
    private final static long TOTAL_TIME = 5500;
    /**
     * A single timer per splash ad; cancel is called before every early dismissal, so onFinish
     * cannot report a second dismissal afterwards.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(TOTAL_TIME, ONCE_TIME) {
        @Override
        public void onTick(long millisUntilFinished) {
            mAdListener.onADTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            mAdListener.onADDismissed(false);
        }
    };

    public PMMobSplashAD(Activity activity, ViewGroup adContainer, View skipView, String adId, SplashADListener adListener, int fetchDelay) {
        this.mActivity = activity;
        this.mAdContainer = adContainer;
        this.mSkipView = skipView;
        this.mAdId = adId;
        this.mAdListener = adListener;
        if (fetchDelay > 0) {
            mFetchDelay = fetchDelay;
        }
    }

    @Override
    public void load() {
        PmADs.loadAD(PMMobADLoader.newLoader(mActivity, mAdId, mFetchDelay, new ADListener() {

            @Override
            public void onLoadSuccess(final int request, List<NativeADView> ADViews) {
                // Only the first view is shown; if that same view already sits at index 0, the
                // method returns without re-rendering or restarting the timer.
                NativeADView adView = ADViews.get(0);
                if (mAdContainer.getChildCount() > 0 && mAdContainer.getChildAt(0) == adView) {
                    return;
                }
                if (mAdContainer.getChildCount() > 0) {
                    mAdContainer.removeAllViews();
                }
                // A view still attached to another parent must be detached first, because addView
                // throws IllegalStateException for a view that already has a parent.
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
                mAdContainer.addView(adView);
                adView.render();
                // The skip listener is set only after a successful load, so skipping before then
                // does nothing here.
                mSkipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCountDownTimer.cancel();
                        mAdListener.onADDismissed(false);
                    }
                });
                mCountDownTimer.start();
            }

            @Override
            public void onLoadFailure(int request, ADError error) {
                mAdListener.onNoAD(error, false);
            }

            @Override
            public void onADExposure(NativeADView ADView) {
                mAdListener.onADPresent();
            }

            @Override
            public void onADClosed(NativeADView ADView) {

            }

            @Override
            public void onADClicked(NativeADView ADView, int accept_type) {
                mAdListener.onADClicked();
                // Accept type 1 ends the splash on click; other types leave the countdown running.
                switch (accept_type) {
                    case 1:
                        mCountDownTimer.cancel();
                        mAdListener.onADDismissed(false);
                        break;
                    default:
                        break;
                }
            }

        }));
    }

}
