/*
 * Callback for a tap on a floating ad's close control.
 */
package com.app.ixmezo.ads.ad.floatad;

/**
 * 浮窗广告关闭点击监听
 */
public interface OnFloatCloseClickListener {
    void onFloatAdCloseClick();
}
