/*
 * Turns taps on a news item video into playback calls and reports each of them to the event
 * executor. The constructor stores its arguments, then registers all listeners; ControllerBase has
 * already looked up the views by then. Every play or pause request goes through playVideo or
 * restartVideo. With a player attached, these act on that player directly; otherwise the shared
 * manager stops the current video and starts this holder. Whenever a player is attached to the
 * port, its volume is set to 1.
 */
package com.app.ixmezo.business.news.autoplay.video.holdercontroller;

import android.content.Context;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoPort;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.autoplay.video.statistics.EventExecutorItem;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;

/**
 * Controller for news item videos. Tapping the video area either toggles pause or shows the
 * controls, depending on pauseOnClick.
 */
public class ControllerItem<H> extends ControllerBase<H, NewsObj.Item> {

    /**
     * Gets each user action (replay, play or pause, time bar drag) together with the bound item,
     * always before the matching playback call.
     */
    private final EventExecutorItem mEventExecutor;
    /**
     * Read only when listeners are registered, so it picks one of the two tap handlers for
     * mVgVideoAll for the life of this controller.
     */
    private final boolean mPauseOnClick;
    /**
     * Passed to the control view unchanged; this class never calls it.
     */
    private MyPlayerControlView.OnOrientationButtonClickListener mOnOrientationButtonClickListener;

    public ControllerItem(Context context,
                          H holder,
                          ExoVideoPort port,
                          VideoWidget widget,
                          ViewFinder finder,
                          SharedPlayerManager<H> sharedPlayerManager,
                          EventExecutorItem eventExecutor,
                          MyPlayerControlView.OnOrientationButtonClickListener onOrientationButtonClickListener,
                          boolean pauseOnClick) {
        super(context, holder, port, widget, finder, sharedPlayerManager);
        mEventExecutor = eventExecutor;
        mOnOrientationButtonClickListener = onOrientationButtonClickListener;
        mPauseOnClick = pauseOnClick;
        // Must run after the three fields are set, because registerControllerEvents reads
        // mPauseOnClick and the orientation listener at registration time.
        registerEvents();
    }

    private void registerEvents() {
        registerEndViewEvents();
        registerIdleViewEvents();
        registerControllerEvents();
        registerOtherEvents();
    }

    private void registerOtherEvents() {
        // Only onPlayerAttached does anything, so volume is reset on each attach whatever a
        // previous owner of the shared player set.
        mPort.addOnVideoPortAttachListener(new VideoPort.OnVideoPortAttachListener<ExoPlayerHelper, VideoDataProvider, VideoState>() {
            @Override
            public void beforePlayerAttached(ExoPlayerHelper player, VideoDataProvider data, VideoState state) {
            }

            @Override
            public void onPlayerAttached(ExoPlayerHelper player, VideoDataProvider data, VideoState state) {
                // Item videos always play at full volume, unlike ads, which follow the shared mute
                // choice.
                player.setVolume(1.0f);
            }

            @Override
            public void beforePlayerDetached() {
            }

            @Override
            public void onPlayerDetached() {
            }
        });
    }

    // 结束界面点击事件，重置并播放
    private void registerEndViewEvents() {
        // Looked up inside the end view, since the replay button is only reachable once playback
        // has finished.
        View ivReplay = mVgEndView.findViewById(R.id.ivReplay);
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the state reset and restart, with the item that is currently
                // bound.
                mEventExecutor.onReplyButtonClick(mContext, mData);
                // The saved play state for this item id is cleared so the restart begins from
                // zero.
                VideoState videoState = AutoPlayHelper.getPlayState(mData.getItemId());
                if (null != videoState) {
                    videoState.reset();
                }
                // The restart flag is true, so the manager restarts from the cleared state. If no
                // player is attached, the current video is stopped first.
                restartVideo(true);
            }
        });
        // The empty listener makes the end view consume taps, so they do not pass through to views
        // beneath it.
        mVgEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
    }

    private void registerControllerEvents() {
        if (mPauseOnClick) {
            mVgVideoAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No player counts as not playing, so the tap starts playback.
                    boolean isPLaying = mPlayerView.getPlayer() != null && mPlayerView.getPlayer().getPlayWhenReady();
                    // The state before the tap is reported, and the opposite is requested.
                    // Example: while playing, true is reported and playVideo(false) pauses the
                    // attached player.
                    mEventExecutor.onPauseOrPlayButtonClick(mContext, mData, isPLaying);
                    playVideo(!isPLaying);
                }
            });
        } else {
            mVgVideoAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback starts only when no player is attached and the widget reports view
                    // 1. Otherwise the controls are toggled, except after playback has ended.
                    if (mPlayerView.getPlayer() == null && mWidget.getCurrentView() == 1) {
                        // False means the video was not playing, matching what the play button and
                        // play icon report.
                        mEventExecutor.onPauseOrPlayButtonClick(mContext, mData, false);
                        playVideo(true);
                    } else if (!(mPlayerView.getPlayer() != null && mPlayerView.getPlayer().getPlaybackState() == Player.STATE_ENDED)) {
                        // Also reached when no player is attached but the widget's current view is
                        // not 1.
                        mPlayerView.toggleController();
                    }
                }
            });
        }

        // Full-screen taps go straight to the listener the holder supplied, with no event reported
        // here.
        mController.setOnOrientationButtonClickListener(mOnOrientationButtonClickListener);


        mController.setOnButtonsClickListener(new MyPlayerControlView.OnPlayButtonClickListener() {
            @Override
            public void onPlayButtonClick(View v) {
                // Same flag convention as the tap handler: false for play, true for pause.
                mEventExecutor.onPauseOrPlayButtonClick(mContext, mData, false);
                playVideo(true);
            }

            @Override
            public void onPauseButtonClick(View v) {
                mEventExecutor.onPauseOrPlayButtonClick(mContext, mData, true);
                playVideo(false);
            }
        });

        // The time bar may be absent. Only the start of a drag is reported.
        if (null != mController.getTimebar()) {
            // Added to the time bar's listeners; a drag's move and stop are not reported.
            mController.getTimebar().addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    mEventExecutor.onTimeBarDrag(mContext, mData);
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {

                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {

                }
            });
        }
    }

    private void registerIdleViewEvents() {
        mIvPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventExecutor.onPauseOrPlayButtonClick(mContext, mData, false);
                // Like the play button, the play icon starts this holder through the shared
                // manager when no player is attached, and otherwise only sets the attached player
                // to play.
                playVideo(true);
            }
        });
    }

}
