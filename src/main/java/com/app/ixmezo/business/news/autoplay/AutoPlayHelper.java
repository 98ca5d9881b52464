/*
 * Coordinates auto-play of GIF and video items in a RecyclerView feed that uses a
 * LinearLayoutManager, keeping at most one item playing through the scan-and-start path of
 * autoPlay. The host flips the visibility flag with onResume/onPause, calls autoPlay as the list
 * scrolls, and calls pause/resume or notifyPreviewStateChanged on lifecycle changes. Playback only
 * starts while both the preview flag and the visibility flag are true. pause records where to pick
 * up again (a GIF play index, or a video's adapter position and playWhenReady) and resume consumes
 * and clears that record. Video states live in a static map on MyApplication keyed by item id,
 * which AutoPlayHelperDetail writes as well.
 */
package com.app.ixmezo.business.news.autoplay;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.business.news.autoplay.image.GifState;
import com.app.ixmezo.business.news.autoplay.image.holder.ImageHolderFeed;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeed;
import com.app.ixmezo.module.news.helper.PreviewPlayerHolder;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.ixmezo.utils.CheckUtils;

/**
 * 预览界面：RecycleView和Preview Player Page 的宿主类
 */
public class AutoPlayHelper {

    public static boolean sWifiAutoPlayEnable;
    public static boolean s4GAutoPlayEnable;

    //--------------------range rect，auto play feature (begin)------------------------//
    private RecyclerView mRecyclerView;
    private AutoPlayListener mListener;
    private boolean mIsPreview;

    //正在播放的索引
    private int mPlayingIndex = -1;
    /**
     * Adapter position of the video holder stopped by pause, or -1 when nothing is saved; resume
     * prefers it over a fresh search and then resets it.
     */
    private int mSavedItemPlayPosition = -1;
    /**
     * playWhenReady of that video at pause time, null when nothing is saved; resume uses it only
     * when it restores the saved position.
     */
    private Boolean mSaveItemPlayWhenReady;
    /**
     * These two toggles only filter which holder type findPlayPosition may pick; they never stop
     * an item that is already playing.
     */
    private boolean gifAutoPlayEnable = true;
    private boolean videoAutoPlayEnable = true;

    //活动是否在显示
    boolean isResuming;

    //--------------------range rect，auto play feature (end)------------------------//

    public static AutoPlayHelper newInstance(@NonNull RecyclerView recyclerView, boolean isPreview) {
        // The @NonNull annotation is not enforced at runtime, so the check fails early here
        // instead of on first layout-manager access.
        if (recyclerView == null)
            throw new NullPointerException("RecyclerView should be not null");
        return new AutoPlayHelper(recyclerView, isPreview);
    }

    public AutoPlayHelper(RecyclerView mRecyclerView, boolean isPreview) {
        this.mRecyclerView = mRecyclerView;
        this.mIsPreview = isPreview;
    }

    public void setPreview(boolean preview) {
        mIsPreview = preview;

    }

    public boolean isPreview() {
        return mIsPreview;
    }

    //返回播放的索引
    public int getResumedIndex() {
        // Holds the playIndex of the GIF stopped by pause; resume resets it to -1 once it has
        // started an item.
        return mPlayingIndex;
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        mListener = listener;
    }

