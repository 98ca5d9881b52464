/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshInternal): what a header or
 * footer view is told by the layout while it is pulled, works and finishes.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    /** The view the layout shows above (header) or below (footer) its content. */
    View getView();

    /** Called on each change of the layout's state (pulling, release to refresh, refreshing, finished ...). */
    default void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    /** Called as the view is pulled or moved back: percent is offset / height. */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /** Called when the refresh or load ends; returns how many ms the view stays before it is hidden. */
    default int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
