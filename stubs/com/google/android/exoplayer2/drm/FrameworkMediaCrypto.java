// Stand-in for ExoPlayer 2.8's FrameworkMediaCrypto. The stand-in plays no protected content; a type only.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto {
    private FrameworkMediaCrypto() {
    }
}
