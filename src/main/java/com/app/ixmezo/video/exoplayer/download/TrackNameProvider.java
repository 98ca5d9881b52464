/*
 * Turns a media format into a display name for its track.
 */
package com.app.ixmezo.video.exoplayer.download;

import com.google.android.exoplayer2.Format;

public interface TrackNameProvider {
    String getTrackName(Format format);
}
