/*
 * Lazily created single holder of the system WindowManager that adds, moves and removes overlay
 * views. Each call catches any exception, prints its stack trace and returns false, so callers
 * learn success from the boolean alone rather than from a throw.
 */
package com.app.ixmezo.widget.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class FloatingManager {


    private static FloatingManager mInstance;

    private WindowManager mWindowManager;
    private Context mContext;

    /**
     * Only the first call's context is used to build the instance; contexts passed on later calls
     * are ignored.
     */
    public static FloatingManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new FloatingManager(context);
        }
        return mInstance;
    }

    private FloatingManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Returns false instead of throwing, for example when the view has already been added.
     */
    protected boolean addView(View view, WindowManager.LayoutParams params) {
        try {
            mWindowManager.addView(view, params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected boolean removeView(View view) {
        try {
            mWindowManager.removeView(view);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    protected boolean updateView(View view, WindowManager.LayoutParams params) {
        try {
            mWindowManager.updateViewLayout(view, params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
