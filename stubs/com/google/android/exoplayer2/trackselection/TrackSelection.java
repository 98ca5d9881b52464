// Stand-in for ExoPlayer 2.8's trackselection.TrackSelection. The stand-in renders no tracks, so none is selected.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
