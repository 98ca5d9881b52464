/*
 * Adds play-time accounting to the base port, split into a normal and a full total. A
 * StatisticTimer runs while the player is ready and set to play, pauses on buffering, pause or no
 * attached player, and is folded into the total chosen by mIsNormalPlay when playback ends, goes
 * idle or the port detaches. Starting and pausing on state changes happen only after
 * setDoStatistic(true), but detach folds the timer in regardless. Totals stay in milliseconds
 * until read through a TimeUnit and grow until resetTime.
 */
package com.app.ixmezo.business.news.autoplay.video.port;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.module.news.helper.StatisticTimer;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;
import com.google.android.exoplayer2.Player;

import java.util.concurrent.TimeUnit;

public class ExoVideoPortDetailBig extends ExoVideoPortBase {

    //统计功能
    private StatisticTimer mTimer = new StatisticTimer();
    /**
     * Accumulated milliseconds; e.g. a timer reading 4000 with mIsNormalPlay true adds 4000 to the
     * normal total.
     */
    private long mNormalPlayTime;
    private long mFullPlayTime;
    private boolean mIsNormalPlay;
    private boolean doStatistic;

    public ExoVideoPortDetailBig(Context context, ViewFinder finder, VideoWidget widget) {
        super(context, finder, widget);

        // Added after the base listeners; it re-reads state from the player rather than using the
        // callback values.
        addEventListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updateTimerStats();
            }
        });
    }

    public void updateTimerStats() {
        // Without a player the timer only pauses; its reading stays until the next calcTimer.
        if (isAttachedPlayer()) {
            updateTimerStats(getPlayer().getPlayWhenReady(), getPlayer().getPlaybackState());
        } else {
            mTimer.pause();
        }
    }

    private void updateTimerStats(boolean playWhenReady, int playbackState) {
        if (doStatistic) {
            if (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) {
                // Buffering pauses the timer even while set to play, so stalls are not counted.
                if (playWhenReady && playbackState != Player.STATE_BUFFERING) {
                    mTimer.start();
                } else {
                    mTimer.pause();
                }
            } else if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
                calcTimer();
            }
        }
    }

    public void calcTimer() {
        // The mode at call time picks the total, so set it before elapsed time is folded in;
        // clearing afterwards stops one span being added twice.
        if (mIsNormalPlay) {
            mNormalPlayTime += mTimer.getTime(TimeUnit.MILLISECONDS);
        } else {
            mFullPlayTime += mTimer.getTime(TimeUnit.MILLISECONDS);
        }
        mTimer.clear();
    }

    @Override
    public void attachPlayer(@NonNull ExoPlayerHelper helper, @NonNull VideoDataProvider data, @NonNull VideoState state) {
        super.attachPlayer(helper, data, state);
        // The player may already be ready and playing when attached, so the timer is synced now
        // instead of waiting for a state change.
        updateTimerStats();
    }

    @Override
    public void detachPlayer() {
        super.detachPlayer();
        // The base detach has already removed the listeners, so this folds in whatever the timer
        // holds at that point.
        calcTimer();
    }

    public long getNormalPlayTime(TimeUnit unit) {
        // TimeUnit.convert truncates, e.g. 2500 ms reads as 2 in SECONDS.
        return unit.convert(mNormalPlayTime, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unused,SameParameterValue")
    public long getFullPlayTime(TimeUnit unit) {
        return unit.convert(mFullPlayTime, TimeUnit.MILLISECONDS);
    }

    public void setIsNormalPlay(boolean isNormalPlay) {
        this.mIsNormalPlay = isNormalPlay;
    }

    @SuppressWarnings("unused")
    public boolean isIsNormalPlay() {
        return mIsNormalPlay;
    }

    public void setDoStatistic(boolean doStatistic) {
        this.doStatistic = doStatistic;
    }

    public void resetTime() {
        mNormalPlayTime = 0;
        mFullPlayTime = 0;
    }

    public StatisticTimer getTimer() {
        return mTimer;
    }

}
