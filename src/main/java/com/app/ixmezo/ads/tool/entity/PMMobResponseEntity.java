package com.app.ixmezo.ads.tool.entity;

import java.util.List;

/**
 * The ad server's reply to an ad request, parsed by Gson: ret 0 or 2 carries ads in adInfo.
 */
public class PMMobResponseEntity {

    private int ret;
    private List<AdInfo> adInfo;

    public int getRet() {
        return ret;
    }

    public List<AdInfo> getAdInfo() {
        return adInfo;
    }

    /**
     * One ad: ad_type picks the slot (1 banner, 2 interstitial, 3 feed, 4/5 corner, 6 splash),
     * creative_type the layout, accept_type what a tap does; the *_notice_urls are reported to.
     */
    public static class AdInfo {

        private String ad_id;
        private int ad_type;
        private int creative_type;
        private int accept_type;
        private String title;
        private String description;
        private String source;
        private String avatar;
        private String logo_icon;
        private List<String> img_url;
        private String htmlStr;
        private String video_url;
        private int creative_width;
        private int creative_height;
        private String click_url;
        private String wake_url;
        private String app_package;
        private List<String> before_impress_notice_urls;
        private List<String> impress_notice_urls;
        private List<String> touch_notice_urls;
        private List<String> click_notice_urls;
        private List<String> download_notice_urls;
        private List<String> install_notice_urls;

        public String getAd_id() {
            return ad_id;
        }

        public int getAd_type() {
            return ad_type;
        }

        public int getCreative_type() {
            return creative_type;
        }

        public int getAccept_type() {
            return accept_type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getSource() {
            return source;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLogo_icon() {
            return logo_icon;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public String getHtmlStr() {
            return htmlStr;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getCreative_width() {
            return creative_width;
        }

        public int getCreative_height() {
            return creative_height;
        }

        public String getClick_url() {
            return click_url;
        }

        public String getWake_url() {
            return wake_url;
        }

        public String getApp_package() {
            return app_package;
        }

        public List<String> getBefore_impress_notice_urls() {
            return before_impress_notice_urls;
        }

        public List<String> getImpress_notice_urls() {
            return impress_notice_urls;
        }

        public List<String> getTouch_notice_urls() {
            return touch_notice_urls;
        }

        public List<String> getClick_notice_urls() {
            return click_notice_urls;
        }

        public List<String> getDownload_notice_urls() {
            return download_notice_urls;
        }

        public List<String> getInstall_notice_urls() {
            return install_notice_urls;
        }
    }
}
