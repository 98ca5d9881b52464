/*
 * Triggers the page's interstitial request for an activity from two points: the first onResume,
 * and checkConfig's callback once the pop-view config is available. Either path requests only
 * while the activity is resumed and the page is in the show list; later resumes request nothing,
 * and a config failure is ignored.
 */
package com.app.ixmezo.widget.floating;

import android.app.Activity;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.FloatViewConfig;
import com.app.ixmezo.utils.L;

public class InterstitialViewHelperAc extends InterstitialViewHelper{
    private final Activity mActivity;
    private boolean mResuming;
    private boolean mIsFirstResume = true;
    public InterstitialViewHelperAc(String pageName, Activity activity, long minRequestInterval) {
        super(pageName,minRequestInterval);
        mActivity = activity;
    }
    public void checkConfig(){
        FloatViewConfig.instance.getConfigSafely(MyApplication.getContext(), new BaseNetConfig.ConfigCallback() {
            @Override
            public void getConfigReady() {
                requestDataIfIsOk(1);
            }

            @Override
            public void getConfigFail() {
            }
        });
    }
    private void requestDataIfIsOk(int from){
        if(mResuming && inShowList(mPageName)){
            // The from value only tags the log: 1 for config ready, 2 for first resume.
            L.d(TAG, "requestInsertView: "+mPageName+" "+from);
            requestInsertView(mActivity,mPageName);
        }
    }
    public void onResume() {
        mResuming = true;
        if(mIsFirstResume){
            requestDataIfIsOk(2);
        }
        mIsFirstResume = false;
    }
    public void onPause() {
        mResuming = false;
    }


}
