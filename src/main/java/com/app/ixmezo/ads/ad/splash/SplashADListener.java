package com.app.ixmezo.ads.ad.splash;

import com.app.ixmezo.ads.ad.ADError;

/**
 * 这个接口用于描述开屏广告的加载和上层业务的主要反馈点
 */
public interface SplashADListener {

    /**
     * 广告请求成功，广告展示
     */
    void onADPresent();


    /**
     * 广告请求失败，不返回广告
     */
    void onNoAD(ADError error, boolean ready);

    /**
     * 开屏广告点击
     */
    void onADClicked();

    /**
     * 广告消失
     */
    void onADDismissed(boolean toMain);

    /**
     * 广告倒计时
     */
    void onADTick(long millisUntilFinished);

    /**
     * 广告跳过点击
     */
    void onADSkipClicked(boolean toMain);
}
