// Stand-in for the GDT (Tencent Ads) SDK's SplashAD: a splash request starts when it is made; with
// no ad server behind it, it answers onNoAD on the main thread and the app's own fallback runs.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, View skipView, String appId, String posId,
                    final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NativeExpressAD.NO_AD, "no ad")));
    }
}
