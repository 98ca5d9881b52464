// Stand-in for ExoPlayer 2.8's source.MediaSource. In the stand-in a source is a list of windows played in order,
// each one a progressive media file (ExtractorMediaSource).
package com.google.android.exoplayer2.source;

import java.util.List;

public interface MediaSource {
    /** Adds this source's windows, in play order, to the list. */
    void appendWindows(List<ExtractorMediaSource> windows);
}
