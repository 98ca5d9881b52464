// Stand-in for the TuiA ad SDK's OxShView (splash): a plain empty view; there is no ad server
// behind it, so every load answers onFailedToReceiveAd on the main thread and the app's own
// fallback runs. The count-down and the target screen only matter once an ad shows, so they are
// not kept.
package com.check.ox.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class OxShView extends View {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OxShListener mListener;

    public OxShView(Activity activity) {
        super(activity);
    }

    public void setCountTtime(int seconds) {
    }

    public void setTargetClass(Activity activity, Class target, Intent intent) {
    }

    public void setAdListener(OxShListener listener) {
        mListener = listener;
    }

    public void loadAd(int positionId) {
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onFailedToReceiveAd();
            }
        });
    }
}