    public void notifyPreviewStateChanged() {
        // Resumes only when a candidate item exists; otherwise pause stops the playing item and
        // saves its state.
        if (mIsPreview && isResuming && findPlayPosition() != -1) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * 1 如果正在播放的ItemView已不在播放范围内，停止播放
     * 2 如果没有正在播放的ItemView，找到应该播放的Item并播放
     * 3 预载Gif
     */
    public void autoPlay(int minPlayPortion) {
        //检测之前的播放Item范围情况
        int playingPosition = findPlayingPosition();
        if (playingPosition != -1) {
            PlayableView playableView = getPlayableViewHolder(playingPosition);
            //检测不在播放范围内
            boolean inPlayRange;
            // GIF holders judge the range of the GIF actually playing rather than the whole item.
            if (playableView instanceof ImageHolderFeed) {
                inPlayRange = ((ImageHolderFeed) playableView).playingGifIsInPlayRange();
            } else {
                inPlayRange = playableView.isInPlayRange();
            }
            if (!inPlayRange) {
                stopAutoPlay(playableView);
                // Resetting to -1 lets the next block pick a replacement in the same pass.
                playingPosition = -1;
            }
        }
        //找到并且，播放
        if (mIsPreview && isResuming && playingPosition == -1) {
            playingPosition = findPlayPosition();
            if (playingPosition != -1) {
                PlayableView playableView = getPlayableViewHolder(playingPosition);
                startAutoPlay(playableView, minPlayPortion, true, false);
            }
        }
        // Preloading runs even when nothing plays; preLoadNext then falls back to the first
        // visible position.
        preLoadNext(playingPosition);
    }

    //恢复播放
    public void resume() {
        //是预览页面，并且显示了
        if (mIsPreview && isResuming) {
            int autoPlayPosition;
            boolean isVideoSavedPosition;
            //优先播放保存的
            if (mSavedItemPlayPosition != -1 && isItemAttachedRecyclerView(mSavedItemPlayPosition)
                    && getPlayableViewHolder(mSavedItemPlayPosition) != null) {
                autoPlayPosition = mSavedItemPlayPosition;
                isVideoSavedPosition = true;
            } else {
                autoPlayPosition = findPlayPosition();
                isVideoSavedPosition = false;
            }
            if (mIsPreview && isResuming) {
                if (autoPlayPosition != -1) {
                    PlayableView playableView = getPlayableViewHolder(autoPlayPosition);
                    boolean playWhenReady = true;
                    // playWhenReady precedence for videos: state handed back from the detail
                    // screen, then the value saved by pause, else true; a video paused by the user
                    // (false saved) comes back paused.
                    if (playableView instanceof VideoHolderFeed) {
                        if (((VideoHolderFeed) playableView).haveDetailPlayStateObj()) {
                            playWhenReady = ((VideoHolderFeed) playableView).getDetailPlayWhenReady();
                        } else if (isVideoSavedPosition) {
                            playWhenReady = mSaveItemPlayWhenReady;
                        }
                    }
                    // The index is the GIF playIndex saved by pause; the video branch of
                    // startAutoPlay does not use it.
                    startAutoPlay(playableView, mPlayingIndex, playWhenReady, false);
                    mPlayingIndex = -1;
                }
            }
            //每次恢复的时候，自动保存的数据需要清掉
            mSaveItemPlayWhenReady = null;
            mSavedItemPlayPosition = -1;
        }
    }

    //停止播放
    public void pause() {
        int playingPosition = findPlayingPosition();
        if (playingPosition != -1) {
            PlayableView playableView = getPlayableViewHolder(playingPosition);
            if (playableView instanceof ImageHolderFeed) {
                // GIF: remember the playIndex from its GifState so resume can restart from it.
                mPlayingIndex = ((ImageHolderFeed) playableView).getPlayState().playIndex;
            } else if (playableView instanceof VideoHolderFeed) {
                // Video: remember its adapter position and playWhenReady for resume.
                mSavedItemPlayPosition = ((VideoHolderFeed) playableView).getAdapterPosition();
                mSaveItemPlayWhenReady = ((VideoHolderFeed) playableView).getPlayState().playWhenReady;
            }
            stopAutoPlay(playableView);
        }
    }

    public void startAutoPlay(PlayableView playableView, int index, boolean playWhenReady, boolean restart) {
        if (playableView instanceof ImageHolderFeed) {
            // For GIFs the index becomes a GifState; for videos the index is ignored and the state
            // is built around the shared preview player.
            GifState state = new GifState(index);
            playableView.play(state);
        } else if (playableView instanceof VideoHolderFeed) {
            VideoDataProvider data = ((VideoHolderFeed) playableView).getData();
            VideoState viewState = ApplicationUtils.generateVideoState(PreviewPlayerHolder.get(), data, playWhenReady, restart);
            playableView.play(viewState);
        }
        if (mListener != null) {
            mListener.onAutoPlayStarted(playableView);
        }
    }

    public void stopAutoPlay(PlayableView playableView) {
        if (playableView instanceof VideoHolderFeed) {
            VideoHolderFeed vh = (VideoHolderFeed) playableView;
            // The state is stored in the shared map before stopping so the detail screen or a
            // later resume can pick it up; the player is then paused via setPlayWhenReady(false).
            AutoPlayHelper.savePlayState(((VideoHolderFeed) playableView).getData().getId(), vh.getPlayState());
            vh.mPlayerView.getPlayer().setPlayWhenReady(false);
        }
        playableView.stop();
        if (mListener != null) {
            mListener.onAutoPlayStopped(playableView);
        }
    }


    //计算正在播放的Item位置
    public int findPlayingPosition() {
        // The cast assumes a LinearLayoutManager; with an empty list findFirstVisibleItemPosition
        // is -1 and the scan is skipped.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstItemPosition >= 0) {
            // Returns the top-most visible playing holder and ignores any further ones.
            for (int position = firstItemPosition; position <= lastItemPosition; position++) {
                PlayableView playableView = getPlayableViewHolder(position);
                if (playableView != null && playableView.isPlaying()) {
                    return position;
                }
            }
        }
        return -1;
    }

