// Stand-in for the Pangle (bytedance) ad SDK's TTAdNative: there is no ad server behind it, so
// every load answers onError on the main thread and the app's own fallback runs.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    /** The code every load fails with: no ad to fill the slot. */
    public static final int NO_AD = 20001;
    private static final String NO_AD_MESSAGE = "no ad";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    TTAdNative() {
    }

    public void loadInteractionAd(AdSlot adSlot, final InteractionAdListener listener) {
        mMainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        mMainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        mMainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
        mMainHandler.post(() -> listener.onError(NO_AD, NO_AD_MESSAGE));
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
