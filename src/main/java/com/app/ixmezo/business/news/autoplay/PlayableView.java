/*
 * Contract that feed and detail items implement so helpers can start, stop and query playback.
 */
package com.app.ixmezo.business.news.autoplay;

//定义宿主在RecycleView和Detail Activity之间的生命周期
//T extends ViewState投影加限制，用于加强限制play的参数类型，增加可读性
public interface PlayableView<T extends ViewState> {

    void play(T state);

    void stop();

    T getPlayState();

    boolean isInPlayRange();

    boolean isPlaying();

    boolean inAutoPlayCondition(boolean isWifi);
}
