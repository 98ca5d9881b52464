// Stand-in for ExoPlayer 2.8's LoadControl: the stand-in player asks it when enough media is loaded to play.
package com.google.android.exoplayer2;

public interface LoadControl {
    /**
     * @param bufferedDurationUs media loaded ahead of the playback position
     * @param rebuffering        true when playback stopped because the buffer ran out
     */
    boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering);
}
