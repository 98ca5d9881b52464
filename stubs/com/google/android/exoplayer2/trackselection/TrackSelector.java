// Stand-in for ExoPlayer 2.8's trackselection.TrackSelector. The stand-in player renders nothing and asks it for
// no selection.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
