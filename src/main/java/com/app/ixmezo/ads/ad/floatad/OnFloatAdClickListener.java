/*
 * Callback notified when a floating ad view is tapped, before navigation.
 */
package com.app.ixmezo.ads.ad.floatad;

/**
 * 浮窗广告点击监听
 */
public interface OnFloatAdClickListener {
    void onFloatAdClick();
}
