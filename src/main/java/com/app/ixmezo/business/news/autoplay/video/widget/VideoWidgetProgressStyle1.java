/*
 * Ties the progress bar to the controller's visibility. While preparing or playing, the bar shows
 * only when the controller is hidden, and in idle state the idle icon follows the same rule. Each
 * show method detaches the visibility listener and sets the controller and progress bar directly.
 * It then attaches the listener for that state, so the direct changes do not fire it. Error and
 * end states leave no listener attached and hide both views.
 */
package com.app.ixmezo.business.news.autoplay.video.widget;

import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;

public class VideoWidgetProgressStyle1 extends VideoWidgetBase {
    /**
     * Toggles only the progress bar, always opposite to the controller's visibility.
     */
    private MyPlayerControlView.VisibilityListener mControllerVisibilityListenerPlaying;
    /**
     * Toggles the progress bar and idle icon together, both opposite to the controller.
     */
    private MyPlayerControlView.VisibilityListener mControllerVisibilityListenerIdle;

    protected MyPlayerControlView mController;

    public VideoWidgetProgressStyle1(ViewFinder finder) {
        super(finder, true);
        init();
    }

    private void init() {
        mController = (MyPlayerControlView) mFinder.findViewById(R.id.myControllerReplace);
        mControllerVisibilityListenerPlaying = new MyPlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // Reads the controller's current visibility instead of the passed value.
                if (mController.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        };
        mControllerVisibilityListenerIdle = new MyPlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if (mController.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                    setIdleWidgetIconVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    setIdleWidgetIconVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // Detached and not reattached, so controller changes after an error no longer move the
        // progress bar.
        mController.setVisibilityListener(null);
        updateControllerAndProgressbar(false, false);
    }

    @Override
    public void showEndPlayingView() {
        super.showEndPlayingView();
        mController.setVisibilityListener(null);
        updateControllerAndProgressbar(false, false);
    }

    @Override
    public void showIdleView() {
        super.showIdleView();
        mController.setVisibilityListener(null);
        updateControllerAndProgressbar(false, false);
        // Attached after the direct updates, so later controller show or hide also toggles the
        // idle icon.
        mController.setVisibilityListener(mControllerVisibilityListenerIdle);
    }

    @Override
    public void showPreparePlayView() {
        super.showPreparePlayView();
        mController.setVisibilityListener(null);
        updateControllerAndProgressbar(false, true);
        mController.setVisibilityListener(mControllerVisibilityListenerPlaying);
    }

    @Override
    public void showPlayingView() {
        super.showPlayingView();
        mController.setVisibilityListener(null);
        // Keeps the current controller visibility and shows the progress bar exactly when the
        // controller is hidden; for example, a visible controller gives a gone progress bar.
        updateControllerAndProgressbar(mController.isVisible(), !mController.isVisible());
        mController.setVisibilityListener(mControllerVisibilityListenerPlaying);
    }
}
