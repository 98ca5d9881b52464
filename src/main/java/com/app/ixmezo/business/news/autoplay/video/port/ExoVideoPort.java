/*
 * Binds the generic VideoPort contract to ExoPlayer types, so implementations take an
 * ExoPlayerHelper, a VideoDataProvider and a VideoState, and work with an ExoPlayer Player.
 */
package com.app.ixmezo.business.news.autoplay.video.port;

import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.business.news.autoplay.video.VideoPort;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;
import com.google.android.exoplayer2.Player;

public interface ExoVideoPort extends VideoPort<ExoPlayerHelper, VideoDataProvider, VideoState,
        Player> {
}
