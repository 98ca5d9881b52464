package com.app.ixmezo.start;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.im.activity.MainActivityIm;

/** How the job tests start: the app launched with its splash ads off, until its main screen shows. */
public final class AppStart {

    private AppStart() {
    }

    public static void toMainScreen(Device device) {
        SpManager.AdPm.setShowSplashAd(false);
        SpManager.AdGdt.setShowSplashAd(false);
        SpManager.AdToutiao.setShowSplashAd(false);
        device.launch();
        device.settle(60);
        for (int i = 0; i < 4 && !(device.current() instanceof MainActivityIm); i++) {
            device.settle(60);
        }
    }
}
