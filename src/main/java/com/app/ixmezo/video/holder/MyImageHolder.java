/*
 * Plays the GIF images inside a FeedImagesView one after another while the holder is marked
 * playing. start sets the playing flag and collects the GIF views. playCircularly then picks a
 * view inside the play range and starts it with a repeat count of 1. Its listener shows progress
 * while loading, preloads the following GIF once playback begins, and on stop hides the GIF and
 * calls playCircularly again to advance. mPlayingView is shared by all these steps and by the
 * finders, which search relative to it; stop clears the flag and mPlayingView, which ends the
 * chain.
 */
package com.app.ixmezo.video.holder;

import android.content.Context;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.widget.FeedImageView;
import com.app.ixmezo.widget.FeedImagesView;
import com.app.ixmezo.widget.autoplay.old.AutoPlayHelper;
import com.app.ixmezo.widget.autoplay.old.AutoPlayViewHolder;
import com.app.ixmezo.widget.gif.GifView;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * FeedImagesView的自动播放帮助类
 */
public class MyImageHolder extends AutoPlayViewHolder {
    /** 当前的播放视图 */
    private FeedImageView mPlayingView;
    /** 资讯图片父布局 */
    private FeedImagesView mFeedImagesView;
    /** 即将播放的gif的索引 */
    private int mIndexToPlay = -1;

    /**
     * When true, both finders count every GIF as inside the play range and skip
     * AutoPlayHelper.isItemInPlayRange.
     */
    public boolean ignoreRange = false;

    public MyImageHolder(View root, Context context, int detailStyle) {
        super(root, context, detailStyle);
        mFeedImagesView = (FeedImagesView) getView(R.id.feedimage_newsImage_image);
    }

    /**
     * Returns the position of the playing view among all image views of the layout, GIFs or not,
     * or -1 when nothing is playing.
     */
    public int getPlayingIndex() {
        if (mPlayingView == null) {
            return -1;
        }
        return mFeedImagesView.getFeedImageViews().indexOf(mPlayingView);
    }

    /**
     * Only stores the value for callers; nothing in this class reads it while choosing what to
     * play.
     */
    public void setIndexToPlay(int i) {
        mIndexToPlay = i;
    }

    public int getIndexToPlay() {
        return mIndexToPlay;
    }

    @Override
    public void start(final View parent, int firstVisablePosition) {
        // The flag must be set first because playCircularly and findPlayView do nothing while
        // isPlaying() is false.
        setPlaying(true);
        final List<View> playableViews = getPlayableViews();
        playCircularly(parent, playableViews, firstVisablePosition);
    }

    /**
     * <p>
     * 循环播放，直到滚动出屏幕或播放结束。
     */
    private void playCircularly(final View parent,
                                final List<View> playableViews,
                                final int firstVisablePosition) {
        // Stops whatever GIF is still running before another is chosen, so one GIF plays at a
        // time.
        if (mPlayingView != null && mPlayingView.getGifView().isPlaying()) {
            mPlayingView.getGifView().stopPlay();
        }

        if (isPlaying()) {
            // A positive first-visible position tries that exact image first and falls back to the
            // next in-range GIF. Position 0, and the -1 passed when looping, go straight to
            // findPlayView, which continues after the current mPlayingView.
            if (firstVisablePosition > 0) {
                // detail 播放，看当前是否还在视野，再决定从何处播放
                mPlayingView = (FeedImageView) findPlayViewByIndex(parent, firstVisablePosition);
                if (mPlayingView == null) {
                    mPlayingView = (FeedImageView) findPlayView(parent, playableViews);
                }
            } else {
                mPlayingView = (FeedImageView) findPlayView(parent, playableViews);
            }
            if (mPlayingView != null) {
                GifView gifView = mPlayingView.getGifView();
                // With one repeat the GIF stops after a single pass, which fires onStopPlay and
                // moves on to the next GIF.
                gifView.setRepeatCount(1);
                gifView.setGifPlayListener(new GifView.GifPlayListener() {
                    @Override
                    public void onLoading(GifView gif) {
                        if (mPlayingView != null) {
                            mPlayingView.showProgress();
                        }
                    }

                    @Override
                    public void onStartPlay(final GifView gifView) {
                        if (mPlayingView != null) {
                            mPlayingView.hideProgress();
                            gifView.setVisibility(View.VISIBLE);

                            // 预加载即将播放的gif
                            final FeedImageView prePlayingView = (FeedImageView) findPlayView(parent, playableViews);
                            // mPlayingView is already the GIF now playing, so findPlayView returns
                            // the in-range GIF after it, the same one the next loop searches for.
                            if (prePlayingView != null) {
                                prePlayingView.getGifView().preLoad(prePlayingView.getGifUrl());
                            }
                        }
                    }

                    @Override
                    public void onStopPlay(GifView gif) {
                        if (mPlayingView != null) {
                            // Detaching the listener first keeps a later stop of this GIF from
                            // calling back into the loop.
                            mPlayingView.getGifView().setGifPlayListener(null);
                            mPlayingView.hideProgress();
                            mPlayingView.getGifView().setVisibility(View.GONE);
                            // 循环播放
                            playCircularly(parent, playableViews, -1);
                        }
                    }
                });
                gifView.startPlay(mPlayingView.getGifUrl());
            }
        }
    }

