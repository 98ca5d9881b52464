// Stand-in for the GDT (Tencent Ads) SDK's NativeExpressAD: there is no ad server behind it, so
// every load answers onNoAD on the main thread and the app's own fallback runs.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    /** The code every load fails with: no ad to fill the slot. */
    public static final int NO_AD = 5004;

    private final NativeExpressADListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        mListener = listener;
    }

    public void loadAD(int count) {
        mMainHandler.post(() -> mListener.onNoAD(new AdError(NO_AD, "no ad")));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
