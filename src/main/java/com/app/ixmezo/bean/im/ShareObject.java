package com.app.ixmezo.bean.im;

import java.io.Serializable;
import java.util.List;

public class ShareObject implements Serializable {
    private String shareMode;
    private String contentType;
    private String connector;
    private String title;
    private String content;
    private String img;
    private String url;
    private int isRecommend;
    private int isSupport;
    private List<String> statisticEvents;

    public String getShareMode() {
        return shareMode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getConnector() {
        return connector;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public List<String> getStatisticEvents() {
        return statisticEvents;
    }
}
