// Stand-in for ExoPlayer 2.8's AnalyticsListener: the stand-in player reports its state changes and errors to it.
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.ExoPlaybackException;

public interface AnalyticsListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onPlayerError(ExoPlaybackException error);
}
