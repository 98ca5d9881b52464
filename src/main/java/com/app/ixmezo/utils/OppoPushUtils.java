/*
 * Registers the app with the OPPO push SDK, and with register set to false it registers and then
 * immediately unregisters. The SDK reports the outcome in onRegister, which unregisters on success
 * when registration is not wanted. Exceptions from the SDK are printed and not rethrown.
 */
package com.app.ixmezo.utils;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;

public class OppoPushUtils {

    private static final String APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String APP_SECRET = "YOUR_OPPO_APP_SECRET";
    /**
     * Set as soon as init starts, whether or not registration succeeds.
     */
    private static boolean mInitialized = false;

    public static void init(Context context, final boolean register) {
        mInitialized = true;
        PushAdapter adapter = new PushAdapter() {
            @Override
            public void onRegister(int i, String s) {
                // Code 0 is treated as successful registration; only then, and only when register
                // is false, is the registration undone.
                if (i == 0 && register == false) {
                    try {
                        PushManager.getInstance().unRegister();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };

        try {
            // Registration is asynchronous, and its result arrives through the adapter above.
            PushManager.getInstance().register(context, APP_KEY, APP_SECRET, adapter);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
