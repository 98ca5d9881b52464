/*
 * Wraps a loaded reward video ad so callers can show it through the RewardVideoAdView interface;
 * show hands the activity straight to the SDK ad given at construction.
 */
package com.app.ixmezo.ads.supplier.toutiao.rewardvideo;

import android.app.Activity;

import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoAdView;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TouTiaoNativeRewardVideoAdView implements RewardVideoAdView {
    private TTRewardVideoAd ttRewardVideoAd;
    public TouTiaoNativeRewardVideoAdView(TTRewardVideoAd rewardVideoAd) {
        this.ttRewardVideoAd = rewardVideoAd;
    }

    @Override
    public void show(Activity activity) {
        ttRewardVideoAd.showRewardVideoAd(activity);
    }
}
