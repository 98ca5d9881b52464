/*
 * Wraps one item-detail response: an error code, one NewsObj.Item payload and two lists of
 * DetailAd entries. Each DetailAd carries only two int codes, type and style. Getters return the
 * stored references directly, so changes to a returned list show up in this object. Unlike the ad
 * config classes, nothing here implements Serializable.
 */
package com.app.ixmezo.bean.im.v2;

import com.app.ixmezo.bean.news.NewsObj;

import java.util.List;

public class ItemDetailObj {

    /**
     * Stays 0 unless a setter or a deserializer assigns it, so a 0 cannot be told apart from a
     * value that was never set.
     */
    private int error_code;
    private NewsObj.Item data;
    /**
     * pmAds and otherAds share the DetailAd element type and are independent lists; either may be
     * null when absent.
     */
    private List<DetailAd> pmAds;
    private List<DetailAd> otherAds;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public NewsObj.Item getData() {
        return data;
    }

    public void setData(NewsObj.Item data) {
        this.data = data;
    }

    public List<DetailAd> getPmAds() {
        return pmAds;
    }

    public void setPmAds(List<DetailAd> pmAds) {
        this.pmAds = pmAds;
    }

    public List<DetailAd> getOtherAds() {
        return otherAds;
    }

    public void setOtherAds(List<DetailAd> otherAds) {
        this.otherAds = otherAds;
    }

    /**
     * Holds only two int codes with no validation, so any int, including negatives, is accepted.
     */
    public static class DetailAd {

        private int type;
        private int style;


        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }
}
