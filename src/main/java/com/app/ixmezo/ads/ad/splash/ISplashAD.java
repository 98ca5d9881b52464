/*
 * Minimal splash ad contract: a single load call starts it.
 */
package com.app.ixmezo.ads.ad.splash;

/**
 * 这个接口用于描述作为开屏广告的最基本功能
 */
public interface ISplashAD {

    void load();
}
