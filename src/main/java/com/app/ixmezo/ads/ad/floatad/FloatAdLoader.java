package com.app.ixmezo.ads.ad.floatad;

/**
 * 这个接口用于描述float类型的广告加载器
 */
public interface FloatAdLoader {

    /**
     * 这个方法会异步加载float类型的广告对象
     * @param callback 回调
     */
    void load(FloatAdCallback callback);
}
