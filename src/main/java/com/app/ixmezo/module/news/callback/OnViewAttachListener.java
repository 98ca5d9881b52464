/*
 * Passes a RecyclerView holder's attach and detach window events to a listener.
 */
package com.app.ixmezo.module.news.callback;

import android.support.v7.widget.RecyclerView;

public interface OnViewAttachListener {
    void onViewAttachedToWindow(RecyclerView.ViewHolder holder);

    void onViewDetachedFromWindow(RecyclerView.ViewHolder holder);
}
