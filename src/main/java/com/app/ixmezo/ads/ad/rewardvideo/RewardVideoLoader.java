/*
 * Loads reward video ads, reporting to a RewardVideoAdListener; destroy is the teardown call.
 */
package com.app.ixmezo.ads.ad.rewardvideo;

import java.util.Map;

/**
 * 这个接口用于定义激励视频广告加载器
 */
public interface RewardVideoLoader {

    void load(RewardVideoAdListener listener, Map<String, String> keys);

    void destroy();
}
