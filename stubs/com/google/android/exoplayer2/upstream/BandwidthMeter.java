// Stand-in for ExoPlayer 2.8's upstream.BandwidthMeter. Nothing in the stand-in reads an estimate.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
