// Stand-in for ExoPlayer 2.8's source.TrackGroupArray: the tracks a source holds (the stand-in finds at most the
// video track's format).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;
    private final Format[] formats;

    public TrackGroupArray(Format... formats) {
        this.formats = formats.clone();
        this.length = formats.length;
    }

    public Format get(int index) {
        return formats[index];
    }
}
