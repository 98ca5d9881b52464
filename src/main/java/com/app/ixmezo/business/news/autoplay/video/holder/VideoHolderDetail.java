/*
 * Wraps one detail-page news video in a view holder that the autoplay logic can query and drive
 * through VideoPlayableView. The constructor asks the subclass for three things in turn: a widget,
 * then a port built on that widget, then a controller wired to both. Only after that does it look
 * up the preview image and the player view. play attaches the shared preview player to the port
 * with the item converted by VideoDataProvider, and stop detaches it. The play-range flag is not
 * measured here; it only holds what callers pass to setInPlayRange.
 */
package com.app.ixmezo.business.news.autoplay.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoPlayableView;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerItem;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPortBase;
import com.app.ixmezo.module.news.helper.PreviewPlayerHolder;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;
import com.app.ixmezo.video.exoplayer.MyPlayerView;
import com.google.android.exoplayer2.Player;

/**
 * 详情页视频ViewHolder封装
 */
public abstract class VideoHolderDetail extends RViewHolder implements VideoPlayableView, ViewFinder {

    public MyPlayerView        mPlayerView;
    public ImageView           mIvPreview;
    /**
     * 是否处于播放范围内
     */
    private boolean            mInPlayRange;
    protected final NewsObj.Item mItem;
    protected final VideoWidget  mWidget;
    protected final ExoVideoPortBase mPort;

    public <T extends VideoHolderDetail> VideoHolderDetail(View itemVgRoot,
                                                           Context context,
                                                           int layoutResId,
                                                           NewsObj.Item item,
                                                           ControllerBase.SharedPlayerManager<T> sharedPlayerManager,
                                                           MyPlayerControlView.OnOrientationButtonClickListener orientationButtonClickListener) {
        super(itemVgRoot, context, layoutResId);
        // Assigned before the factory calls below because the subclass controller factory passes
        // mItem to setData.
        mItem = item;
        // These factories run inside the superclass constructor, so subclass field initialisers
        // have not run yet; the port factory needs the widget, hence this order.
        mWidget = getWidget();
        mPort = getPort(mWidget);
        // The returned controller is not kept in a field here; it is built with mPort and mWidget
        // already set.
        getVideoHolderController(mWidget, mPort, sharedPlayerManager, orientationButtonClickListener);
        // Views are looked up only after the factories, so a factory must not rely on mIvPreview
        // or mPlayerView being set.
        mIvPreview = getView(R.id.ivPreview);
        mPlayerView = getView(R.id.simplePlayer);
    }

    protected abstract ControllerItem<RViewHolder> getVideoHolderController(VideoWidget widget, ExoVideoPort port, ControllerBase.SharedPlayerManager sharedPlayerManager, MyPlayerControlView.OnOrientationButtonClickListener orientationButtonClickListener);

    protected abstract ExoVideoPortBase getPort(VideoWidget widget);

    protected abstract VideoWidget getWidget();

    @Override
    public View findViewById(int id) {
        return getView(id);
    }

    @Override
    public boolean isInPlayRange() {
        return mInPlayRange;
    }

    @Override
    public VideoState getPlayState() {
        // Stays null when no player is attached, so callers must handle a null state.
        VideoState viewState = null;
        if (mPort.isAttachedPlayer()) {
            int state = mPort.getPlayer().getPlaybackState();
            viewState = new VideoState(mPort.getPlayer().getCurrentPosition(),
                    mPort.getPlayer().getPlayWhenReady(),
                    state == Player.STATE_ENDED,
                    state);
        }
        return viewState;
    }

    @Override
    public void play(VideoState videoState) {
        mPort.attachPlayer(PreviewPlayerHolder.get(), VideoDataProvider.convertItem(mItem), videoState);
    }

    @Override
    public void stop() {
        mPort.detachPlayer();
    }

    @Override
    public boolean isPlaying() {
        // Reports attachment, not motion: an attached player that is paused still counts as
        // playing.
        return mPort.isAttachedPlayer();
    }

    public void setInPlayRange(boolean inPlayRange) {
        mInPlayRange = inPlayRange;
    }

    @Override
    public boolean inAutoPlayCondition(boolean wifiConnected) {
        // Detail items autoplay whatever the network, unlike the feed ad holder.
        return true;
    }
}
