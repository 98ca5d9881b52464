/*
 * Base for list items that AutoPlayHelper can start, stop and preload. A playing flag, set by
 * subclasses and read by the helper, marks the item as playing. Subclasses also supply the views
 * the helper measures for play range.
 */
package com.app.ixmezo.widget.autoplay.old;

import android.content.Context;
import android.view.View;

import com.app.ixmezo.base.adapter.RViewHolder;

import java.util.List;

/**
 * 自动播放的VideoViewHolder
 *
 */
public abstract class AutoPlayViewHolder extends RViewHolder {

    /**
     * start and stop are abstract here and do not set this flag, so a subclass must call
     * setPlaying or the helper never finds it playing.
     */
    private boolean mPlaying = false;


    public AutoPlayViewHolder(View itemView, Context mContext, int layoutId) {
        super(itemView, mContext, layoutId);
    }

    /**
     * 设置播放状态
     *
     * @param playing
     */
    protected void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    /**
     * 是否正在播放
     *
     * @return
     */
    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * 返回当前正在播放界面
     *
     * @return
     */
    public abstract View getPlayingView();

    /**
     * 获得可以播放的view
     *
     * @return
     */
    public abstract List<View> getPlayableViews();

    /**
     * 开始自动播放
     *
     * @param recyclerView
     * @param index        从第几张开始
     */
    public abstract void start(View recyclerView, int index);

    /**
     * 预加载,加载下一个数据
     */
    public abstract void preLoad();

    /**
     * 停止播放
     */
    public abstract void stop();
}
