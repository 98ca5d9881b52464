/*
 * Decides whether this layout takes a touch gesture away from its children, such as a list driven
 * by the given LinearLayoutManager. dispatchTouchEvent sees every event first and updates a shared
 * flag from vertical movement, and onInterceptTouchEvent only reports that flag. Interception can
 * begin only on a downward drag while the list is at its very top or empty.
 */
package com.app.ixmezo.widget.slide;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlideParentLayout extends LinearLayout {
    public final static String TAG = "SlideParentLayout";
    /**
     * Minimum downward movement in pixels between two move events before interception is
     * considered; it is static, so all instances share it.
     */
    public static int touchSlop = 5;
    private boolean shouldIntercept = false;
    private LinearLayoutManager layoutManager;
    /**
     * -1 means no previous Y is known since the last down or cancel.
     */
    private float lastTouchY = -1;

    public SlideParentLayout(Context context) {
        this(context, null);
    }

    public SlideParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
                shouldIntercept = false;
                lastTouchY = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move after a down only records a position, so each diff is measured
                // between two real points.
                if (lastTouchY != -1) {
                    float diff = ev.getY() - lastTouchY;
                    // For example, a previous Y of 100 and a current Y of 107 give a diff of 7,
                    // which exceeds 5, so the drag counts as downward.
                    if (diff > touchSlop && layoutManager != null) { //超过滑动阈值，规定向下滑动为正
                        if (layoutManager.getChildCount() > 0) {
                            //只有其第一个item就是屏幕最顶部的itemview，才会拦截
                            if (layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.findViewByPosition(0).getTop() == 0) {
                                shouldIntercept = true;
                            }
                        } else {
                            // An empty list has nothing to scroll, so the drag is taken.
                            shouldIntercept = true;
                        }
                    } else if (layoutManager != null) {//否则不拦截
                        shouldIntercept = false;
                    }
                }
                // This is updated on every move, so each diff compares consecutive events rather
                // than the start of the gesture.
                lastTouchY = ev.getY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return shouldIntercept;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}
