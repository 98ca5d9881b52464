/*
 * Describes one ad configuration with a string id, two int codes (style and source), an appId
 * string and two groups of ad ids. Both groups use the nested AdIdListObj, which holds an image id
 * and a video id. Fields are stored and returned by reference, with no checks, and stay null or 0
 * until their setters run.
 */
package com.app.ixmezo.bean.im.ad;

import java.io.Serializable;

public class FeedPageAdConfigObj implements Serializable {
    private String adId;
    private int style;
    private int source;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public AdIdListObj getPmAdId() {
        return pmAdId;
    }

    public void setPmAdId(AdIdListObj pmAdId) {
        this.pmAdId = pmAdId;
    }

    /**
     * These two fields are declared between accessors rather than at the top of the class, so the
     * full field set is appId, pmAdId, adId, style, source and adIds.
     */
    private String appId;
    private AdIdListObj pmAdId;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public AdIdListObj getAdIds() {
        return adIds;
    }

    public void setAdIds(AdIdListObj adIds) {
        this.adIds = adIds;
    }

    private AdIdListObj adIds;


    /**
     * Must stay Serializable because the outer class holds two fields of this type, and Java
     * serialization of an outer instance with a non-null pmAdId or adIds would throw
     * NotSerializableException otherwise.
     */
    public static class AdIdListObj implements Serializable {
        private String image;
        private String video;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
