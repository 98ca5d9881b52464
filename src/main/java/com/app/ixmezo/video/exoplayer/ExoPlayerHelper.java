/*
 * Wraps one SimpleExoPlayer and plays a list of URI strings as progressive media. The constructor
 * makes the data source factory. initPlayer then builds the player from an adaptive track
 * selector, extension renderers, MyLoadControl and rnmManager. playResource turns the strings into
 * extractor sources, joins them when there is more than one, optionally loops them, and prepares
 * the player. initPlayer must run before any play, seek or volume call, because those use player
 * directly. After releasePlayerIfExists, initPlayer must run again. The play-when-ready flag and
 * the volume survive a release, so the next initPlayer restores them.
 */
package com.app.ixmezo.video.exoplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.local.AppConfig;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.ixmezo.utils.android.SdCardUtils;

public class ExoPlayerHelper {
    private static final String TAG = "ExoPlayerHelper";
    /**
     * Shared meter, used by buildDataSourceFactory only when it is asked for a bandwidth meter.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private final Context mContext;
    private SimpleExoPlayer player;
    private DataSource.Factory mediaDataSourceFactory;
    private DefaultTrackSelector trackSelector;
    private TrackGroupArray lastSeenTrackGroupArray;

    /**
     * Applied by initPlayer and refreshed from the live player on release, so a re-created player
     * keeps the previous playing or paused state.
     */
    private boolean shouldAutoPlay = true;
    /**
     * Passed to the player factory in initPlayer and cleared on release.
     */
    private DrmSessionManager<FrameworkMediaCrypto> rnmManager;
    private EventLogger mEventListener;
    /**
     * Last array given to playResource; it is stored even when the SD card check then aborts.
     * isCurrentResource compares against it.
     */
    private String[] uriArray;

    /**
     * When true, the prepared source is wrapped in a LoopingMediaSource with a loop count of 1.
     */
    private boolean loopPlay = false;
    private float volume = 1;
    private Handler mainHandler;


    public ExoPlayerHelper(Context context) {
        this.mContext = context;
        mediaDataSourceFactory = MyExoUtils.buildDataSourceFactory(context);
    }

