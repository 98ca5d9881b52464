/*
 * Callback contract for loading ads and for the lifecycle of each NativeADView. Success delivers a
 * count with the views, and failure delivers a code with an ADError.
 */
package com.app.ixmezo.ads.ad;

import java.util.List;

/**
 * 错误码以 ADErrorCode 中定义的为准
 */

public interface ADListener {
    public void onLoadSuccess(int size, List<NativeADView> data);

    public void onLoadFailure(int code, ADError error);

    /**
     * 广告呈现
     */
    public void onADExposure(NativeADView view);

    /**
     * 广告点击
     */
    public void onADClicked(NativeADView view, int position);

    /**
     * 广告关闭
     */
    public void onADClosed(NativeADView adView);

}
