package com.app.ixmezo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still pages.
 */
public class FlexibleViewPager extends ViewPager {

    private boolean mHorizontalScrollEnable = true;

    public FlexibleViewPager(Context context) {
        super(context);
    }

    public FlexibleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalScrollEnable(boolean enable) {
        mHorizontalScrollEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mHorizontalScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mHorizontalScrollEnable && super.onTouchEvent(ev);
    }
}
