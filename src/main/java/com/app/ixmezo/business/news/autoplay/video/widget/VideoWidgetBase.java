/*
 * Drives the overlay views around a video player through five display states: idle, prepare-play,
 * playing, end of playback and error. Each show method records a state number and sets preview,
 * end, failure and idle icon visibility through updateView. Idle, end and error also hide the
 * buffering spinner before registered listeners are notified. Views are looked up once through the
 * ViewFinder during construction, and a controller is swapped into the player view only when
 * useController is true. Subclasses add controller and progress bar visibility on top of these
 * calls and can widen the idle icon hook.
 */
package com.app.ixmezo.business.news.autoplay.video.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;
import com.app.ixmezo.video.exoplayer.MyPlayerView;

import java.util.ArrayList;
import java.util.List;

public class VideoWidgetBase implements VideoWidget {
    protected final ViewFinder mFinder;
    protected MyPlayerView mPlayerView;
    protected MyPlayerControlView mController;
    protected View mPbBuffering;
    protected View mVgFailure;
    protected ImageView mIvPreview;
    protected View mVgEndView;
    protected View mVgVideoAll;
    protected ProgressBar mProgressBar;
    protected View mIvPlayIcon;
    /**
     * Must be true before setControllerVisibility or updateControllerAndProgressbar is used,
     * because mController is only assigned when it is.
     */
    private final boolean mUseController;
    /**
     * State code returned by getCurrentView: 1 idle, 2 prepare-play, 3 playing, 4 end, 5 error,
     * and 0 until the first show call.
     */
    private int mCurrentView;
    /**
     * Listeners are notified in registration order. A listener added twice is notified twice, and
     * remove drops only one occurrence.
     */
    private List<OnViewChangeListener> listeners = new ArrayList<>();

    public VideoWidgetBase(ViewFinder finder, boolean useController) {
        mFinder = finder;
        mUseController = useController;
        // Runs before any subclass constructor body, so subclass fields are still unset while
        // views are looked up here.
        initViews();
    }

    private void initViews() {
        mPlayerView = (MyPlayerView) mFinder.findViewById(R.id.simplePlayer);
        mPbBuffering = mFinder.findViewById(R.id.pbBuffering);
        mIvPreview = (ImageView) mFinder.findViewById(R.id.ivPreview);
        mVgFailure = mFinder.findViewById(R.id.vgFailure);
        mVgVideoAll = mFinder.findViewById(R.id.vgVideoAll);
        mVgEndView = mFinder.findViewById(R.id.vgEndView);
        mProgressBar = (ProgressBar) mFinder.findViewById(R.id.pbProgress);
        mIvPlayIcon = mFinder.findViewById(R.id.ivPlayIcon);

        if (mUseController) {
            mController = (MyPlayerControlView) mFinder.findViewById(R.id.myControllerReplace);
            mPlayerView.replaceController(mController);
            // Hides the swapped-in controller right away so a new widget starts without visible
            // controls.
            setControllerVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        mCurrentView = 5;
        L.d("__video", "showErrorView: " + this.getClass().getSimpleName());

        // Keeps the preview image behind the failure view and hides the idle icon.
        updateView(true, false, true, false);
        showBuffer(false);

        for (OnViewChangeListener listener : listeners) {
            listener.onShowErrorView();
        }
    }

    @Override
    public void showEndPlayingView() {
        mCurrentView = 4;
        L.d("__video", "showEndPlayingView: " + this.getClass().getSimpleName());

        updateView(true, true, false, false);
        showBuffer(false);

        for (OnViewChangeListener listener : listeners) {
            listener.onShowEndPlayingView();
        }
    }

    @Override
    public void showIdleView() {
        mCurrentView = 1;
        L.d("__video", "showIdleView: " + this.getClass().getSimpleName());

        updateView(true, false, false, true);
        showBuffer(false);

        for (OnViewChangeListener listener : listeners) {
            listener.onShowIdleView();
        }
    }

    @Override
    public void showPreparePlayView() {
        mCurrentView = 2;
        L.d("__video", "showPreparePlayView: " + this.getClass().getSimpleName());

        // Leaves the buffering spinner as it is; only idle, end and error hide it explicitly.
        updateView(true, false, false, false);

        for (OnViewChangeListener listener : listeners) {
            listener.onShowPreparePlayView();
        }
    }

    @Override
    public void showPlayingView() {
        mCurrentView = 3;
        L.d("__video", "showPlayingView: " + this.getClass().getSimpleName());

        // Hides the preview so the video shows through; buffering visibility is again left
        // untouched.
        updateView(false, false, false, false);

        for (OnViewChangeListener listener : listeners) {
            listener.onShowPlayingView();
        }
    }

    @Override
    public boolean useController() {
        return mUseController;
    }

    @Override
    public int getCurrentView() {
        return mCurrentView;
    }

    @Override
    public void addOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        listeners.add(onViewChangeListener);
    }

    @Override
    public void removeOnViewChangeListener(OnViewChangeListener onViewChangeListener) {
        listeners.remove(onViewChangeListener);
    }

    @Override
    public void showBuffer(boolean show) {
        L.d("__video", "showBuffer: " + this.getClass().getSimpleName());
        // Uses GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
        mPbBuffering.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets all four overlay visibilities in one place. The idle icon goes through the overridable
     * hook so subclasses can toggle extra views with it.
     */
    private void updateView(boolean showPreview, boolean showEndView, boolean showFailureView, boolean showIdleWidget) {
        setIdleWidgetIconVisibility(showIdleWidget ? View.VISIBLE : View.GONE);
        mIvPreview.setVisibility(showPreview ? View.VISIBLE : View.GONE);
        mVgEndView.setVisibility(showEndView ? View.VISIBLE : View.GONE);
        mVgFailure.setVisibility(showFailureView ? View.VISIBLE : View.GONE);
    }

    protected void setIdleWidgetIconVisibility(int visibility) {
        mIvPlayIcon.setVisibility(visibility);
    }

    protected void updateControllerAndProgressbar(boolean showController, boolean showProgressBar) {
        setControllerVisibility(showController ? View.VISIBLE : View.GONE);
        setProgressBarVisibility(showProgressBar ? View.VISIBLE : View.GONE);
    }

    protected void setProgressBarVisibility(int visibility) {
        mProgressBar.setVisibility(visibility);
    }

    @Override
    public void setControllerVisibility(int visibility) {
        // Only VISIBLE shows the controller; INVISIBLE and GONE both call hide.
        if (visibility == View.VISIBLE) {
            mController.show();
        } else {
            mController.hide();
        }
    }
}
