// Stand-in for the GDT (Tencent Ads) SDK's NativeExpressADView: the view of one express ad, here a
// plain empty view (the stand-in loads no ads, so it makes none itself).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData mBoundData;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        mBoundData = boundData;
    }

    /** Nothing to draw: the view stays empty. */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }

    public AdData getBoundData() {
        return mBoundData;
    }
}