    /**
     * <p>
     * 根据第一个可见项的索引，找到第一个可播放的GIF。
     * <p>
     *
     * @return 可播放的GIF视图，null表示第一个可见索引的Item不是可播放的。
     */
    private View findPlayViewByIndex(View parent, int firstVisablePosition) {
        // The index counts all image views, not only GIFs, so it is checked against the full list;
        // a non-GIF, out-of-range or off-screen item gives null.
        if (firstVisablePosition >= mFeedImagesView.getFeedImageViews().size()) {
            return null;
        }

        FeedImageView playView = mFeedImagesView.getFeedImageViews().get(firstVisablePosition);
        if (playView.isGif()) {
            // 该item是否播放范围之内
            boolean inPlayRange = ignoreRange || AutoPlayHelper.isItemInPlayRange(parent, playView, playView.getHeight());
            if (inPlayRange) {
                return playView;
            }
        }
        return null;
    }

    /**
     * <p>
     * 遍历可播放的集合，从当前播放项之后找到下一个可播放的GIF。
     */
    private View findPlayView(View parent, List<View> playableViews) {
        View playView = null;

        // Searching starts after the current view: with 3 playable GIFs and the current one at
        // index 1, the loop checks 2, 0, then 1; with nothing playing it checks 0, 1, 2.
        int index = -1;
        if (mPlayingView != null) {
            index = playableViews.indexOf(mPlayingView);
        }

        int loopCount = 0;
        // loopCount limits the search to one full pass, and clearing the playing flag ends it
        // early; null means no GIF was in range.
        while (index < playableViews.size() && loopCount < playableViews.size() && isPlaying()) {
            index++;
            loopCount++;
            if (index >= playableViews.size()) {
                index = 0;
            }
            playView = playableViews.get(index);

            // 该item是否播放范围之内
            boolean inPlayRange = ignoreRange || AutoPlayHelper.isItemInPlayRange(parent, playView, playView.getHeight());
            if (inPlayRange) {
                return playView;
            }
        }

        return null;
    }

    @Override
    public void stop() {
        // Clearing the flag first makes any later playCircularly call skip starting a GIF.
        setPlaying(false);
        if (mPlayingView != null && mPlayingView.getGifView().isPlaying()) {
            mPlayingView.getGifView().stopPlay();
        }
        mPlayingView = null;
    }


    @Override
    public void preLoad() {
        // Warms only the first GIF, the one findPlayView reaches first when nothing is playing.
        List<View> playableViews = getPlayableViews();
        if (!CheckUtils.isEmpty(playableViews)) {
            FeedImageView prePlayingView = (FeedImageView) playableViews.get(0);
            prePlayingView.getGifView().preLoad(prePlayingView.getGifUrl());
        }
    }

    /**
     * <p>
     * 获取可播放的所有GIF视图
     */
    @Override
    public List<View> getPlayableViews() {
        // Built fresh on each call in layout order with only views whose isGif() is true; the
        // finders index into this list.
        List<View> playableViews = new ArrayList<>();

        for (FeedImageView feedImageView : mFeedImagesView.getFeedImageViews()) {
            if (feedImageView.isGif()) {
                playableViews.add(feedImageView);
            }
        }

        return playableViews;
    }

    @Override
    public View getPlayingView() {
        return mPlayingView;
    }

    public void setIgnoreRange(boolean ignoreRange) {
        this.ignoreRange = ignoreRange;
    }
}
