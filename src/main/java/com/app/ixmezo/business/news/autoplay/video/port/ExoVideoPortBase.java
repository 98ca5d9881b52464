/*
 * Connects a shared ExoPlayer to one video view. attachPlayer starts or resumes the source,
 * registers the stored listeners on the player and the control view, sets the widget's view state
 * and hands the player to the view; detachPlayer undoes these steps. Listeners are collected in
 * three lists and are registered only while a player is attached; the constructor seeds an
 * end-state saver, a video listener and a progress-bar updater. Attach listeners are notified
 * before and after each attach and detach. isAttachedPlayer and getPlayer both read the view's
 * player, so detachPlayer needs a prior attach.
 */
package com.app.ixmezo.business.news.autoplay.video.port;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.MyEventListener;
import com.app.ixmezo.business.news.autoplay.video.MyVideoListener;
import com.app.ixmezo.business.news.autoplay.video.VideoPort;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;
import com.app.ixmezo.video.exoplayer.MyPlayerView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class ExoVideoPortBase implements ExoVideoPort {

    /**
     * Must be an Activity: attach and detach cast it to set and clear the keep-screen-on window
     * flag, and subclasses pass it on for event reporting.
     */
    protected Context mContext;
    private ViewFinder mFinder;
    private VideoWidget mWidget;

    /**
     * The view's player is the only record of attach state; there is no separate player field.
     */
    private MyPlayerView mPlayerView;
    private ProgressBar mProgressBar;

    /**
     * Set on each attach and kept after detach, so the end-state listener and subclasses can still
     * read the last item; null before the first attach.
     */
    protected VideoDataProvider mData;

    /**
     * Listeners wait here until attach; adding to a list while attached takes effect only at the
     * next attachPlayer, and detach removes the same instances.
     */
    private List<Player.EventListener> mEventListenerList = new ArrayList<>();
    private List<VideoListener> mVideoListenerList = new ArrayList<>();
    private List<MyPlayerControlView.OnProgressCallback> mVideoProgressListenerList = new ArrayList<>();

    public ExoVideoPortBase(Context context, ViewFinder finder, VideoWidget widget) {
        this.mContext = context;
        this.mFinder = finder;
        this.mWidget = widget;

        // Runs before any subclass constructor body, so the base listeners come first in each list
        // and are registered ahead of subclass ones.
        initViews();
    }

    private void initViews() {
        mPlayerView = (MyPlayerView) mFinder.findViewById(R.id.simplePlayer);
        mProgressBar = (ProgressBar) mFinder.findViewById(R.id.pbProgress);

        addEventListener(new MyEventListener(mWidget,this,false,200) {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                // On end of playback, stores a VideoState built from the current position under
                // the item id, so the end state can be restored for that item later.
                if (playbackState == Player.STATE_ENDED && ExoVideoPortBase.this.isAttachedPlayer()) {
                    AutoPlayHelper.savePlayState(mData.getId(), new VideoState
                            (ExoVideoPortBase.this.getPlayer().getCurrentPosition(), false, true));
                }
            }
        });
        addVideoListener(new MyVideoListener(mWidget));
        addProgressListener(new MyPlayerControlView.OnProgressCallback() {
            @Override
            public void onProgressChanged(long current, long bufferedPosition, long duration) {
                // A duration of 0 would set the bar's max to 0, so updates wait until the length
                // is known; e.g. duration 60000 and current 15000 fill a quarter of the bar.
                if (duration != 0) {
                    mProgressBar.setMax((int) duration);
                    mProgressBar.setProgress((int) current);
                    mProgressBar.setSecondaryProgress((int) bufferedPosition);
                }
            }
        });
    }

    @Override
    public boolean isAttachedPlayer() {
        return mPlayerView.getPlayer() != null;
    }

    @Override
    public void attachPlayer(@NonNull ExoPlayerHelper helper, @NonNull VideoDataProvider data, @NonNull VideoState state) {
        // Attach listeners run first, before mData or the player change, so they still see the
        // previous state.
        for (OnVideoPortAttachListener<ExoPlayerHelper, VideoDataProvider, VideoState>
                listener : listeners) {
            listener.beforePlayerAttached(helper, data, state);
        }
        Player player = helper.getPlayer();

        mData = data;

        String[] urls = new String[]{data.getVideoUrl()};
        // When the helper is already on this URL, the saved position is used only if it is 0 or
        // more than 1000 ms from the player; e.g. saved 5000 with player at 5600 keeps 5600, saved
        // 9000 seeks to 9000.
        if (helper.isCurrentResource(urls)) {
            helper.playCurrentSource
                    (state.position == 0 || Math.abs(player.getCurrentPosition() - state
                            .position) > 1000 ? state.position : player
                            .getCurrentPosition());
        } else {
            // A different source is loaded from the saved position.
            helper.playResource(urls, state.position);
        }

        // Listeners go on before playWhenReady is set, so they can receive the change it causes.
        registerAttachListener(player, mPlayerView.getController(), true);
        player.setPlayWhenReady(state.playWhenReady);

        // An ended state shows the end view; otherwise the prepare view, plus the controller when
        // paused and the widget uses one.
        if (state.isEnd) {
            mWidget.showEndPlayingView();
        } else {
            mWidget.showPreparePlayView();

            if (!state.playWhenReady && mWidget.useController()) {
                mWidget.setControllerVisibility(View.VISIBLE);
            }
        }

        // isAttachedPlayer stays false until this step, so the end-state listener skips any end
        // reported earlier in the attach.
        mPlayerView.setPlayer(player);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
        for (OnVideoPortAttachListener<ExoPlayerHelper, VideoDataProvider, VideoState> listener :
                listeners) {
            listener.onPlayerAttached(helper, data, state);
        }

    }

    @Override
    public void detachPlayer() {
        for (OnVideoPortAttachListener<ExoPlayerHelper, VideoDataProvider, VideoState>
                listener : listeners) {
            listener.beforePlayerDetached();
        }

        // Read while the view still holds the player, because getPlayer returns null once it is
        // cleared below.
        boolean isEnd = getPlayer().getPlaybackState() == Player.STATE_ENDED;

        //must before release player, otherwise unregister fail
        registerAttachListener(mPlayerView
                .getPlayer(), mPlayerView.getController(), false);
        // From here isAttachedPlayer is false and getPlayer returns null.
        mPlayerView.setPlayer(null);

        // An ended video keeps its end view; any other state falls back to the idle view.
        if (isEnd) {
            mWidget.showEndPlayingView();
        } else {
            mWidget.showIdleView();
        }

        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);

        for (OnVideoPortAttachListener<ExoPlayerHelper, VideoDataProvider, VideoState>
                listener : listeners) {
            listener.onPlayerDetached();
        }

    }

    /**
     * 注册或注销播放器监听器
     */
    private void registerAttachListener(Player player, MyPlayerControlView controlView,
                                        boolean isAttach) {
        // Removal works only if the same player and control view passed on attach are passed
        // again, with the same listener instances still in the lists.
        if (isAttach) {
            for (Player.EventListener listener : mEventListenerList) {
                player.addListener(listener);
            }
            for (VideoListener listener : mVideoListenerList) {
                player.getVideoComponent().addVideoListener(listener);
            }
            for (MyPlayerControlView.OnProgressCallback listener : mVideoProgressListenerList) {
                controlView.addOnProgressCallback(listener);
            }
        } else {
            for (Player.EventListener listener : mEventListenerList) {
                player.removeListener(listener);
            }
            for (VideoListener listener : mVideoListenerList) {
                player.getVideoComponent().removeVideoListener(listener);
            }
            for (MyPlayerControlView.OnProgressCallback listener : mVideoProgressListenerList) {
                controlView.removeOnProgressCallback(listener);
            }
        }

    }

    @Override
    public Player getPlayer() {
        return mPlayerView.getPlayer();
    }

    /**
     * Called in insertion order around each attach and detach; a listener added twice is called
     * twice, and remove drops only its first entry.
     */
    private List<OnVideoPortAttachListener<ExoPlayerHelper, VideoDataProvider, VideoState>>
            listeners = new ArrayList<>();

    @Override
    public void addOnVideoPortAttachListener(OnVideoPortAttachListener<ExoPlayerHelper,
            VideoDataProvider, VideoState> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeOnVideoPortAttachListener(OnVideoPortAttachListener<ExoPlayerHelper,
            VideoDataProvider, VideoState> listener) {
        listeners.remove(listener);
    }

    /*********************************************************************************************
     ****************************************playerListener************************************
     ********************************************************/

    public void addEventListener(Player.EventListener listener) {
        // Only appends; nothing is registered on the player here.
        mEventListenerList.add(listener);
    }

    public void addVideoListener(VideoListener listener) {
        mVideoListenerList.add(listener);
    }

    public void addProgressListener(MyPlayerControlView.OnProgressCallback listener) {
        mVideoProgressListenerList.add(listener);
    }


}
