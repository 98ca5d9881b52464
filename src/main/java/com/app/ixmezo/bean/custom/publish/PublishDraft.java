package com.app.ixmezo.bean.custom.publish;

import com.dmcbig.mediapicker.entity.Media;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PublishDraft implements Serializable {
    private String text;
    private ArrayList<Media> imageList;
    private ArrayList<Media> videoList;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<Media> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<Media> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<Media> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<Media> videoList) {
        this.videoList = videoList;
    }
}
