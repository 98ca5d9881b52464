package com.app.ixmezo.video.exoplayer;

import android.content.Context;
import android.os.Build;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

/**
 * Builds the data sources the players read from, and the play/pause and position calls shared by
 * ExoPlayerHelper and the video controllers.
 */
public class MyExoUtils {
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Reads local files, assets and content uris itself, and http(s) through
     * buildHttpDataSourceFactory.
     */
    public static DataSource.Factory buildDataSourceFactory(Context context) {
        return new DefaultDataSourceFactory(context, BANDWIDTH_METER,
                buildHttpDataSourceFactory(context, BANDWIDTH_METER));
    }

    public static DataSource.Factory buildHttpDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(getUserAgent(context), bandwidthMeter);
    }

    /**
     * Starts or pauses; the player keeps its position either way.
     */
    public static void setPlaying(Player player, boolean playing) {
        player.setPlayWhenReady(playing);
    }

    public static long getPlayPosition(Player player) {
        return player.getCurrentPosition();
    }

    /**
     * "package/versionName (Linux;Android release) ExoPlayerLib", as ExoPlayer's players send it.
     */
    private static String getUserAgent(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        return context.getPackageName() + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib";
    }
}