    public void initPlayer() {
        // The track selector gets its own new bandwidth meter, not the static one.
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Cleared so that a value kept through the getter and setter does not carry over from a
        // previous player.
        lastSeenTrackGroupArray = null;

        // Extension decoders are enabled when they are present, with the core renderers preferred
        // over them.
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);

        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, new MyLoadControl(), rnmManager);
        mEventListener = new EventLogger(trackSelector);
        // The logger is always created but only listens in debug builds.
        if (AppConfig.isDebug) {
            player.addAnalyticsListener(mEventListener);
        }
        player.setPlayWhenReady(shouldAutoPlay);
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {


            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });
        player.setVolume(volume);
    }


    public void releasePlayerIfExists() {
        if (player != null) {
            // Read before release, because the player cannot be queried afterwards.
            shouldAutoPlay = player.getPlayWhenReady();
            player.release();
            player = null;
            trackSelector = null;
            mEventListener = null;
            rnmManager = null;

        }
    }

    /**
     * Throws on a null array; an empty array only shows a toast. The URIs are parsed before the SD
     * card check, and a failed check returns without preparing. One source is used as is, several
     * are concatenated. prepare resets the position to the start, then a non-zero resumePosition
     * seeks in the current window. For example, 5000 resumes at 5 s, while 0 plays from the
     * beginning.
     */
    public void playResource(String[] uriArray, long resumePosition) {
        if (uriArray == null) {
            throw new IllegalArgumentException("uriArray can't be null");
        }
        this.uriArray = uriArray;

        if (uriArray.length > 0) {
            Uri[] uris = new Uri[uriArray.length];
            for (int i = 0; i < uriArray.length; i++) {
                uris[i] = Uri.parse(uriArray[i]);
            }
            if (!SdCardUtils.sdCardAvailable()) {
                ToastPm.showShortToast(R.string.sdcard_not_available);
                return;
            }
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], null);
            }
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new ConcatenatingMediaSource(mediaSources);

            if (loopPlay) {
                mediaSource = new LoopingMediaSource(mediaSource, 1);
            }

            player.prepare(mediaSource, true, false);
            if (resumePosition != 0) {
                player.seekTo(resumePosition);
            }

        } else {
            Toast.makeText(mContext, R.string.unexpected_intent_action, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * resumePosition holds {windowIndex, positionMs}. A null array, or -1 in the first slot, means
     * start from the beginning. For {2, 3000} the player seeks to window 2 at 3 s. That seek
     * happens before prepare, and prepare is called with resetPosition false so the pending seek
     * is kept.
     */
    public void playResource(String[] uriArray, long[] resumePosition) {
        if (uriArray == null) {
            throw new IllegalArgumentException("uriArray can't be null");
        }
        this.uriArray = uriArray;

        if (uriArray.length > 0) {
            Uri[] uris = new Uri[uriArray.length];
            for (int i = 0; i < uriArray.length; i++) {
                uris[i] = Uri.parse(uriArray[i]);
            }
            if (!SdCardUtils.sdCardAvailable()) {
                ToastPm.showShortToast(R.string.sdcard_not_available);
                return;
            }
            MediaSource[] mediaSources = new MediaSource[uris.length];
            for (int i = 0; i < uris.length; i++) {
                mediaSources[i] = buildMediaSource(uris[i], null);
            }
            MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new ConcatenatingMediaSource(mediaSources);

            boolean haveResumePosition = false;
            if (resumePosition != null) {
                haveResumePosition = resumePosition[0] != -1;
            }

            if (haveResumePosition) {
                // The window index is stored as a long and narrowed to int for the seek.
                player.seekTo((int) resumePosition[0], resumePosition[1]);
            }
            if (loopPlay) {
                mediaSource = new LoopingMediaSource(mediaSource, 1);
            }

            player.prepare(mediaSource, !haveResumePosition, false);

        } else {
            Toast.makeText(mContext, R.string.unexpected_intent_action, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * When the requested position equals the current one, devices below API 23 seek 1 ms earlier;
     * for example, 2000 becomes 1999. On newer devices nothing happens. Any other position is a
     * plain seek.
     */
    public void playCurrentSource(long position) {
        if (player.getCurrentPosition() == position) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                player.seekTo(position - 1);//避免上一个视频跟需要播放的视频时间一样时，不播放视频
            }
        } else {
            player.seekTo(position);
        }
    }

    public boolean isCurrentResource(String uri) {
        return isCurrentResource(new String[]{uri});
    }

    /**
     * Null on either side gives false, and the same array reference gives true. Otherwise the
     * lengths must match and the strings must be equal element by element, in the same order.
     */
    public boolean isCurrentResource(String[] uriArray) {
        if (uriArray == null || this.uriArray == null) {
            return false;
        }
        if (uriArray == this.uriArray) {
            return true;
        }
        if (uriArray.length != this.uriArray.length) {
            return false;
        }
        for (int i = 0; i < uriArray.length; i++) {
            if (!uriArray[i].equals(this.uriArray[i])) {
                return false;
            }
        }
        return true;
    }

    public void setPlayWhenReady(boolean b) {
        MyExoUtils.setPlaying(player, b);
    }

    /**
     * Stored so that initPlayer applies the same volume to the next player.
     */
    public void setVolume(float volume) {
        this.volume = volume;
        player.setVolume(volume);
    }

    public long getPlayPosition() {
        return MyExoUtils.getPlayPosition(player);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    /**
     * Takes the same {windowIndex, positionMs} layout as the long[] form of playResource.
     */
    public void seekTo(long[] resumePositions) {
        player.seekTo((int) resumePositions[0], resumePositions[1]);
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    /**
     * The content type comes from the URI, or from a "." plus the override extension when one is
     * given. Playback here always passes null, so the type is inferred from the URI. Any type
     * other than TYPE_OTHER, such as DASH or HLS, throws.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type;
        if (TextUtils.isEmpty(overrideExtension)) {
            type = Util.inferContentType(uri);
        } else {
            type = Util.inferContentType("." + overrideExtension);
        }
        // Only progressive (non-adaptive) media is supported
        switch (type) {
            case C.TYPE_OTHER:
                // Load errors are retried up to 5 times. The full URI string is the cache key, so
                // requests for the same URI share cached data.
                return new ExtractorMediaSource.Factory(mediaDataSourceFactory).setExtractorsFactory(new DefaultExtractorsFactory()).setMinLoadableRetryCount(5).setCustomCacheKey(uri.toString())
                        .createMediaSource(uri);

            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Returns a {@link DataSource.Factory}.
     */
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        DefaultBandwidthMeter bandwidthMeter = useBandwidthMeter ? BANDWIDTH_METER : null;
        // HTTP requests go through MyExoUtils' HTTP factory with the same optional meter.
        return new DefaultDataSourceFactory(mContext, bandwidthMeter,
                MyExoUtils.buildHttpDataSourceFactory(mContext, bandwidthMeter));
    }


    public TrackGroupArray getLastSeenTrackGroupArray() {
        return lastSeenTrackGroupArray;
    }

    /**
     * Lets callers record the track groups they last handled; initPlayer clears the value.
     */
    public void setLastSeenTrackGroupArray(TrackGroupArray lastSeenTrackGroupArray) {
        this.lastSeenTrackGroupArray = lastSeenTrackGroupArray;
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }
}
