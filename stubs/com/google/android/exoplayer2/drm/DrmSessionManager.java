// Stand-in for ExoPlayer 2.8's DrmSessionManager. The stand-in plays no protected content; a type only.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
