/*
 * Fragment counterpart of the activity helper: it requests the page's interstitial only when the
 * fragment is resumed, not hidden, visible to the user, attached to an activity and listed in the
 * show list. Requests are attempted on the first resume, when checkConfig's config becomes ready,
 * and whenever the hidden state or user-visible hint actually changes, so switching back to the
 * page can request again, subject to the base class throttle.
 */
package com.app.ixmezo.widget.floating;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.FloatViewConfig;

public class InterstitialViewHelperFm extends InterstitialViewHelper {
    private final Fragment mFragment;
    private boolean mResuming;
    private boolean mIsVisibleToUser = true;
    private boolean mHidden = false;
    private boolean isFirstResume = true;

    public InterstitialViewHelperFm(Fragment fragment, String pageName, long minRequestInterval) {
        super(pageName,minRequestInterval);
        mFragment = fragment;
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
        if(mResuming && !mFragment.isHidden() && mIsVisibleToUser){
            Activity activity = mFragment.getActivity();
            // A detached fragment has no activity, so no request is made.
            if(activity == null){
                return;
            }
            if(inShowList(mPageName)){
                Log.d(TAG, "requestInsertView: "+mPageName+" "+from);
                requestInsertView(activity,mPageName);
            }
        }
    }
    public void onResume() {
        mResuming = true;
        if(isFirstResume){
            requestDataIfIsOk(2);
        }
        isFirstResume = false;
    }
    public void onPause() {
        mResuming = false;
    }
    public void onHiddenChanged(boolean hidden) {
        // mHidden only filters out repeated calls with the same value; the gate reads the
        // fragment's own isHidden().
        if(mHidden!=hidden) {
            mHidden = hidden;
            requestDataIfIsOk(3);
        }
    }
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(mIsVisibleToUser!=isVisibleToUser){
            mIsVisibleToUser = isVisibleToUser;
            requestDataIfIsOk(4);
        }
    }

}