    //重置可见范围内已播放完的视频状态
    public void resetAllEndVideo() {
        //重置播放完成的状态
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstItemPosition >= 0) {
            for (int position = firstItemPosition; position <= lastItemPosition; position++) {
                PlayableView playableView = getPlayableViewHolder(position);
                if (playableView instanceof VideoHolderFeed) {
                    VideoDataProvider data = ((VideoHolderFeed) playableView).getData();
                    // Ended states from the shared map are reset so those videos can auto-play
                    // again; items never saved give null and are skipped.
                    VideoState playState = getPlayState(data.getId());
                    if (playState != null && playState.isEnd) {
                        playState.reset();
                    }
                }
            }

        }
    }

    //计算应该播放的Item位置
    private int findPlayPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstItemPosition >= 0) {
            // Network type is read once per scan and each holder applies its own rule through
            // inAutoPlayCondition.
            boolean isWifi = NetworkUtil.isWifi(MyApplication.getContext());
            for (int position = firstItemPosition; position <= lastItemPosition; position++) {
                PlayableView playableView = getPlayableViewHolder(position);
                if (playableView != null && playableView.inAutoPlayCondition(isWifi) && playableView.isInPlayRange()) {
                    // The first visible item that passes both the condition and the type toggle
                    // wins, so the top-most candidate plays.
                    if ((gifAutoPlayEnable && playableView instanceof ImageHolderFeed) || (videoAutoPlayEnable && playableView instanceof VideoHolderFeed)) {
                        return position;
                    }
                }
            }
        }
        return -1;
    }

    private boolean isItemAttachedRecyclerView(int saveItemPlayPosition) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        // Inclusive bounds: with first 3 and last 6, position 6 gives true and 7 false; an empty
        // list (first -1) always gives false.
        return !(firstItemPosition < 0 || saveItemPlayPosition < firstItemPosition || saveItemPlayPosition > lastItemPosition);
    }

    private void preLoadNext(int playingIndex) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int finalIndex = playingIndex;
        if (finalIndex == -1) {
            finalIndex = layoutManager.findFirstVisibleItemPosition();
        }
        if (finalIndex >= 0) {
            // With playingIndex 5 this visits 6, 7 and 8; positions without a laid-out view return
            // null from getPlayableViewHolder and are skipped.
            int preloadLength = 3;
            for (int position = finalIndex + 1; position < finalIndex + 1 + preloadLength; position++) {
                PlayableView playableView = getPlayableViewHolder(position);
                if (playableView != null && playableView instanceof ImageHolderFeed) {
                    // Preloads only holders whose playable view list is still empty, so a holder
                    // is not preloaded twice.
                    if (CheckUtils.isEmpty(((ImageHolderFeed) playableView).getPlayableViews())) {
                        ((ImageHolderFeed) playableView).preLoad();
                    }
                }
            }
        }
    }

    private PlayableView getPlayableViewHolder(int position) {
        // Null for positions with no attached view or whose holder does not implement
        // PlayableView.
        View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(itemView);
            if (viewHolder instanceof PlayableView) {
                return (PlayableView) viewHolder;
            }
        }
        return null;
    }

    public static boolean isItemInPlayRange(View parent, View playableView, int playRangeHeight) {

        // In range when no more than half of playRangeHeight is cut off at either the bottom or
        // the top of the RecyclerView.
        return !isItemOverBottom(parent, playableView, playRangeHeight) &&
                !isItemOverTop(parent, playableView, playRangeHeight);

    }

    //Item下移部分过多
    private static boolean isItemOverBottom(View recyclerView, View playableView, int playableViewHeight) {
        int[] playableLoc = new int[2];
        playableView.getLocationInWindow(playableLoc);
        int[] rvLoc = new int[2];
        recyclerView.getLocationInWindow(rvLoc);
        // The bottom edge is capped at screen height, so parts below the screen count as hidden;
        // e.g. top 100, height 1000, screen 900 gives 900, and an item at 700 with height 500
        // shows 200 < 250, so it is over the bottom.
        int rvBottom = Math.min(rvLoc[1] + recyclerView.getHeight(), AppUtils.getScreenHeight(recyclerView.getContext()));
        return rvBottom - playableLoc[1] < playableViewHeight * 0.5f;
    }

    //Item上移部分过多
    private static boolean isItemOverTop(View recyclerView, View playableView, int playableViewHeight) {
        int[] playableLoc = new int[2];
        playableView.getLocationInWindow(playableLoc);
        int[] rvLoc = new int[2];
        recyclerView.getLocationInWindow(rvLoc);
        // Measures how far the item starts above the list; e.g. list top 100, item top -200 gives
        // 300 > 250 for height 500, so it is over the top.
        return rvLoc[1] - playableLoc[1] > playableViewHeight * 0.5f;
    }

    public static void savePlayState(String itemId, VideoState state) {
        // Last write per id wins; AutoPlayHelperDetail stores into the same map.
        MyApplication.videoPositionMap.put(itemId, state);
    }

    public static VideoState getPlayState(String itemId) {
        // Null for ids never saved.
        return MyApplication.videoPositionMap.get(itemId);
    }

    //RecycleView 每个ItemView播放的时候的事件回调
    public interface AutoPlayListener {
        void onAutoPlayStarted(PlayableView playableView);

        void onAutoPlayStopped(PlayableView playableView);
    }

    /**
     * Only sets the flag; playback restarts only when the host then calls resume or autoPlay.
     */
    public void onResume() {
        isResuming = true;
    }

    public void onPause() {
        isResuming = false;
    }

    public void setGifAutoPlayEnable(boolean gifAutoPlayEnable) {
        this.gifAutoPlayEnable = gifAutoPlayEnable;
    }

    public void setVideoAutoPlayEnable(boolean videoAutoPlayEnable) {
        this.videoAutoPlayEnable = videoAutoPlayEnable;
    }
}
