// Stand-in for ExoPlayer 2.8's RenderersFactory. The stand-in player renders nothing, so it declares no members.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
