/*
 * Feed view holder that auto-plays the GIFs of a multi-image news item one at a time, in a loop.
 * play hands the saved index to playCircularly. playCircularly picks a visible GIF and starts it
 * with a repeat count of one. When that GIF stops, the holder hides it and picks the next visible
 * one. mIsPlaying and mPlayingView are the shared state: stop clears both, and each selection step
 * checks isPlaying, so nothing new is picked after stop.
 */
package com.app.ixmezo.business.news.autoplay.image.holder;

import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.image.GifPlayableView;
import com.app.ixmezo.business.news.autoplay.image.GifState;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.FeedImageView;
import com.app.ixmezo.widget.FeedImagesView;
import com.app.ixmezo.widget.gif.GifView;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageHolderFeed extends BaseNewsViewHolder implements GifPlayableView {

    private FeedImagesView            mFeedImagesView;
    private boolean                   mIsPlaying;
    /**
     * The image view whose GIF is currently started, or null; its position among all image views
     * is what getPlayState saves.
     */
    private FeedImageView             mPlayingView;
    private NewsObj.Item              mItem;

    public ImageHolderFeed(View itemView) {
        super(itemView);
        initViews();
    }

    private void initViews() {
        mFeedImagesView = (FeedImagesView) getView(R.id.feedimage_newsImage_image);
    }

    @Override public boolean inAutoPlayCondition(boolean isWifiConnected) {
        return isWifiConnected ? AutoPlayHelper.sWifiAutoPlayEnable : AutoPlayHelper.s4GAutoPlayEnable;
    }

    @Override public boolean isInPlayRange() {
        ViewGroup parent = (ViewGroup) itemView.getParent();
        boolean isInPlayRange = false;
        // Returns true on the first GIF view that is past neither the parent's bottom nor its top
        // edge; with no GIF views the loop never runs and false is returned.
        for (View view : getPlayableViews()) { // check whether one of the playable views is in playable range
            isInPlayRange = isItemInPlayRange(parent, view, view.getHeight());
            if (isInPlayRange) {
                return isInPlayRange;
            }
        }
        return isInPlayRange;
    }

    /**
     * The index counts all image views, not only GIFs, and is -1 when nothing is playing; play
     * passes it back into playCircularly.
     */
    @Override public GifState getPlayState() {
        return new GifState(getPlayingIndex());
    }

    @Override public void play(GifState state) {
        // Must be set before playCircularly, which picks nothing while isPlaying is false.
        mIsPlaying = true;
        ViewGroup parent = (ViewGroup) itemView.getParent();
        List<View> playableViews = getPlayableViews();
        playCircularly(parent, playableViews, state.playIndex);
    }

    @Override public void stop() {
        // Cleared before stopping the GIF so a stop callback that re-enters playCircularly finds
        // isPlaying false and picks no further view.
        mIsPlaying = false;
        if (mPlayingView != null && mPlayingView.getGifView().isPlaying()) {
            mPlayingView.getGifView().stopPlay();
        }
        mPlayingView = null;
    }

    @Override public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * If gif is playing, check whether playing gif is in playable range
     */
    public boolean playingGifIsInPlayRange() {
        ViewGroup parent = (ViewGroup) itemView.getParent();
        View playingView = getPlayingView();
        return playingView != null && isItemInPlayRange(parent, playingView, playingView.getHeight());
    }

    /**
     * Starts loading the first GIF's URL without checking whether that view is on screen; does
     * nothing when the item has no GIF.
     */
    public void preLoad() {
        List<View> playableViews = getPlayableViews();
        if (!CheckUtils.isEmpty(playableViews)) {
            FeedImageView feedImageView = (FeedImageView) playableViews.get(0);
            feedImageView.getGifView().preLoad(feedImageView.getGifUrl());
        }
    }

    private boolean isItemInPlayRange(View parent, View view, int height) {
        return !ApplicationUtils.isViewOverBottom(parent, view, height)
                && !ApplicationUtils.isViewOverTop(parent, view, height);
    }

    /**
     * Builds a new list on each call with the GIF views in display order; positions here differ
     * from getFeedImageViews positions when non-GIF images come first.
     */
    public List<View> getPlayableViews() {
        List<View> list = new ArrayList<>();
        List<FeedImageView> FeedImageViews = mFeedImagesView.getFeedImageViews();
        for (FeedImageView FeedImageView : FeedImageViews) {
            if (FeedImageView.isGif()) {
                list.add(FeedImageView);
            }
        }
        return list;
    }

    private void playCircularly(final View parent, final List<View> playableViews, int expectedIndex) {
        // Stops the current GIF before choosing the next, so at most one GIF of this holder plays
        // at a time.
        if (mPlayingView != null && mPlayingView.getGifView().isPlaying()) {
            mPlayingView.getGifView().stopPlay();
        }

        if (isPlaying()) {
            // Only a positive index is looked up directly; 0 and -1 go to findPlayView, which with
            // nothing playing starts its search at the first GIF anyway.
            if (expectedIndex > 0) {
                mPlayingView = (FeedImageView) findPlayViewByIndex(parent, expectedIndex); // play the view of expected index
                if (mPlayingView == null) {
                    mPlayingView = (FeedImageView) findPlayView(parent, playableViews); // the view of expected index is not playable, so play another
                }
            } else {
                mPlayingView = (FeedImageView) findPlayView(parent, playableViews);
            }
            if (mPlayingView != null) {
                GifView gifView = mPlayingView.getGifView();
                // With one repeat each GIF plays once, then onStopPlay moves on to the next
                // visible GIF.
                gifView.setRepeatCount(1);
                gifView.setGifPlayListener(new GifView.GifPlayListener() {

                    @Override public void onLoading(GifView view) {
                        if (mPlayingView != null) {
                            mPlayingView.showProgress();
                        }
                    }

                    @Override public void onStartPlay(GifView view) {
                        if (mPlayingView != null) {
                            mPlayingView.hideProgress();
                            view.setVisibility(View.VISIBLE);
                            // load next item
                            FeedImageView FeedImageView = (FeedImageView) findPlayView(parent, playableViews);
                            if (FeedImageView != null) {
                                FeedImageView.getGifView().preLoad(FeedImageView.getGifUrl());
                            }
                        }
                    }

                    @Override public void onStopPlay(GifView view) {
                        if (mPlayingView != null) {
                            // Unhooks the listener first so later events from this GifView no
                            // longer drive the loop, then hides the finished GIF and advances with
                            // -1, which always goes to findPlayView.
                            mPlayingView.getGifView().setGifPlayListener(null);
                            mPlayingView.hideProgress();
                            mPlayingView.getGifView().setVisibility(View.GONE);
                            playCircularly(parent, playableViews, -1);
                        }
                    }
                });
                gifView.startPlay(mPlayingView.getGifUrl());
            }
        }
    }

    private int getPlayingIndex() {
        return mPlayingView == null ? -1 : mFeedImagesView.getFeedImageViews().indexOf(mPlayingView);
    }

    private View findPlayViewByIndex(View parent, int expectedIndex) {
        // An index past the end returns null, as does a view that is not a GIF or is off screen;
        // playCircularly then falls back to findPlayView.
        if (expectedIndex >= mFeedImagesView.getFeedImageViews().size()) {
            return null;
        }
        FeedImageView view =
            mFeedImagesView.getFeedImageViews().get(expectedIndex);
        if (view.isGif() && AutoPlayHelper.isItemInPlayRange(parent, view, view.getHeight())) {
            return view;
        }
        return null;
    }

    private View findPlayView(View parent, List<View> playableViews) {
        // If nothing is playing, or the playing view is not in playableViews, indexOf gives -1 and
        // the search begins at 0.
        int lastPlayIndex = -1;
        if (mPlayingView != null) {
            lastPlayIndex = playableViews.indexOf(mPlayingView);
        }

        int count = 0;

        // find the first item view in playable range
        while (lastPlayIndex < playableViews.size() && count < playableViews.size() && isPlaying()) {
            lastPlayIndex++;
            count++;
            if (lastPlayIndex >= playableViews.size()) {
                lastPlayIndex = 0;
            }

            View view = playableViews.get(lastPlayIndex);
            if (AutoPlayHelper.isItemInPlayRange(parent, view, view.getHeight())) {
                return view;
            }
        }
        // no view is in playable range
        return null;
    }

    private View getPlayingView() {
        return mPlayingView;
    }

    public NewsObj.Item getItem() {
        return mItem;
    }

    public void setItem(NewsObj.Item item) {
        mItem = item;
    }
}
