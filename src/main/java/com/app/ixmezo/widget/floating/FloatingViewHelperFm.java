/*
 * Drives the inherited mPauseHandler from fragment lifecycle and visibility events: it resumes
 * only while the fragment is resumed, not hidden and visible to the user, and pauses otherwise.
 * mResuming and mIsVisibleToUser remember the last lifecycle and visibility calls, and each event
 * re-checks the same three conditions.
 */
package com.app.ixmezo.widget.floating;

import android.support.v4.app.Fragment;

public class FloatingViewHelperFm extends FloatingViewHelper {
    private final Fragment mFragment;
    private boolean mResuming;
    private boolean mIsVisibleToUser = true;

    public FloatingViewHelperFm(FloatingViewParent floatingViewParent, Fragment fragment) {
        super(floatingViewParent);
        mFragment = fragment;
    }

    public void onResume() {
        mResuming = true;
        if(mResuming && !mFragment.isHidden() && mIsVisibleToUser){
            mPauseHandler.resume();
        }
    }
    public void onPause() {
        mResuming = false;
        mPauseHandler.pause();
    }
    /**
     * The argument is unused; the fragment's own isHidden() decides.
     */
    public void onHiddenChanged(boolean hidden) {
        if(mResuming && !mFragment .isHidden() && mIsVisibleToUser){
            mPauseHandler.resume();
        }else{
            mPauseHandler.pause();
        }
    }
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
        if(mResuming && !mFragment.isHidden() && mIsVisibleToUser){
            mPauseHandler.resume();
        }else{
            mPauseHandler.pause();
        }
    }

}
