/*
 * Callbacks raised when an auto-playing view, or any RecyclerView holder, gets detached.
 */
package com.app.ixmezo.module.news.callback;

import android.support.v7.widget.RecyclerView;

import com.app.ixmezo.business.news.autoplay.PlayableView;

public interface OnAutoPlayViewDetachedListener {
    void onAutoPlayViewDetached(PlayableView view);

    void onViewDetached(RecyclerView.ViewHolder holder);
}
