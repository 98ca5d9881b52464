/*
 * Callbacks SlideLayout fires on content moves with left/width percent, drag-state changes, and
 * the closing slide's start.
 */
package com.app.ixmezo.widget.slideactivity;

import android.view.View;

/** 回调
 *
 */
public interface SlideListener {
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy, float percent);

    public void onViewDragStateChanged(int state);

    public void onReleaseFinishAnimatorStart();
}
