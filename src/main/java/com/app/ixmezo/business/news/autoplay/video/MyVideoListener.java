/*
 * Logs decoded video size changes and switches the widget to its playing view once the first frame
 * is rendered.
 */
package com.app.ixmezo.business.news.autoplay.video;

import com.app.ixmezo.utils.L;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * @Description Video state event listener
 */
public class MyVideoListener implements SimpleExoPlayer.VideoListener {

    private final VideoWidget mWidget;

    public MyVideoListener(VideoWidget widget) {
        mWidget = widget;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        L.d("__video", "onVideoSizeChanged: width/height/unappliedRotationDegrees/pixelWidthHeightRatio " + width + "/" + height + "/"
                + unappliedRotationDegrees + "/" + pixelWidthHeightRatio);
    }

    @Override
    public void onRenderedFirstFrame() {
        L.d("__video", "onRenderedFirstFrame: ");
        // This can repeat the same switch that MyEventListener makes on STATE_READY.
        mWidget.showPlayingView();
    }

}
