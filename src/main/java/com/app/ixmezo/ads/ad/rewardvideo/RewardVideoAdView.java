/*
 * A loaded reward video ad, shown by passing a host activity.
 */
package com.app.ixmezo.ads.ad.rewardvideo;

import android.app.Activity;

/**
 * 这个接口用于描述激励视频广告
 */
public interface RewardVideoAdView {

    void show(Activity activity);
}
