/*
 * Service that owns one no-mask floating view. Started intents carry an action extra: SHOW
 * displays the view with the FloatingViewInfo from the intent, and DISMISS hides it. A bound
 * client in the same process gets the service through the binder and can set the listener passed
 * on to the view.
 */
package com.app.ixmezo.widget.floating;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.app.ixmezo.bean.config.FloatingViewInfo;

public class FloatingService extends Service {

    public static final String ACTION = "action";
    public static final String INFO = "info";
    public static final String PAGE = "page";
    public static final String DISMISS = "dismiss";
    public static final String SHOW = "show";

    private FloatingView mFloatingView;

    private FloatingListener mFloatingListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance and reused for every show and dismiss.
        mFloatingView = new FloatingNoMaskView(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new FloatingBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as a system restart can deliver, is ignored.
        if (intent != null) {
            String action = intent.getStringExtra(ACTION);
            // A missing or unknown action does nothing.
            if (SHOW.equals(action)) {
                FloatingViewInfo info = (FloatingViewInfo) intent.getSerializableExtra(INFO);
                mFloatingView.show(info, "youkan", null);
            } else if (DISMISS.equals(action)) {
                mFloatingView.dismiss();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void setFloatingListener(FloatingListener floatingListener) {
        mFloatingListener = floatingListener;
        mFloatingView.setFloatingListener(mFloatingListener);
    }

    public class FloatingBinder extends Binder {

        /**
         * Returns the service object directly, so it works only for clients in the same process.
         */
        public FloatingService getService() {
            return FloatingService.this;
        }

    }

}
