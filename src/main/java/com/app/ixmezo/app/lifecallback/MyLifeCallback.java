/*
 * Tracks activity lifecycles to tell when the app enters and leaves the foreground, and forwards
 * those transitions to a ScheduleExecutor. It keeps two counters: activities created but not yet
 * destroyed, and activities started but not yet stopped. The first start marks the beginning of a
 * foreground period. The last stop reports the stay time, flushes queued events, posts device
 * info, records the stop time and notifies the executor. On the first resume after such a stop, a
 * splash ad screen opens if the app was away longer than the configured interval and a splash
 * source is enabled.
 */
package com.app.ixmezo.app.lifecallback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.infocollection.PhoneInfo;
import com.app.ixmezo.module.red.view.activity.SplashActivity;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.EventUtilsPm;
import com.app.ixmezo.utils.L;

public class MyLifeCallback implements Application.ActivityLifecycleCallbacks {

    private final ScheduleExecutor mScheduleExecutor;
    /**
     * Zero means no background period is waiting to be measured.
     */
    private long mStopTime;
    private long mStartTime;
    /**
     * Number of activities created but not yet destroyed.
     */
    private int mExitActivityCount;
    private long mCreateAt = System.currentTimeMillis();
    /**
     * Activities between onStart and onStop; the transitions from 0 to 1 and from 1 to 0 mark
     * foreground entry and exit.
     */
    private int mForegroundActivityCount;
    private boolean mStartInForeground;
    /**
     * Makes the splash check run once per foreground entry instead of on every activity resume.
     */
    private boolean mResumeInForeground ;
    private static final String TAG = "__LifeCallback";

    public MyLifeCallback(ScheduleExecutor scheduleExecutor) {
        mScheduleExecutor = scheduleExecutor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppManager.getInstance().addActivity(activity);
        mExitActivityCount++;
        if (mExitActivityCount == 1) {
            // 主动启动
            EventManagerPm.onEvent(activity, "USER_OPEN_SCREEN");
        }
        L.life(activity, "onCreate");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mForegroundActivityCount++;
        mStartInForeground = true;
        if (mForegroundActivityCount == 1) {
            Log.d(TAG, "update startTime");
            mStartTime = System.currentTimeMillis();
            // enter into foreground
            mScheduleExecutor.onAppComeInToForeground();
        }
        L.life(activity, "onStart");
        log(activity, "onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after a foreground entry gets past this check; the flag is cleared
        // when the last activity stops.
        if(!mResumeInForeground){
            mResumeInForeground = true;
            if (mStopTime != 0) {
                L.d("__AD_SPLASH", "stay background " + ((System.currentTimeMillis() - mStopTime) / 1000) + 's');
            }

            // Defaults to 180000 ms (three minutes); a positive server value in seconds overrides
            // it, for example 300 gives 300000 ms.
            int splashIntervalTime = 1000 * 60 * 3;
            if (UserInfoConfig.instance.getConfig() != null
                    && UserInfoConfig.instance.getConfig().getScreenAdMaxIntervalTime() > 0) {
                splashIntervalTime = UserInfoConfig.instance.getConfig().getScreenAdMaxIntervalTime() * 1000;
            }
            // A zero stop time, as on first launch, never leads to a splash.
            if (mStopTime != 0 && System.currentTimeMillis() - mStopTime > splashIntervalTime) {

                int adSource = 0;
                // Sources are tried in a fixed order: Pm, then Gdt, then Toutiao. The first
                // non-null id pair wins and sets source code 1, 4 or 5, the same codes
                // UserInfoConfig uses when storing them.
                String[] adId = ApplicationUtils.splashAdEnablePm();
                if (adId != null) {
                    adSource = 1;
                } else {
                    adId = ApplicationUtils.splashAdEnableGdt();
                    if (adId != null) {
                        adSource = 4;
                    } else {
                        adId = ApplicationUtils.splashAdEnableTtoutiao();
                        if (adId != null) {
                            adSource = 5;
                        }
                    }
                }
                L.d("__AD_SPLASH", "splash enable = " + (adId != null));
                // Splash is never opened over the splash screen itself or over an activity that is
                // not a FragmentActivity.
                if (adId != null && activity instanceof FragmentActivity && !(activity instanceof SplashActivity)) {
                    SplashActivity.start(activity, adId[0], adId[1], adSource);
                }
            }
            // Reset whether or not a splash opened, so the next check needs a new background stop.
            mStopTime = 0;
        }

        L.life(activity, "onResume");
        log(activity, "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        L.life(activity, "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mForegroundActivityCount--;
        if (mForegroundActivityCount == 0) {
            mStartInForeground = false;
            mResumeInForeground = false;
            // Whole seconds spent in the foreground; a zero start time gives 0. Stays that
            // truncate to 0 are not reported, nor are values at or above the upper bound.
            long stayTime = mStartTime == 0 ? 0 : (System.currentTimeMillis() - mStartTime) / 1000;
            if (stayTime > 0 && stayTime < 31556926L) {
                EventManagerPm.onEvent(activity, "USER_STAY_LONG", "time", "" + stayTime);
                Log.d(TAG, "do event USER_STAY_LONG " + stayTime);
            }
            Log.d(TAG, "clear start time");
            // Cleared so that the next foreground entry sets a fresh start time.
            mStartTime = 0;

            Log.d(TAG, "send event");
            EventUtilsPm.send();

            // 发送用户信息收集接口
            NetManager.postUserInfoCollection(MyApplication.getContext(), new PhoneInfo().generate(MyApplication.getContext(), false, ""));

            // Read by the next first resume to decide on the splash ad.
            mStopTime = System.currentTimeMillis();
            // Lets the executor bank the active time and cancel its pending posts.
            mScheduleExecutor.onAppComeInToBackground();
        }
        L.life(activity, "onStop");
        log(activity, "onActivityStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        L.life(activity, "onSaveInstanceState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppManager.getInstance().removeActivity(activity);
        mExitActivityCount--;
        if (mExitActivityCount == 0) {
            // 主动终结
            MyApplication.glanceNewsSet.clear();
            MyApplication.sDownloadAdObj = null;
        }
        L.life(activity, "onDestroy");
        log(activity, "onActivityDestroyed");
    }

    public boolean isInForeground() {
        // Reflects started activities, not resumed ones: true from the first start until the last
        // stop.
        return mStartInForeground;
    }

    public long getCreateAt() {
        return mCreateAt;
    }

    private void log(Activity activity, String msg) {
        Log.d(TAG, msg + "(" + activity.getClass().getSimpleName() + ")" +
                " mExitActivityCount: " + mExitActivityCount +
                " mForegroundActivityCount: " + mForegroundActivityCount +
                " mStartInForeground " + mStartInForeground
        );
    }

    public ScheduleExecutor getScheduleExecutor() {
        return mScheduleExecutor;
    }

    /**
     * A unit of scheduled work. triggerTime is counted in foreground milliseconds by the executor,
     * and tag belongs to the executor, which HandlerScheduleExecutor fills with its posted
     * Runnable.
     */
    public static class Task {
        public Task(long triggerTime, Runnable action) {
            this.triggerTime = triggerTime;
            this.action = action;
        }

        protected final long triggerTime;
        protected final Runnable action;
        protected Object tag;
    }

    /**
     * Receives foreground entry and exit from the 0-to-1 and 1-to-0 transitions of the
     * started-activity count.
     */
    public interface ScheduleExecutor {
        void addTask(Task activeEvent);

        void removeTask(Task activeEvent);

        void onAppComeInToForeground();

        void onAppComeInToBackground();
    }
}
