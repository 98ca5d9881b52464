package com.app.ixmezo.ads.ad.rewardvideo;

import com.app.ixmezo.ads.ad.ADError;

import java.util.List;

/**
 * 这个接口用于描述激励视频广告的加载和上层业务的主要反馈点
 */
public interface RewardVideoAdListener {

    /**
     * 激励视频广告激励发放
     */
    void onRewardVerify(boolean verify, int amount, String name);

    /**
     * 广告请求成功，返回激励视频广告
     */
    void onLoadSuccess(int availableAdCount, List<RewardVideoAdView> likelyAdList);

    /**
     * 广告请求失败
     */
    void onLoadFailure(int availableAdCount, ADError error);

    /**
     * 广告展示
     */
    void onADExposure();

    /**
     * 广告点击
     */
    void onADClicked();

    /**
     * 广告关闭
     */
    void onADClosed();
}
