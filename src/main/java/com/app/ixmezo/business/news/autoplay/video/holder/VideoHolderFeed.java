/*
 * Abstract base for feed-list video holders. The constructor calls init, which finds the views and
 * then builds the widget, the port and the controller through subclass factories in that order.
 * setData stores the provider and passes its original data to the controller. play attaches the
 * shared preview player to the port, and stop detaches it. A static PlayStateObj keyed by video
 * URL records the detail page's playback. haveDetailPlayStateObj must confirm it before
 * getDetailPlayWhenReady is read, and any feed play clears it.
 */
package com.app.ixmezo.business.news.autoplay.video.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoPlayableView;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.module.news.helper.PreviewPlayerHolder;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.video.exoplayer.MyPlayerView;
import com.google.android.exoplayer2.Player;

public abstract class VideoHolderFeed<D> extends BaseNewsViewHolder implements VideoPlayableView, ViewFinder {

    /**
     * 详情页的视频播放状态
     */
    public static PlayStateObj sDetailPlayState;

    protected VideoWidget mWidget;
    protected   ExoVideoPort        mPort;
    protected   VideoDataProvider<D> mData;
    protected   ImageView            mIvPreview;
    public      MyPlayerView         mPlayerView;
    protected   View                 mVgVideoAll;
    private     ControllerBase       mHolderController;
    protected   Context                          mContext;
    protected   ControllerBase.SharedPlayerManager mSharedPlayerManager;


    public VideoHolderFeed(View itemView, Context context, ControllerBase.SharedPlayerManager sharedPlayerManager) {
        super(itemView);
        mContext = context;
        mSharedPlayerManager = sharedPlayerManager;
        // init runs during construction, before subclass field initialisers, so a field set in an
        // overriding init must not also have an initialiser, or that initialiser would overwrite
        // it.
        init();
    }

    public void init() {
        mVgVideoAll = getView(R.id.vgVideoAll);
        mPlayerView = getView(R.id.simplePlayer);
        mIvPreview = getView(R.id.ivPreview);
        // The port is built from the widget and the controller from both, so this order must hold.
        mWidget = initVideoWidget();
        mPort = initVideoPort(mWidget);
        mHolderController = initHolderController(mWidget, mPort);
    }

    protected abstract VideoWidget initVideoWidget();

    protected abstract ExoVideoPort initVideoPort(VideoWidget widget);

    protected abstract ControllerBase initHolderController(VideoWidget widget, ExoVideoPort port);

    public VideoWidget getWidget() {
        return mWidget;
    }

    @Override
    public boolean isInPlayRange() {
        ViewGroup parentView = (ViewGroup) this.itemView.getParent();
        // Requires the item view to be attached to a ViewGroup parent. The video container counts
        // as in range only when it is past neither the parent's top nor its bottom, judged by the
        // container's own height.
        return isItemInPlayRange(parentView, mVgVideoAll, mVgVideoAll.getHeight());
    }

    @Override
    public VideoState getPlayState() {
        // Stays null when no player is attached.
        VideoState viewState = null;
        if (mPort.isAttachedPlayer()) {
            int state = mPlayerView.getPlayer().getPlaybackState();
            viewState = new VideoState(mPort.getPlayer().getCurrentPosition(),
                    mPort.getPlayer().getPlayWhenReady(),
                    state == Player.STATE_ENDED,
                    state);
        }
        return viewState;
    }

    @Override
    public void play(VideoState videoState) {
        // Once any feed item starts, the detail state is cleared, so haveDetailPlayStateObj then
        // returns false for every holder.
        sDetailPlayState = null;
        mPort.attachPlayer(PreviewPlayerHolder.get(), mData, videoState);
    }

    @Override
    public void stop() {
        mPort.detachPlayer();
    }

    @Override
    public boolean isPlaying() {
        return mPort.isAttachedPlayer();
    }

    private boolean isItemInPlayRange(View parent, View itemView, int itemHeight) {
        return !ApplicationUtils.isViewOverBottom(parent, itemView, itemHeight) && !ApplicationUtils.isViewOverTop(parent, itemView, itemHeight);
    }

    public void setData(VideoDataProvider<D> videoDataProvider) {
        mData = videoDataProvider;
        // Must be called before refresh or haveDetailPlayStateObj, which read mData.
        mHolderController.setData(mData.getOriginData());
    }

    public VideoDataProvider<D> getData() {
        return mData;
    }

    @Override
    public View findViewById(int id) {
        return getView(id);
    }

    /**
     * 是否在详情页播放过
     */
    public boolean haveDetailPlayStateObj() {
        // Matches by video URL, so mData must be set and its URL non-null.
        return sDetailPlayState != null && mData.getVideoUrl().equals(sDetailPlayState.url);
    }

    public boolean getDetailPlayWhenReady() {
        // Only null is checked here; the URL match is left to haveDetailPlayStateObj.
        if (sDetailPlayState == null) {
            throw new IllegalStateException("sDetailPlayState == null, check haveDetailPlayStateObj first");
        }
        return sDetailPlayState.playWhenReady;
    }

    /**
     * 根据数据刷新视图
     */
    public abstract void refresh();


    /**
     * Pairs a video URL with its playWhenReady flag. The package-private fields are read by the
     * feed holder's detail-state checks.
     */
    public static class PlayStateObj {
        String url;
        boolean playWhenReady;

        public PlayStateObj(String url, boolean playWhenReady) {
            this.url = url;
            this.playWhenReady = playWhenReady;
        }
    }
}
