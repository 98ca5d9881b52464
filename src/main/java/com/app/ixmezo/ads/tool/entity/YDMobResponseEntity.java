package com.app.ixmezo.ads.tool.entity;

import java.util.List;

/**
 * The YD ad server's reply, parsed by Gson: ret 0 carries one ad in adInfo.
 */
public class YDMobResponseEntity {

    private int ret;
    private AdInfo adInfo;

    public int getRet() {
        return ret;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * One ad: ac_type 1 downloads click_url, 2 opens it as a page.
     */
    public static class AdInfo {

        private int ad_type;
        private int creative_type;
        private int ac_type;
        private String title;
        private String description;
        private String logo_icon;
        private String img_url;
        private String htmlStr;
        private String click_url;
        private int click_position;
        private String app_package;
        private List<String> before_impress_notice_urls;
        private List<String> impress_notice_urls;
        private List<String> click_notice_urls;
        private List<String> download_notice_urls;
        private List<String> install_notice_urls;

        public int getAd_type() {
            return ad_type;
        }

        public int getCreative_type() {
            return creative_type;
        }

        public int getAc_type() {
            return ac_type;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getLogo_icon() {
            return logo_icon;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getHtmlStr() {
            return htmlStr;
        }

        public String getClick_url() {
            return click_url;
        }

        public int getClick_position() {
            return click_position;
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
