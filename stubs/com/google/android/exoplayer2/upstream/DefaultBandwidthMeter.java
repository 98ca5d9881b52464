// Stand-in for ExoPlayer 2.8's upstream.DefaultBandwidthMeter. The stand-in selects no adaptive tracks, so it
// measures nothing; it is passed where a BandwidthMeter or TransferListener is expected.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
