package com.app.ixmezo.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that lets its owner watch touches before paging (and take them by returning true),
 * and tells it when it is attached to and detached from the window.
 */
public class InterceptViewPager extends ViewPager {

    public interface InterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    public interface OnWindowAttachListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }

    private InterceptTouchEventListener mInterceptTouchEventListener;
    private OnWindowAttachListener mOnWindowAttachListener;

    public InterceptViewPager(Context context) {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchEventListener(InterceptTouchEventListener listener) {
        mInterceptTouchEventListener = listener;
    }

    public void setOnWindowAttachListener(OnWindowAttachListener listener) {
        mOnWindowAttachListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mInterceptTouchEventListener != null && mInterceptTouchEventListener.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnWindowAttachListener != null) {
            mOnWindowAttachListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mOnWindowAttachListener != null) {
            mOnWindowAttachListener.onDetachedFromWindow();
        }
    }
}
