/*
 * Controls ad video items in the feed. It reports replay and play-icon clicks through
 * EventExecutorAd before playing through the base class. It also runs a mute/unmute toggle whose
 * choice is a static flag shared by every ad controller. A port attach listener decides, just
 * before a player attaches, whether the toggle applies. It then sets the volume once the player is
 * attached. Widget view-change callbacks show the toggle while preparing or playing and hide it in
 * idle, end and error views.
 */
package com.app.ixmezo.business.news.autoplay.video.holdercontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoPort;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.autoplay.video.statistics.EventExecutorAd;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

public class ControllerAd extends ControllerBase<BaseNewsViewHolder, PMMobResponseEntity.AdInfo> {
    /**
     * Static, so one mute choice covers all ad controllers. It starts muted.
     */
    private static boolean sAdMute = true;//app进程的生命周期需要维持这个状态
    private EventExecutorAd mEventExecutor;
    private final ImageView mIvMute;
    private final ImageView mIvUnmute;

    /**
     * Written in beforePlayerAttached and read by tryShowMuteIcon, so icons reflect the latest
     * attach.
     */
    private boolean shouldShowMuteIcon;

    public ControllerAd(Context context,
                        BaseNewsViewHolder holder,
                        ExoVideoPort port,
                        VideoWidget widget,
                        ViewFinder finder,
                        SharedPlayerManager<BaseNewsViewHolder> sharedPlayerManager,
                        EventExecutorAd eventExecutor) {
        super(context, holder, port, widget, finder, sharedPlayerManager);
        mEventExecutor = eventExecutor;
        mIvMute = (ImageView) finder.findViewById(R.id.ivMute);
        mIvUnmute = (ImageView) finder.findViewById(R.id.ivUnmute);
        // Runs after the executor and icon fields are set because the listeners use them.
        // mVgEndView and mIvPlayIcon are already found by the super constructor.
        registerEvents();
    }

    private void registerEvents() {
        registerEndViewEvents();
        registerIdleViewEvents();
        registerOtherEvents();
    }

    private void registerOtherEvents() {
        mWidget.addOnViewChangeListener(new VideoWidget.OnViewChangeListener() {
            @Override
            public void onShowIdleView() {
                hideMuteIcon();
            }

            @Override
            public void onShowPreparePlayView() {
                tryShowMuteIcon();
            }

            @Override
            public void onShowPlayingView() {
                tryShowMuteIcon();
            }

            @Override
            public void onShowEndPlayingView() {
                hideMuteIcon();
            }

            @Override
            public void onShowErrorView() {
                hideMuteIcon();
            }
        });

        mPort.addOnVideoPortAttachListener(new VideoPort.OnVideoPortAttachListener<ExoPlayerHelper, VideoDataProvider, VideoState>() {
            // Carries the chosen volume from beforePlayerAttached to onPlayerAttached.
            private int sound;

            @Override
            public void beforePlayerAttached(ExoPlayerHelper player, VideoDataProvider data, VideoState state) {
                //此逻辑广告位独享
                boolean inWifi = NetworkUtil.isWifi(mContext);
                // Example: on Wi-Fi with Wi-Fi autoplay off and sAdMute true, sound is 0. In every
                // other case the toggle is hidden and sound is 1.
                shouldShowMuteIcon = inWifi && !AutoPlayHelper.sWifiAutoPlayEnable;
                sound = shouldShowMuteIcon ? (sAdMute ? 0 : 1) : 1;

            }

            @Override
            public void onPlayerAttached(ExoPlayerHelper player, VideoDataProvider data, VideoState state) {
                player.setVolume(sound);

            }

            @Override
            public void beforePlayerDetached() {
            }

            @Override
            public void onPlayerDetached() {
            }
        });

        mIvMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing unless a player is attached. The port's player is cast to
                // SimpleExoPlayer to set the volume.
                if (mPort.isAttachedPlayer()) {
                    //静音
                    ((SimpleExoPlayer) mPort.getPlayer()).setVolume(0);
                    sAdMute = true;
                    // Re-runs the visibility check so the icons swap to match the new flag.
                    tryShowMuteIcon();
                }
            }
        });

        mIvUnmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPort.isAttachedPlayer()) {
                    //取消静音
                    ((SimpleExoPlayer) mPort.getPlayer()).setVolume(1);
                    sAdMute = false;
                    tryShowMuteIcon();
                }
            }
        });

    }

    // 结束界面点击事件，重置并播放
    protected void registerEndViewEvents() {
        View ivReplay = mVgEndView.findViewById(R.id.ivReplay);
        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventExecutor.onReplyButtonClick(mContext, mData);
                // Clears any stored play state for this ad's id so replay starts fresh, then
                // restarts from the beginning with playback on.
                VideoState videoState = AutoPlayHelper.getPlayState(VideoDataProvider.convertItem(mData).getId());
                if (null != videoState) {
                    videoState.reset();
                }
                restartVideo(true);
            }
        });
    }

    private void registerIdleViewEvents() {
        mIvPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with a false flag, then resumes or starts playback.
                mEventExecutor.onPauseOrPlayButtonClick(mContext, mData, false);
                playVideo(true);
            }
        });
    }

    private void tryShowMuteIcon() {
        if (shouldShowMuteIcon) {
            // The icon shown is the action available: when muted, only the unmute icon is visible.
            if (sAdMute) {
                mIvMute.setVisibility(View.GONE);
                mIvUnmute.setVisibility(View.VISIBLE);
            } else {
                mIvMute.setVisibility(View.VISIBLE);
                mIvUnmute.setVisibility(View.GONE);
            }

        } else {
            hideMuteIcon();
        }
    }

    private void hideMuteIcon() {
        mIvMute.setVisibility(View.GONE);
        mIvUnmute.setVisibility(View.GONE);
    }
}
