/*
 * Stand-in for BDVideoPlayer (com.boredream.bdvideoplayer.listener.SimpleOnVideoControlListener): an
 * OnVideoControlListener that does nothing, for the app to override what it needs.
 */
package com.boredream.bdvideoplayer.listener;

public class SimpleOnVideoControlListener implements OnVideoControlListener {
    @Override
    public void onStartPlay() {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onFullScreen() {
    }

    @Override
    public void onRetry(int errorStatus) {
    }
}
