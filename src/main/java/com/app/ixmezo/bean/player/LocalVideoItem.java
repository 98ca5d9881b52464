package com.app.ixmezo.bean.player;

import java.io.Serializable;

/**
 * A video file found on the device by the local scan.
 */
public class LocalVideoItem implements Serializable {
    private String videoName;
    private String videoPath;
    private String videoParentName;
    private String thumbnailsPath;
    private String videoDuration;
    private String videoResolution;
    private String videoSize;

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoParentName() {
        return videoParentName;
    }

    public void setVideoParentName(String videoParentName) {
        this.videoParentName = videoParentName;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public void setThumbnailsPath(String thumbnailsPath) {
        this.thumbnailsPath = thumbnailsPath;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }
}
