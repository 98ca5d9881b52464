/*
 * A widget without a controller that shows the progress bar only while preparing or playing. In
 * idle, end and error states it hides the bar after the base class has updated the other overlays.
 */
package com.app.ixmezo.business.news.autoplay.video.widget;

import android.view.View;

import com.app.ixmezo.business.news.autoplay.ViewFinder;

public class VideoWidgetFeedAd extends VideoWidgetBase {
    public VideoWidgetFeedAd(ViewFinder finder) {
        // Passing false leaves the controller unset, which is why these overrides touch only the
        // progress bar.
        super(finder, false);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        setProgressBarVisibility(View.GONE);
    }

    @Override
    public void showEndPlayingView() {
        super.showEndPlayingView();
        setProgressBarVisibility(View.GONE);
    }

    @Override
    public void showIdleView() {
        super.showIdleView();
        setProgressBarVisibility(View.GONE);
    }

    @Override
    public void showPreparePlayView() {
        super.showPreparePlayView();
        setProgressBarVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayingView() {
        super.showPlayingView();
        setProgressBarVisibility(View.VISIBLE);
    }
}
