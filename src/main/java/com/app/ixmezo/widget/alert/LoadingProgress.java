package com.app.ixmezo.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;

/**
 * A spinner dialog with an optional message. The one made last is the current one, which
 * dismissCurrentIfExists closes.
 */
public class LoadingProgress extends Dialog {

    private static LoadingProgress sCurrent;

    private LoadingProgress(Context context, String message) {
        super(context, R.style.PmAlert);
        setContentView(R.layout.loading_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        TextView tvMessage = (TextView) findViewById(R.id.loadingProgressText);
        if (message == null) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(message);
        }
    }

    /**
     * Dismisses the previous current dialog and returns a new one, unshown.
     */
    public static LoadingProgress get(Context context, String message) {
        dismissCurrentIfExists();
        sCurrent = new LoadingProgress(context, message);
        return sCurrent;
    }

    public static void show(Context context, String message) {
        get(context, message).show();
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
