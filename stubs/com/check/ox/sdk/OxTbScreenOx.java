// Stand-in for the TuiA ad SDK's OxTbScreenOx (interstitial): there is no ad server behind it, so
// every load answers onFailedToReceiveAd on the main thread and the app's own fallback runs.
package com.check.ox.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OxTbScreenOx {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OxListener mListener;

    public OxTbScreenOx(Activity activity) {
    }

    public void setAdListener(OxListener listener) {
        mListener = listener;
    }

    public void loadAd(int positionId) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onFailedToReceiveAd();
            }
        });
    }

    public void destroy() {
        mListener = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
