package com.app.ixmezo.ads.ad.floatad;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.NativeADView;

/**
 * 这个接口用于描述float类型的广告状态回调
 */
public interface FloatAdCallback {

    /**
     * 广告请求响应
     * step: 请求阶段
     * result: 请求结果：0 失败，1 成功
     */
    void onAdRequestResponse(int step, int result);

    /**
     * 广告请求成功，返回广告视图
     */
    void onSuccess(NativeADView adView);

    /**
     * 广告请求失败，不返回广告视图
     */
    void onNoAD(ADError error);

    /**
     * 广告网络请求出现异常
     */
    void onFailure(ADError error);
}
