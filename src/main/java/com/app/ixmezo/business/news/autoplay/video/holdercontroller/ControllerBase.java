/*
 * Base for video item controllers. The constructor stores the holder, port, widget and finder,
 * then looks up the shared item views for subclasses to wire. restartVideo and playVideo either
 * act on the attached player directly or go through SharedPlayerManager. In that case they stop
 * the current video and request playback for this holder.
 */
package com.app.ixmezo.business.news.autoplay.video.holdercontroller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.video.exoplayer.MyExoUtils;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;
import com.app.ixmezo.video.exoplayer.MyPlayerView;

public abstract class ControllerBase<H, D> {

    protected View mVgVideoAll;
    protected ProgressBar mProgressBar;
    protected TextView mTvWatchNum;
    protected TextView mTvDuration;
    protected View mIvPlayIcon;

    protected VideoWidget mWidget;

    protected Context mContext;
    private final H mHolder;
    protected D mData;
    protected ExoVideoPort mPort;
    protected ViewFinder mFinder;
    private final SharedPlayerManager<H> mSharedPlayerManager;

    protected MyPlayerView mPlayerView;
    protected MyPlayerControlView mController;

    protected View mVgEndView;
    protected ImageView mIvPreview;

    public ControllerBase(Context context,
                          H holder,
                          ExoVideoPort port,
                          VideoWidget widget,
                          ViewFinder finder,
                          SharedPlayerManager<H> sharedPlayerManager) {
        mContext = context;
        mHolder = holder;
        mPort = port;
        mWidget = widget;
        mFinder = finder;
        mSharedPlayerManager = sharedPlayerManager;

        // Called inside the constructor so subclass constructors, which run afterwards, can
        // already use these views.
        initViews();
    }

    private void initViews() {
        mPlayerView = (MyPlayerView) mFinder.findViewById(R.id.simplePlayer);
        mController = (MyPlayerControlView) mFinder.findViewById(R.id.myControllerReplace);
        mIvPreview = (ImageView) mFinder.findViewById(R.id.ivPreview);
        mVgVideoAll = mFinder.findViewById(R.id.vgVideoAll);
        mVgEndView = mFinder.findViewById(R.id.vgEndView);
        mProgressBar = (ProgressBar) mFinder.findViewById(R.id.pbProgress);
        mTvWatchNum = (TextView) mFinder.findViewById(R.id.vertical_show_time);
        mTvDuration = (TextView) mFinder.findViewById(R.id.vertical_duration);
        mIvPlayIcon = mFinder.findViewById(R.id.ivPlayIcon);

    }

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
    }

    /**
     * With a player attached, it seeks to 0 and shows the prepare view before asking the manager
     * to play with restart true. Without one, it stops the current video first.
     */
    protected void restartVideo(boolean playWhenReady) {
        if (mPort.isAttachedPlayer()) {
            mPort.getPlayer().seekTo(0);
            mWidget.showPreparePlayView();
            mSharedPlayerManager.playVideo(mHolder, playWhenReady, true);
        } else {
            mSharedPlayerManager.stopCurrentVideo();
            mSharedPlayerManager.playVideo(mHolder, playWhenReady, true);
        }
    }

    /**
     * An attached player only has its play/pause state set. Otherwise the current video is stopped
     * and playback is requested with restart false.
     */
    protected void playVideo(boolean playWhenReady) {
        if (mPort.isAttachedPlayer()) {
            MyExoUtils.setPlaying(mPort.getPlayer(), playWhenReady);
        } else {
            mSharedPlayerManager.stopCurrentVideo();
            mSharedPlayerManager.playVideo(mHolder, playWhenReady, false);
        }
    }

    /**
     * Callback to the owner that starts and stops playback for holders. The restart flag separates
     * a replay from a plain start or resume.
     */
    public interface SharedPlayerManager<T> {
        void stopCurrentVideo();

        void playVideo(T data, boolean playWhenReady, boolean restart);
    }
}
