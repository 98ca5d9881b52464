// Stand-in for ExoPlayer 2.8's Format: one media track's format, as the stand-in's MP4 reader finds it.
package com.google.android.exoplayer2;

public final class Format {
    public static final int NO_VALUE = -1;

    public final String containerMimeType;
    public final int width;
    public final int height;

    public Format(String containerMimeType, int width, int height) {
        this.containerMimeType = containerMimeType;
        this.width = width;
        this.height = height;
    }
}
