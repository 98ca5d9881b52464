package com.app.ixmezo.bean.player;

import com.boredream.bdvideoplayer.bean.IVideoInfo;

import java.io.Serializable;

/**
 * The video handed to the player view: its name and its path or URL.
 */
public class VideoDetailObj implements Serializable, IVideoInfo {
    private String videoName;
    private String videoPath;

    public VideoDetailObj(String videoName, String videoPath) {
        this.videoName = videoName;
        this.videoPath = videoPath;
    }
    
    @Override
    public String getVideoTitle() {
        return videoName;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }
}
