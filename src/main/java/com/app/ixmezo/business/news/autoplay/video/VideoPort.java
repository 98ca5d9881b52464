/*
 * Player-independent port that a player is attached to and later detached from. Attaching takes a
 * media source, a play-when-ready value and a start position. Listeners registered here are told
 * before and after each attach and detach. P1, D and S type the three attach arguments, and P2 is
 * the player type returned by getPlayer.
 */
package com.app.ixmezo.business.news.autoplay.video;

/**
 * @Description video播放器接口(不止ExoPlayer)
 */
public interface VideoPort<P1, D, S, P2> {

    /**
     * 播放器的播放回调接口定义
     * @param <P1> initializePlayer的player这里是MediaSource
     * @param <D> setPlayWhenReady的这里是playWhenReady
     * @param <S> seekTo的seekPositionMs
     */
    public interface OnVideoPortAttachListener<P1, D, S> {

        /**
         * 播放器指定videoPort前回调
         */
        public void beforePlayerAttached(P1 mediaSource, D playWhenReady, S seekPositionMs);


        /**
         * 播放器指定videoPort 绑定后回调
         */
        public void onPlayerAttached(P1 mediaSource, D playWhenReady, S seekPositionMs);

        /**
         * 播放器移除videoPort绑定前回调
         */
        public void beforePlayerDetached();

        /**
         * 播放器移除videoPort绑定后回调 可以在deattached里销毁player
         */
        public void onPlayerDetached();
    }

    /**
     * 播放器媒体源
     */
    public void attachPlayer(P1 mediaSource, D playReady, S playPositionMs);

    /**
     * 播放器释放
     */
    public void detachPlayer();


    /**
     * 是否已经绑定播放器
     */
    public boolean isAttachedPlayer();

    /**
     * MyEventListener checks isAttachedPlayer before calling this.
     */
    public P2 getPlayer();

    public void addOnVideoPortAttachListener(OnVideoPortAttachListener<P1, D, S> attachListener);

    public void removeOnVideoPortAttachListener(OnVideoPortAttachListener<P1, D, S> attachListener);


}
