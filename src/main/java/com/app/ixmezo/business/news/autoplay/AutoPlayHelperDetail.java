/*
 * Drives video playback on a detail screen where one data item is shown by several
 * VideoPlayableViews. The host sets the resuming flag and calls checkAutoPlayState on layout or
 * scroll changes: views that are playing but out of range are stopped, then the first in-range
 * view in array order is started unless it already plays. While not resuming, every playing view
 * is stopped. Stopping stores the view's state through AutoPlayHelper.savePlayState under the
 * shared item id.
 */
package com.app.ixmezo.business.news.autoplay;

import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.video.VideoPlayableView;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderDetail;
import com.app.ixmezo.module.news.helper.PreviewPlayerHolder;
import com.app.ixmezo.utils.ApplicationUtils;
import com.google.android.exoplayer2.Player;

/**
 * 详情界面：Play View 和 Detail Activity 的宿主类
 */
public class AutoPlayHelperDetail {

    /**
     * Array order sets priority: the earliest in-range view is the one started.
     */
    private final VideoPlayableView[] mVideoPlayableViews;

    private final VideoDataProvider<NewsObj.Item> mData;

    private boolean resuming;

    public AutoPlayHelperDetail(VideoDataProvider<NewsObj.Item> mData, VideoPlayableView... playableViews) {
        this.mVideoPlayableViews = playableViews;
        this.mData = mData;
    }

    public void setResuming(boolean resuming) {
        this.resuming = resuming;
    }

    public void checkAutoPlayState(boolean newAttachPlayWhenReady, boolean newAttachRestart) {
        if (resuming) {
            for (int i = 0; i < mVideoPlayableViews.length; i++) {
                VideoPlayableView pair = mVideoPlayableViews[i];
                if (pair.isPlaying()) {
                    if (!pair.isInPlayRange()) {
                        stopAndSaveState(pair);
                    }
                }
            }
            // Only the first in-range view is considered; if it already plays nothing changes,
            // otherwise it starts with the given defaults.
            for (int i = 0; i < mVideoPlayableViews.length; i++) {
                VideoPlayableView pair = mVideoPlayableViews[i];
                if (pair.isInPlayRange()) {
                    if (pair.isPlaying()) {
                        return;
                    }
                    playConsiderSavedState(pair, newAttachPlayWhenReady, newAttachRestart);
                    break;
                }
            }
        } else {
            for (VideoPlayableView playableView : mVideoPlayableViews) {
                if (playableView.isPlaying()) {
                    stopAndSaveState(playableView);
                }
            }
        }
    }

    public void detachAllHolder() {
        for (VideoPlayableView playableView : mVideoPlayableViews) {
            if (playableView.isPlaying()) {
                stopAndSaveState(playableView);
            }
        }
    }

    public VideoPlayableView getFirstPlayingView() {
        for (VideoPlayableView viewPair : mVideoPlayableViews) {
            if (viewPair.isPlaying()) {
                return viewPair;
            }
        }
        return null;
    }

    public void stopAndSaveState(VideoPlayableView playableView) {
        // All views share mData's id, so the state of the last view stopped is what stays in the
        // map.
        AutoPlayHelper.savePlayState(mData.getId(), playableView.getPlayState());
        if (playableView instanceof VideoHolderDetail) {
            // The player reference is taken before stop() and paused after it.
            Player player = ((VideoHolderDetail) playableView).mPlayerView.getPlayer();
            playableView.stop();
            player.setPlayWhenReady(false);
        } else {
            playableView.stop();
        }
    }

    public void playConsiderSavedState(VideoPlayableView playableView, boolean defaultPlayWhenReady, boolean defaultRestart) {
        // The state comes from generateVideoState with the shared preview player, the item and the
        // given defaults; this method does not read the saved map itself.
        VideoState videoState = ApplicationUtils.generateVideoState(PreviewPlayerHolder.get(), mData, defaultPlayWhenReady, defaultRestart);
        playableView.play(videoState);
    }

}
