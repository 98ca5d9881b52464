// Stand-in for ExoPlayer 2.8's upstream.DataSpec: what a DataSource is asked to open.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;
    /** Key for a cache; the stand-in keeps no cache. */
    public final String key;

    public DataSpec(Uri uri, String key) {
        this.uri = uri;
        this.key = key;
    }
}
