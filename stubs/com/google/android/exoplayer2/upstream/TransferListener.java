// Stand-in for ExoPlayer 2.8's upstream.TransferListener. The stand-in data sources report no transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
