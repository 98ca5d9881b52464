// Stand-in for the TuiA ad SDK's OxWallView: a plain empty view; there is no ad server behind it,
// so every load answers onFailedToReceiveAd on the main thread and the app's own fallback runs.
package com.check.ox.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class OxWallView extends View {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OxListener mListener;

    public OxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
