/*
 * A ViewPager that turns off the slide layout of the hosting BaseActivity while a touch gesture is
 * in progress. Sliding is disabled on down or move and enabled again on up or cancel. Both touch
 * entry points call the same handler.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.ixmezo.base.BaseActivity;

public class ExpressionViewPager extends ViewPager {
    public ExpressionViewPager(Context context) {
        super(context);
    }

    public ExpressionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Handled on the intercept path too, because a gesture can reach the pager through either
        // method depending on whether it is intercepted.
        dealConfilt(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        dealConfilt(ev);
        return super.onTouchEvent(ev);
    }

    private void dealConfilt(MotionEvent ev) {
        // Only the four listed actions change the flag, and nothing changes when the context is
        // not a BaseActivity.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getContext() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getContext();
                    activity.getSlideLayout().setSlideEnable(false);
                }
                break;

            case MotionEvent.ACTION_UP:
            // Handling CANCEL as well as UP turns sliding back on when a parent takes over the
            // gesture; otherwise it would stay off.
            case MotionEvent.ACTION_CANCEL:
                if (getContext() instanceof BaseActivity) {
                    BaseActivity activity = (BaseActivity) getContext();
                    activity.getSlideLayout().setSlideEnable(true);
                }
                break;
        }
    }
}
