/*
 * Stand-in for BDVideoPlayer (com.boredream.bdvideoplayer.bean.IVideoInfo), which no registry serves: the
 * video a BDVideoView plays (the app's VideoDetailObj implements it).
 */
package com.boredream.bdvideoplayer.bean;

public interface IVideoInfo {
    String getVideoTitle();

    String getVideoPath();
}
