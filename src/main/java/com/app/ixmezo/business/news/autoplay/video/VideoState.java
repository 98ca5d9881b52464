/*
 * Snapshot of a video's playback: position, play-when-ready, whether it ended, and optionally the
 * player state.
 */
package com.app.ixmezo.business.news.autoplay.video;

import com.app.ixmezo.business.news.autoplay.ViewState;

/**
 * @Description  Video play state
 */
public class VideoState implements ViewState {

    /**
     * Stays 0 when the three-argument constructor is used.
     */
    public int     PlaybackState;
    public long    position;
    public boolean playWhenReady;
    public boolean isEnd;

    public VideoState(long position, boolean playWhenReady, boolean isEnd) {
        this.position = position;
        this.playWhenReady = playWhenReady;
        this.isEnd = isEnd;
    }

    public VideoState(long position, boolean playWhenReady, boolean isEnd, int PlaybackState) {
        this.position = position;
        this.playWhenReady = playWhenReady;
        this.isEnd = isEnd;
        this.PlaybackState = PlaybackState;
    }

    /**
     * Rewinds to the start and clears the ended flag, but keeps playWhenReady and PlaybackState.
     */
    public void reset(){
        position =0;
        isEnd =false;
    }
}
