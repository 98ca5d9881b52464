// Stand-in for ExoPlayer 2.8's offline Downloader. The app names it only as a parameter type; the stand-in
// downloads nothing offline.
package com.google.android.exoplayer2.offline;

public interface Downloader {
}
