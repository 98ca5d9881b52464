// Stand-in for ExoPlayer 2.8's source.LoopingMediaSource: repeats a source loopCount times.
package com.google.android.exoplayer2.source;

import java.util.List;

public final class LoopingMediaSource implements MediaSource {
    private final MediaSource childSource;
    private final int loopCount;

    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        if (loopCount <= 0) {
            throw new IllegalArgumentException("loopCount must be positive");
        }
        this.childSource = childSource;
        this.loopCount = loopCount;
    }

    @Override
    public void appendWindows(List<ExtractorMediaSource> windows) {
        for (int i = 0; i < loopCount; i++) {
            childSource.appendWindows(windows);
        }
    }
}
