// Stand-in for ExoPlayer 2.8's source.ConcatenatingMediaSource: plays its sources one after another.
package com.google.android.exoplayer2.source;

import java.util.List;

public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] mediaSources;

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this.mediaSources = mediaSources.clone();
    }

    @Override
    public void appendWindows(List<ExtractorMediaSource> windows) {
        for (MediaSource source : mediaSources) {
            source.appendWindows(windows);
        }
    }
}
