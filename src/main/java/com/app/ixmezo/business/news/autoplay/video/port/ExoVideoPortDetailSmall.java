/*
 * Keeps one running total of play time for the attached video. The timer runs only while the
 * player is ready and set to play, pauses on buffering, pause or a missing player, and its reading
 * is added to the total and cleared when playback ends, goes idle or the port detaches. Unlike the
 * big detail port, timing has no on/off switch. The total stays in milliseconds until read through
 * a TimeUnit and grows across attaches until resetTime.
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

public class ExoVideoPortDetailSmall extends ExoVideoPortBase {

    //统计功能
    private StatisticTimer mTimer = new StatisticTimer();
    private long mPlayTime;


    public ExoVideoPortDetailSmall(Context context, ViewFinder finder, VideoWidget widget) {
        super(context, finder, widget);

        // Re-reads state from the player, the same path attachPlayer uses.
        addEventListener(new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                updateTimerStats();
            }
        });
    }

    public void updateTimerStats() {
        if (isAttachedPlayer()) {
            updateTimerStats(getPlayer().getPlayWhenReady(), getPlayer().getPlaybackState());
        } else {
            // Only pauses; the reading is folded in by the next calcTimer.
            mTimer.pause();
        }
    }

    private void updateTimerStats(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) {
            // Buffering counts as not playing, so a stall pauses the timer.
            if (playWhenReady && playbackState != Player.STATE_BUFFERING) {
                mTimer.start();
            } else {
                mTimer.pause();
            }
        } else if (playbackState == Player.STATE_ENDED || playbackState == Player.STATE_IDLE) {
            calcTimer();
        }

    }

    @Override
    public void attachPlayer(@NonNull ExoPlayerHelper helper, @NonNull VideoDataProvider data, @NonNull VideoState state) {
        super.attachPlayer(helper, data, state);
        // Starts timing at once if the player is already playing, since no state change may
        // follow.
        updateTimerStats();
    }

    @Override
    public void detachPlayer() {
        super.detachPlayer();
        // Listeners are gone after the base detach, so this folds in whatever the timer still
        // holds.
        calcTimer();
    }

    public void calcTimer() {
        // Clearing after adding keeps each span from being counted twice.
        mPlayTime += mTimer.getTime(TimeUnit.MILLISECONDS);
        mTimer.clear();
    }

    public long getPlayTime(TimeUnit unit) {
        return unit.convert(mPlayTime, TimeUnit.MILLISECONDS);
    }

    public void resetTime() {
        mPlayTime = 0;
    }

    public StatisticTimer getTimer() {
        return mTimer;
    }

}
