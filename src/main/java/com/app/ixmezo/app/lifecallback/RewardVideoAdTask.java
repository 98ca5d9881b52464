/*
 * Builds a scheduled task that, when it fires, asks the server whether a reward video may be shown
 * and, if so, opens a reward dialog on the top activity. Instances come only from newInstance,
 * which captures the reward type, coin amount, ad ids and source in the action and leaves timing
 * to the schedule executor. Nothing is shown if the request fails, the status is not 0, the ad is
 * not supported, no user id is available, or the top activity is unsuitable.
 */
package com.app.ixmezo.app.lifecallback;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.bean.news.RewardVideoShowStatusObj;
import com.app.ixmezo.business.rewardvideo.RewardVideoAdDialog;
import com.app.ixmezo.net.neptunecallback.RewardedVideoShowStatusCallback;
import com.app.ixmezo.utils.ApplicationUtils;

import java.util.Stack;

public class RewardVideoAdTask extends MyLifeCallback.Task {
    //定时任务
    public static RewardVideoAdTask newInstance(final int type,
                                                final int money, 
                                                int triggerTimeMilliSecond,
                                                final String appId,
                                                final String adId,
                                                final int source) {
        // The trigger time counts the executor's accumulated foreground milliseconds, not the wall
        // clock.
        return new RewardVideoAdTask(triggerTimeMilliSecond, new Runnable() {
            @Override
            public void run() {
                // The status is fetched when the task fires, so the server can still decline a
                // task scheduled earlier.
                NetManager.getRewardedVideoShowStatus(MyApplication.getContext(), "pop", new RewardedVideoShowStatusCallback() {
                    // A failed status request simply drops this occurrence; nothing here
                    // reschedules it.
                    @Override
                    public void onFailure(String url, int statusCode) {
                    }

                    @Override
                    public void onResponse(String url, RewardVideoShowStatusObj response, int statusCode) {
                        // Only status 0 lets the dialog show, and the response's source and ids
                        // must also pass the support check.
                        if (response.getStatus() == 0 &&
                                ApplicationUtils.isSupportiveRewardVideoAd(response.getSource(), response.getAppId(), response.getAdId())) {

                            Stack<Activity> activityStack = AppManager.getActivityStack();
                            String userID = null;
                            // Without a stored login config or user id, no dialog is shown.
                            if (LoginConfig.instance.getConfig() != null){
                                userID = LoginConfig.instance.getConfig().getUserId();
                            }
                            if (!activityStack.empty() && userID != null) {
                                // The top of the activity stack is taken as the current screen.
                                Activity activity = activityStack.peek();
                                // A finishing activity or one that is not a FragmentActivity skips
                                // the dialog rather than waiting for another activity.
                                if (activity instanceof FragmentActivity && !activity.isFinishing()) {
                                    FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                                    RewardVideoAdDialog dialog = RewardVideoAdDialog.newRewardVideoAdDialog(type, money, appId,adId,userID,source,"pop");
                                    // Any exception from show is caught, and the dialog is then
                                    // just not shown.
                                    try {
                                        dialog.show(supportFragmentManager, RewardVideoAdDialog.class.getSimpleName());
                                    }catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }



    /**
     * Private, so tasks are created only through newInstance.
     */
    private RewardVideoAdTask(long triggerTime, Runnable action) {
        super(triggerTime, action);
    }
}
