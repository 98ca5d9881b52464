package com.app.ixmezo.video.exoplayer;

import com.google.android.exoplayer2.LoadControl;

/**
 * Starts playback early so feed videos begin quickly: 1 s of loaded media is enough to start, and
 * 2 s after the buffer ran out during playback.
 */
public class MyLoadControl implements LoadControl {
    private static final long BUFFER_FOR_PLAYBACK_US = 1000 * 1000;
    private static final long BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_US = 2000 * 1000;

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering) {
        long minBufferUs = rebuffering ? BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_US : BUFFER_FOR_PLAYBACK_US;
        return bufferedDurationUs >= minBufferUs;
    }
}
