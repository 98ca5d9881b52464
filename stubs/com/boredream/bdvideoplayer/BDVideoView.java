/*
 * Stand-in for BDVideoPlayer (com.boredream.bdvideoplayer.BDVideoView), which no registry serves: a video
 * view that plays a file or URL through Android's VideoView (MediaPlayer), with a title bar (back), a
 * bottom bar (play/pause, progress, time, full screen) that a tap shows or hides, an error view whose retry
 * goes to the listener, and a notice for rmvb files. onStart/onStop/onDestroy follow the activity.
 * Only the members the app uses.
 */
package com.boredream.bdvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.ixmezo.R;
import com.boredream.bdvideoplayer.bean.IVideoInfo;
import com.boredream.bdvideoplayer.listener.OnVideoControlListener;

import java.util.Locale;

public class BDVideoView extends FrameLayout {
    /** The video could not be played. */
    public static final int STATUS_VIDEO_SRC_ERROR = 1;

    private final VideoView mVideoView;
    private final LinearLayout mTopBar;
    private final LinearLayout mBottomBar;
    private final TextView mTitle;
    private final TextView mPlayButton;
    private final SeekBar mSeekBar;
    private final TextView mTime;
    private final LinearLayout mErrorView;
    private final TextView mErrorText;
    private final TextView mNotice;
    private OnVideoControlListener mListener;
    private IVideoInfo mVideo;
    private boolean mWasPlaying;
    private int mErrorStatus;

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mVideoView.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public BDVideoView(Context context) {
        this(context, null);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        mTopBar = bar(context, pad);
        TextView back = label(context, getResources().getString(R.string.bdvideo_back), pad);
        back.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBack();
            }
        });
        mTitle = label(context, "", pad);
        mTopBar.addView(back);
        mTopBar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(mTopBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mBottomBar = bar(context, pad);
        mPlayButton = label(context, "", pad);
        mPlayButton.setOnClickListener(v -> togglePlay());
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mVideoView.seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mTime = label(context, "", pad);
        TextView fullScreen = label(context, getResources().getString(R.string.bdvideo_full_screen), pad);
        fullScreen.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFullScreen();
            }
        });
        mBottomBar.addView(mPlayButton);
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mBottomBar.addView(mTime);
        mBottomBar.addView(fullScreen);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mErrorView = new LinearLayout(context);
        mErrorView.setOrientation(LinearLayout.VERTICAL);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setBackgroundColor(Color.BLACK);
        mErrorText = label(context, getResources().getString(R.string.bdvideo_error), pad);
        TextView retry = label(context, getResources().getString(R.string.bdvideo_retry), pad);
        retry.setBackgroundColor(0xff444444);
        retry.setOnClickListener(v -> {
            mErrorView.setVisibility(GONE);
            if (mListener != null) {
                mListener.onRetry(mErrorStatus);
            }
        });
        mErrorView.addView(mErrorText);
        mErrorView.addView(retry);
        mErrorView.setVisibility(GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNotice = label(context, getResources().getString(R.string.bdvideo_rmvb_notice), pad);
        mNotice.setGravity(Gravity.CENTER);
        mNotice.setBackgroundColor(0xcc000000);
        mNotice.setVisibility(GONE);
        mNotice.setOnClickListener(v -> mNotice.setVisibility(GONE));
        addView(mNotice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setOnClickListener(v -> {
            int visibility = mBottomBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
            mTopBar.setVisibility(visibility);
            mBottomBar.setVisibility(visibility);
        });
        mVideoView.setOnPreparedListener(mp -> {
            mSeekBar.setMax(mVideoView.getDuration());
            mVideoView.start();
            playStateChanged();
            if (mListener != null) {
                mListener.onStartPlay();
            }
        });
        mVideoView.setOnCompletionListener(mp -> playStateChanged());
        mVideoView.setOnErrorListener((MediaPlayer mp, int what, int extra) -> {
            showError(STATUS_VIDEO_SRC_ERROR, getResources().getString(R.string.bdvideo_error));
            return true;
        });
        playStateChanged();
    }

    private static LinearLayout bar(Context context, int pad) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x88000000);
        bar.setPadding(pad, 0, pad, 0);
        return bar;
    }

    private static TextView label(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setOnVideoControlListener(OnVideoControlListener listener) {
        mListener = listener;
    }

    /** Plays the video from its start. */
    public void startPlayVideo(IVideoInfo video) {
        mVideo = video;
        mErrorView.setVisibility(GONE);
        mTitle.setText(video.getVideoTitle());
        mVideoView.setVideoPath(video.getVideoPath());
    }

    /** Tells that rmvb files can't be played; a tap hides the notice. */
    public void showRmvbErrorView() {
        mNotice.setVisibility(VISIBLE);
    }

    private void showError(int status, String message) {
        mErrorStatus = status;
        mErrorText.setText(message);
        mErrorView.setVisibility(VISIBLE);
        playStateChanged();
    }

    private void togglePlay() {
        if (mVideo == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        } else {
            mVideoView.start();
        }
        playStateChanged();
    }

    private void playStateChanged() {
        mPlayButton.setText(mVideoView.isPlaying() ? R.string.bdvideo_pause : R.string.bdvideo_play);
        removeCallbacks(mProgressUpdater);
        mProgressUpdater.run();
    }

    private void updateProgress() {
        int position = Math.max(0, mVideoView.getCurrentPosition());
        int duration = Math.max(0, mVideoView.getDuration());
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        mTime.setText(format(position) + "/" + format(duration));
    }

    private static String format(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** The activity is shown again: playing goes on where onStop paused it. */
    public void onStart() {
        if (mWasPlaying) {
            mWasPlaying = false;
            mVideoView.start();
            playStateChanged();
        }
    }

    /** The activity goes to the background: playing pauses. */
    public void onStop() {
        if (mVideoView.isPlaying()) {
            mWasPlaying = true;
            mVideoView.pause();
        }
        playStateChanged();
    }

    public void onDestroy() {
        removeCallbacks(mProgressUpdater);
        mVideoView.stopPlayback();
    }
}
