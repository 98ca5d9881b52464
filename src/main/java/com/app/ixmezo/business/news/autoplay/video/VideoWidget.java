/*
 * View contract a video player drives: it switches between idle, preparing, playing, ended and
 * error views, toggles a buffering indicator and an optional controller, and notifies listeners of
 * view changes.
 */
package com.app.ixmezo.business.news.autoplay.video;

/**
 * @Description Video play view abstraction
 */
public interface VideoWidget {

    public final int VIEW_IDLE = 1;
    public final int VIEW_PREPARE_PLAY = 2;
    public final int VIEW_PLAYING = 3;
    public final int VIEW_END_PLAYING = 4;
    public final int VIEW_ERROR = 5;

    void showErrorView();
    void showPlayingView();
    void showEndPlayingView();
    void showIdleView();
    void showPreparePlayView();

    boolean useController();
    void setControllerVisibility(int visibility);
    int getCurrentView();

    interface OnViewChangeListener{
        void onShowErrorView();
        void onShowPlayingView();
        void onShowEndPlayingView();
        void onShowIdleView();
        void onShowPreparePlayView();
    }
    void addOnViewChangeListener(OnViewChangeListener listener);
    void removeOnViewChangeListener(OnViewChangeListener listener);

    /**
     * MyEventListener calls this with true after its buffering delay, and with false on any other
     * player state.
     */
    void showBuffer(boolean show);

}
