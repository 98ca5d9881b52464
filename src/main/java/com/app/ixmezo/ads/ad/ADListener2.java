/*
 * One-method callback that reports a click with the clicked NativeADView.
 */
package com.app.ixmezo.ads.ad;

/**
 * 这个用于主动查询广告信息，没有添加到页面的广告，
 * 那个时候一些回调没有添加ADView,就只能通过这个回调拿到ADView，来做相应的操作。
 */

public interface ADListener2 {
    void onADClicked(NativeADView adView);
}
