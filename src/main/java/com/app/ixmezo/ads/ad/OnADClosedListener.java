/*
 * Callback that NativeADView.onClosed invokes with itself just before destroying it.
 */
package com.app.ixmezo.ads.ad;

public interface  OnADClosedListener {
    /**
     * 广告view被关闭时的回调
     */
    void onClosed(NativeADView nativeADView);
}
