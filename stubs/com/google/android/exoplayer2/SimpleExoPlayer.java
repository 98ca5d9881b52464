// Stand-in for ExoPlayer 2.8's SimpleExoPlayer. Not a renderer: it draws and plays nothing, but keeps the player's
// state machine for real. prepare() loads the current window's file on a background thread (see
// ExtractorMediaSource): BUFFERING until the header gives the duration and the LoadControl finds enough loaded,
// then READY; the position advances with the clock while READY and playing, back to BUFFERING when it reaches the
// loaded part, to the next window or ENDED at the end; a source it can't open or read ends in IDLE with a source
// error. Listeners are called on the thread that built the player (the main thread).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player, Player.VideoComponent {

    /** Kept from 2.8, where it was already deprecated in favour of video.VideoListener. */
    public interface VideoListener extends com.google.android.exoplayer2.video.VideoListener {
    }

    private final TrackSelector trackSelector;
    private final LoadControl loadControl;
    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<com.google.android.exoplayer2.video.VideoListener> videoListeners =
            new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private boolean released;

    private List<ExtractorMediaSource> windows = new ArrayList<>();
    private int windowIndex;
    /** The position at positionTimeMs (elapsedRealtime); it advances from there only while READY and playing. */
    private long positionMs;
    private long positionTimeMs;

    /** The current window's load; results of older loads are dropped. */
    private volatile int loadId;
    private boolean headerRead;
    private long durationMs = C.TIME_UNSET;
    private long bufferedMs;
    private boolean loadCompleted;
    private boolean rebuffering;
    private boolean firstFrameRendered;

    protected SimpleExoPlayer(RenderersFactory renderersFactory, TrackSelector trackSelector,
            LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (released) {
            return;
        }
        foldPosition();
        List<ExtractorMediaSource> list = new ArrayList<>();
        mediaSource.appendWindows(list);
        windows = list;
        if (resetPosition || windowIndex >= windows.size()) {
            windowIndex = 0;
            positionMs = 0;
        }
        if (windows.isEmpty()) {
            loadId++;
            setState(STATE_ENDED);
            return;
        }
        startLoad();
        setState(STATE_BUFFERING);
    }

    public void release() {
        released = true;
        loadId++;
        handler.removeCallbacks(updateRunnable);
        listeners.clear();
        videoListeners.clear();
        analyticsListeners.clear();
        playbackState = STATE_IDLE;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    @Override
    public VideoComponent getVideoComponent() {
        return this;
    }

    @Override
    public void addVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public void removeVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.remove(listener);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        foldPosition();
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
        update();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /** Before prepare this only records where playback is to start. */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (released) {
            return;
        }
        if (windowIndex < 0 || (playbackState != STATE_IDLE && windowIndex >= windows.size())) {
            throw new IllegalArgumentException("Illegal seek position: " + windowIndex + ", " + positionMs);
        }
        foldPosition();
        boolean otherWindow = windowIndex != this.windowIndex;
        this.windowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        if (!otherWindow && headerRead) {
            this.positionMs = Math.min(this.positionMs, durationMs);
        }
        if (otherWindow && playbackState != STATE_IDLE) {
            startLoad();
        }
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_IDLE) {
            return;
        }
        if (otherWindow || playbackState == STATE_ENDED) {
            setState(STATE_BUFFERING);
        }
        update();
    }

    @Override
    public long getDuration() {
        return headerRead ? durationMs : C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) {
            long limit = loadCompleted ? durationMs : bufferedMs;
            position += Math.min(SystemClock.elapsedRealtime() - positionTimeMs, Math.max(0, limit - positionMs));
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        return loadCompleted ? durationMs : bufferedMs;
    }

    private boolean isAdvancing() {
        return playbackState == STATE_READY && playWhenReady && !released;
    }

    private void foldPosition() {
        positionMs = getCurrentPosition();
        positionTimeMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /** Moves the state on from the position, the loaded part and the end of the window. */
    private void update() {
        handler.removeCallbacks(updateRunnable);
        if (released || playbackState == STATE_IDLE || playbackState == STATE_ENDED) {
            return;
        }
        foldPosition();
        if (headerRead && positionMs >= durationMs) {
            positionMs = durationMs;
            if (windowIndex + 1 < windows.size()) {
                windowIndex++;
                positionMs = 0;
                startLoad();
                for (EventListener listener : listeners) {
                    listener.onPositionDiscontinuity(DISCONTINUITY_REASON_PERIOD_TRANSITION);
                }
                setState(STATE_BUFFERING);
            } else {
                setState(STATE_ENDED);
            }
            return;
        }
        int state;
        if (!headerRead) {
            state = STATE_BUFFERING;
        } else if (loadCompleted) {
            state = STATE_READY;
        } else if (playbackState == STATE_READY) {
            state = positionMs < bufferedMs ? STATE_READY : STATE_BUFFERING;
        } else {
            long bufferedUs = Math.max(0, bufferedMs - positionMs) * 1000;
            state = loadControl.shouldStartPlayback(bufferedUs, 1f, rebuffering) ? STATE_READY : STATE_BUFFERING;
        }
        if (state == STATE_READY) {
            rebuffering = false;
        } else if (playbackState == STATE_READY) {
            rebuffering = true;
        }
        setState(state);
        if (state == STATE_READY && !firstFrameRendered) {
            firstFrameRendered = true;
            for (com.google.android.exoplayer2.video.VideoListener listener : videoListeners) {
                listener.onRenderedFirstFrame();
            }
        }
        if (isAdvancing()) {
            long limit = loadCompleted ? durationMs : bufferedMs;
            handler.postDelayed(updateRunnable, Math.max(1, limit - positionMs));
        }
    }

    private void startLoad() {
        final int id = ++loadId;
        headerRead = false;
        durationMs = C.TIME_UNSET;
        bufferedMs = 0;
        loadCompleted = false;
        rebuffering = false;
        firstFrameRendered = false;
        final ExtractorMediaSource source = windows.get(windowIndex);
        Thread thread = new Thread(new Runnable() {
            private long loadDurationMs = C.TIME_UNSET;

            @Override
            public void run() {
                try {
                    source.load(new ExtractorMediaSource.LoadCallback() {
                        @Override
                        public void onHeaderRead(final long durationUs, final Format videoFormat) {
                            loadDurationMs = durationUs / 1000;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onLoadHeader(id, durationUs / 1000, videoFormat);
                                }
                            });
                        }

                        @Override
                        public void onBytesLoaded(long bytesLoaded, long length) {
                            final boolean completed = length == bytesLoaded;
                            final long buffered = completed ? loadDurationMs
                                    : length > 0 ? loadDurationMs * bytesLoaded / length : 0;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onLoadProgress(id, buffered, completed);
                                }
                            });
                        }

                        @Override
                        public boolean isCanceled() {
                            return id != loadId;
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadError(id, e);
                        }
                    });
                }
            }
        }, "ExoPlayer:Loader");
        thread.setDaemon(true);
        thread.start();
    }

    private void onLoadHeader(int id, long durationMs, Format videoFormat) {
        if (id != loadId || headerRead) {
            return;
        }
        foldPosition();
        headerRead = true;
        this.durationMs = durationMs;
        positionMs = Math.min(positionMs, durationMs);
        TrackGroupArray groups = videoFormat == null ? TrackGroupArray.EMPTY : new TrackGroupArray(videoFormat);
        for (EventListener listener : listeners) {
            listener.onTracksChanged(groups, new TrackSelectionArray());
        }
        if (videoFormat != null && videoFormat.width > 0 && videoFormat.height > 0) {
            for (com.google.android.exoplayer2.video.VideoListener listener : videoListeners) {
                listener.onVideoSizeChanged(videoFormat.width, videoFormat.height, 0, 1f);
            }
        }
        update();
    }

    private void onLoadProgress(int id, long bufferedMs, boolean completed) {
        if (id != loadId || !headerRead) {
            return;
        }
        foldPosition();
        this.bufferedMs = Math.max(this.bufferedMs, bufferedMs);
        loadCompleted = completed;
        update();
    }

    private void onLoadError(int id, IOException e) {
        if (id != loadId) {
            return;
        }
        loadId++;
        foldPosition();
        handler.removeCallbacks(updateRunnable);
        setState(STATE_IDLE);
        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        for (AnalyticsListener listener : analyticsListeners) {
            listener.onPlayerError(error);
        }
    }
}
