/*
 * Wraps a source item of type T together with the id and video URL a player reads. The two static
 * convertItem overloads build it from a news item or from an ad entry.
 */
package com.app.ixmezo.bean.custom;

import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.bean.news.NewsObj;

public class VideoDataProvider<T> {
    //视频id
    private String id;
    //视频地址
    private String videoUrl;
    //数据源
    private T originData;

    /**
     * Copies the item's id and url and keeps the item itself; a null argument throws
     * NullPointerException at the first getter call.
     */
    public static VideoDataProvider<NewsObj.Item> convertItem(NewsObj.Item originData) {
        VideoDataProvider<NewsObj.Item> videoDataProvider = new VideoDataProvider<>();
        videoDataProvider.setId(originData.getItemId());
        videoDataProvider.setOriginData(originData);
        videoDataProvider.setVideoUrl(originData.getUrl());
        return videoDataProvider;
    }

    public static VideoDataProvider<PMMobResponseEntity.AdInfo> convertItem(PMMobResponseEntity.AdInfo originData) {
        VideoDataProvider<PMMobResponseEntity.AdInfo> videoDataProvider = new VideoDataProvider<>();
        // Prefixes ad ids with "ad_", so an ad with id 42 gets "ad_42" and stays distinct from a
        // news item whose id is "42".
        videoDataProvider.setId("ad_" + originData.getAd_id());
        videoDataProvider.setOriginData(originData);
        videoDataProvider.setVideoUrl(originData.getVideo_url());
        return videoDataProvider;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public T getOriginData() {
        return originData;
    }

    public void setOriginData(T originData) {
        this.originData = originData;
    }
}
