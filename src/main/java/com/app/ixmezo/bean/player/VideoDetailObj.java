package com.app.ixmezo.bean.player;

import java.io.Serializable;

/**
 * The video handed to the player view: its name and its path or URL.
 */
public class VideoDetailObj implements Serializable {
    private String videoName;
    private String videoPath;

    public VideoDetailObj(String videoName, String videoPath) {
        this.videoName = videoName;
        this.videoPath = videoPath;
    }
    
    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
