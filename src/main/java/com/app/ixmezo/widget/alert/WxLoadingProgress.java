package com.app.ixmezo.widget.alert;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.app.ixmezo.R;

/**
 * The spinner shown while a third-party login (WeChat, QQ) is under way. It stays until
 * dismissCurrentIfExists, which the login callbacks call.
 */
public class WxLoadingProgress extends Dialog {

    private static WxLoadingProgress sCurrent;

    private WxLoadingProgress(Activity activity, int messageRes) {
        super(activity, R.style.PmAlert);
        setContentView(R.layout.wx_loading_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        ((TextView) findViewById(R.id.wxLoadingProgressText)).setText(messageRes);
    }

    public static void show(Activity activity, int messageRes) {
        dismissCurrentIfExists();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        sCurrent = new WxLoadingProgress(activity, messageRes);
        sCurrent.show();
    }

    public static void dismissCurrentIfExists() {
        if (sCurrent != null) {
            if (sCurrent.isShowing()) {
                try {
                    sCurrent.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // its window is already gone with the activity
                }
            }
            sCurrent = null;
        }
    }
}
