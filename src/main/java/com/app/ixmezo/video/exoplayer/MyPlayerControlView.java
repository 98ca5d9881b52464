package com.app.ixmezo.video.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Play/pause buttons, position, time bar, duration and a full-screen button over the video.
 * Progress is reported to the OnProgressCallbacks about once a second while playing, whether the
 * controller shows or not, so cells can drive their own progress bars from it. While playing it
 * hides itself after DEFAULT_SHOW_TIMEOUT_MS; while paused it stays.
 */
public class MyPlayerControlView extends FrameLayout {
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }

    public interface OnProgressCallback {
        /**
         * All in ms; duration is 0 while not known.
         */
        void onProgressChanged(long position, long bufferedPosition, long duration);
    }

    public interface OnPlayButtonClickListener {
        void onPlayButtonClick(View v);

        void onPauseButtonClick(View v);
    }

    public interface OnOrientationButtonClickListener {
        /**
         * @param isFullScreen whether the video is full screen now, before the click is handled
         */
        void onOrientationButtonClick(View v, boolean isFullScreen);
    }

    private final View mPlayButton;
    private final View mPauseButton;
    private final TextView mPositionView;
    private final TextView mDurationView;
    private final DefaultTimeBar mTimeBar;
    private final TextView mOrientationButton;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ComponentListener mComponentListener = new ComponentListener();
    private final List<VisibilityListener> mVisibilityChangeListeners = new ArrayList<>();
    private final List<OnProgressCallback> mProgressCallbacks = new ArrayList<>();
    private VisibilityListener mVisibilityListener;
    private OnPlayButtonClickListener mOnButtonsClickListener;
    private OnOrientationButtonClickListener mOnOrientationButtonClickListener;
    private Player mPlayer;
    private boolean mLandOrientation;

    private final Runnable mUpdateProgressAction = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    private final Runnable mHideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public MyPlayerControlView(Context context) {
        this(context, null);
    }

    public MyPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.my_player_control_view, this);
        mPlayButton = findViewById(R.id.my_control_play);
        mPauseButton = findViewById(R.id.my_control_pause);
        mPositionView = (TextView) findViewById(R.id.my_control_position);
        mDurationView = (TextView) findViewById(R.id.my_control_duration);
        mTimeBar = (DefaultTimeBar) findViewById(R.id.my_control_progress);
        mOrientationButton = (TextView) findViewById(R.id.my_control_orientation);
        mPlayButton.setOnClickListener(mComponentListener);
        mPauseButton.setOnClickListener(mComponentListener);
        mOrientationButton.setOnClickListener(mComponentListener);
        mOrientationButton.setVisibility(View.GONE);
        mTimeBar.addListener(mComponentListener);
        updateOrientationButton();
        updateAll();
    }

    public void setPlayer(Player player) {
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.removeListener(mComponentListener);
        }
        mPlayer = player;
        if (player != null) {
            player.addListener(mComponentListener);
        }
        updateAll();
    }

    public Player getPlayer() {
        return mPlayer;
    }

    public void show() {
        if (!isVisible()) {
            setVisibility(View.VISIBLE);
            notifyVisibilityChange();
            updateAll();
        }
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(View.GONE);
            notifyVisibilityChange();
        }
        mHandler.removeCallbacks(mHideAction);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * The one listener a widget sets; null removes it. Listeners added with
     * addVisibilityChangeListener are told as well.
     */
    public void setVisibilityListener(VisibilityListener listener) {
        mVisibilityListener = listener;
    }

    public void addVisibilityChangeListener(VisibilityListener listener) {
        mVisibilityChangeListeners.add(listener);
    }

    public void addOnProgressCallback(OnProgressCallback callback) {
        mProgressCallbacks.add(callback);
    }

    public void removeOnProgressCallback(OnProgressCallback callback) {
        mProgressCallbacks.remove(callback);
    }

    /**
     * With a listener the play and pause buttons only report their clicks; without one they start
     * and pause the player themselves.
     */
    public void setOnButtonsClickListener(OnPlayButtonClickListener listener) {
        mOnButtonsClickListener = listener;
    }

    /**
     * The full-screen button shows only while a listener is set.
     */
    public void setOnOrientationButtonClickListener(OnOrientationButtonClickListener listener) {
        mOnOrientationButtonClickListener = listener;
        mOrientationButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
    }

    public void setLandOrientation(boolean landOrientation) {
        mLandOrientation = landOrientation;
    }

    public void updateOrientationButton() {
        mOrientationButton.setText(mLandOrientation ? R.string.my_player_control_exit_full_screen
                : R.string.my_player_control_full_screen);
    }

    public TimeBar getTimebar() {
        return mTimeBar;
    }

    private void notifyVisibilityChange() {
        int visibility = getVisibility();
        if (mVisibilityListener != null) {
            mVisibilityListener.onVisibilityChange(visibility);
        }
        for (VisibilityListener listener : new ArrayList<>(mVisibilityChangeListeners)) {
            listener.onVisibilityChange(visibility);
        }
    }

    private void hideAfterTimeout() {
        mHandler.removeCallbacks(mHideAction);
        if (isVisible() && isPlaying()) {
            mHandler.postDelayed(mHideAction, DEFAULT_SHOW_TIMEOUT_MS);
        }
    }

    private boolean isPlaying() {
        return mPlayer != null && mPlayer.getPlayWhenReady()
                && mPlayer.getPlaybackState() != Player.STATE_IDLE
                && mPlayer.getPlaybackState() != Player.STATE_ENDED;
    }

    private void updateAll() {
        updatePlayPauseButton();
        updateProgress();
    }

    private void updatePlayPauseButton() {
        boolean playing = isPlaying();
        mPlayButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        mPauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    private void updateProgress() {
        mHandler.removeCallbacks(mUpdateProgressAction);
        long position = 0;
        long bufferedPosition = 0;
        long duration = 0;
        if (mPlayer != null) {
            duration = Math.max(0, mPlayer.getDuration());
            position = mPlayer.getCurrentPosition();
            bufferedPosition = mPlayer.getBufferedPosition();
        }
        mPositionView.setText(formatTime(position));
        mDurationView.setText(formatTime(duration));
        mTimeBar.setDuration(duration);
        mTimeBar.setPosition(position);
        mTimeBar.setBufferedPosition(bufferedPosition);
        for (OnProgressCallback callback : new ArrayList<>(mProgressCallbacks)) {
            callback.onProgressChanged(position, bufferedPosition, duration);
        }

        int state = mPlayer == null ? Player.STATE_IDLE : mPlayer.getPlaybackState();
        if (state == Player.STATE_IDLE || state == Player.STATE_ENDED) {
            return;
        }
        long delayMs;
        if (mPlayer.getPlayWhenReady() && state == Player.STATE_READY) {
            // Lands just after the next whole second, so the shown seconds tick evenly.
            delayMs = 1000 - (position % 1000);
            if (delayMs < 200) {
                delayMs += 1000;
            }
        } else {
            delayMs = 1000;
        }
        mHandler.postDelayed(mUpdateProgressAction, delayMs);
    }

    private static String formatTime(long timeMs) {
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private final class ComponentListener extends Player.DefaultEventListener
            implements TimeBar.OnScrubListener, View.OnClickListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updatePlayPauseButton();
            updateProgress();
            if (isPlaying()) {
                hideAfterTimeout();
            } else {
                mHandler.removeCallbacks(mHideAction);
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateProgress();
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            updateProgress();
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            updatePlayPauseButton();
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            mHandler.removeCallbacks(mHideAction);
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            mPositionView.setText(formatTime(position));
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            if (!canceled && mPlayer != null) {
                mPlayer.seekTo(position);
            }
            hideAfterTimeout();
        }

        @Override
        public void onClick(View v) {
            if (v == mPlayButton || v == mPauseButton) {
                boolean play = v == mPlayButton;
                if (mOnButtonsClickListener == null) {
                    if (mPlayer != null) {
                        MyExoUtils.setPlaying(mPlayer, play);
                    }
                } else if (play) {
                    mOnButtonsClickListener.onPlayButtonClick(v);
                } else {
                    mOnButtonsClickListener.onPauseButtonClick(v);
                }
            } else if (v == mOrientationButton && mOnOrientationButtonClickListener != null) {
                mOnOrientationButtonClickListener.onOrientationButtonClick(v, mLandOrientation);
            }
        }
    }
}
