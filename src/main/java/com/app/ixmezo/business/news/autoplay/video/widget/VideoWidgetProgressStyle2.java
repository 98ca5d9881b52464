/*
 * Keeps the progress bar visible while preparing or playing whatever the controller's state, and
 * leaves the controller as currently shown. Idle, end and error states hide both. No visibility
 * listener links the two.
 */
package com.app.ixmezo.business.news.autoplay.video.widget;

import com.app.ixmezo.business.news.autoplay.ViewFinder;

public class VideoWidgetProgressStyle2 extends VideoWidgetBase {
    public VideoWidgetProgressStyle2(ViewFinder finder) {
        super(finder, true);
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        updateControllerAndProgressbar(false, false);
    }

    @Override
    public void showEndPlayingView() {
        super.showEndPlayingView();
        updateControllerAndProgressbar(false, false);
    }

    @Override
    public void showIdleView() {
        super.showIdleView();
        updateControllerAndProgressbar(false, false);
    }

    @Override
    public void showPreparePlayView() {
        super.showPreparePlayView();
        // mController is the base field, assigned because true was passed to the base constructor.
        updateControllerAndProgressbar(mController.isVisible(), true);
    }

    @Override
    public void showPlayingView() {
        super.showPlayingView();
        updateControllerAndProgressbar(mController.isVisible(), true);
    }
}
