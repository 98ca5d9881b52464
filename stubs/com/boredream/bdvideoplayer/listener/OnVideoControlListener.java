/*
 * Stand-in for BDVideoPlayer (com.boredream.bdvideoplayer.listener.OnVideoControlListener): what the
 * player's controls ask of the screen around it.
 */
package com.boredream.bdvideoplayer.listener;

public interface OnVideoControlListener {
    void onStartPlay();

    void onBack();

    void onFullScreen();

    /** The retry button of the error view was tapped; errorStatus is the BDVideoView.STATUS_* shown. */
    void onRetry(int errorStatus);
}
