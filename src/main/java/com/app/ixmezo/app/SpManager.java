/*
 * Keeps user state, app settings, publish drafts and ad placement ids in key-value storage,
 * through static getters and setters that each forward to SpUtils with a fixed string key. The
 * nested classes only group related keys and call SpUtils in the same way. The JSON cache methods
 * are the exception: they pass JSON_SP as an extra argument. Getters return a caller-given
 * default, false, null or -2 when a key has never been written. No values are cached here, so
 * every call goes straight to SpUtils and calls can come in any order.
 */
package com.app.ixmezo.app;

import com.ixmezo.utils.android.SpUtils;

public class SpManager {

    /**
     * Passed as the third argument to SpUtils only by getJson and putJson, so the url-keyed JSON
     * entries use a different SpUtils call from every other key in this class.
     */
    public static final String JSON_SP = "json";
    public static final String FEEDSOUND = "FEEDUNSOUND";

    /**
     * Stored data is found only by these literal key strings, so renaming one leaves earlier
     * values unreachable, and the getter then falls back to its default.
     */
    public static boolean getIsNewDevice(boolean defaultValue) {
        return SpUtils.get("registerDevice", defaultValue);
    }

    public static void setIsNewDevice(boolean value) {
        SpUtils.put("registerDevice", value);
    }

    public static void setBalance(float balance) {
        SpUtils.put("user_balance", balance);
    }

    public static float getBalance(float defalutValue) {
        return SpUtils.get("user_balance", defalutValue);
    }

    public static String getInviteCode(String defaultValue) {
        return SpUtils.get("inviteCode", defaultValue);
    }

    public static void setInviteCode(String inviteCode) {
        SpUtils.put("inviteCode", inviteCode);
    }

    public static String getUserId(String defaultValue) {
        return SpUtils.get("userId", defaultValue);
    }

    public static void setUserId(String userId) {
        SpUtils.put("userId", userId);
    }

    /**
     * This is the only setter here that calls putSynchronously instead of put, so the login flag
     * alone goes through SpUtils' synchronous write.
     */
    public static void setUserLoginStatus(boolean UserLoginStatus) {
        SpUtils.putSynchronously("UserLoginStatus", UserLoginStatus);
    }

    /**
     * Defaults to false, so a fresh install reads as logged out until setUserLoginStatus(true) has
     * run.
     */
    public static boolean getUserLoginStatus() {
        return SpUtils.get("UserLoginStatus", false);
    }

    public static long getLastOpenTaskCenterTime(long defaultTime) {
        return SpUtils.get("lastOpenTaskCenterTime", defaultTime);
    }

    public static void setLastOpenTaskCenterTime(long time) {
        SpUtils.put("lastOpenTaskCenterTime", time);
    }

    public static int getTaskCenterIcon(int defaultValue) {
        return SpUtils.get("taskCenterIcon", defaultValue);
    }

    public static void setTaskCenterIcon(int state) {
        SpUtils.put("taskCenterIcon", state);
    }

    /**
     * The url itself is the key, and an empty string comes back rather than null when nothing has
     * been stored for that url.
     */
    public static String getJson(String url) {
        String json = SpUtils.get(url, "", JSON_SP);
        return json;
    }

    /**
     * A later getJson finds this entry only if it passes exactly the same url string.
     */
    public static void putJson(String url, String json) {
        SpUtils.put(url, json, JSON_SP);
    }

    /**
     * False until putShowUserGuide(true) is called.
     */
    public static boolean getShowUserGuide() {
        return SpUtils.get("showUserGuide", false);
    }

    public static void putShowUserGuide(boolean show) {
        SpUtils.put("showUserGuide", show);
    }

    public static void putRemoteGuideActivityReceived(boolean received) {
        SpUtils.put("remoteGuideActivityReceived", received);
    }

    public static boolean isRemoteGuideActivityReceived() {
        return SpUtils.get("remoteGuideActivityReceived", false);
    }

    public static boolean getFeedSound() {
        return true;
    }

    public static void setFeedSound(boolean feedUnsound) {
        SpUtils.put(FEEDSOUND, feedUnsound);
    }

    public static void setInstallTime(long time) {
        SpUtils.put("install_timestamp", time);
    }

    public static long getInstallTime(long defaultTime) {
        return SpUtils.get("install_timestamp", defaultTime);
    }

    /**
     * Prefix for per-id counters, with the id appended directly. For example, id "42" gives key
     * "PopFloatingCount42", and a null id gives "PopFloatingCountnull" under Java string
     * concatenation.
     */
    private static String POPFLOATINGCOUNT = "PopFloatingCount";

    /**
     * Returns -2 when no count is stored for this id. A result of -2 therefore means no entry,
     * unless a caller stored -2 itself.
     */
    public static int getPopFloatingCount(String id) {
        return SpUtils.get(POPFLOATINGCOUNT + id, -2);
    }

    public static void setPopFloatingCount(String id, int count) {
        SpUtils.put(POPFLOATINGCOUNT + id, count);
    }

    public static int getWifiAutoPlay(int defaultValue) {
        return SpUtils.get("wifiAutoPlay", defaultValue);
    }

    public static void setWifiAutoPlay(int value) {
        SpUtils.put("wifiAutoPlay", value);
    }


    /**
     * Kept under its own key, apart from wifiAutoPlay, so the two network settings are read and
     * written independently.
     */
    public static int get4GAutoPlay(int defaultValue) {
        return SpUtils.get("4gAutoPlay", defaultValue);
    }

    public static void set4GAutoPlay(int value) {
        SpUtils.put("4gAutoPlay", value);
    }

    /**
     * False until setVerifyStatus(true) has been stored.
     */
    public static boolean getVerifyStatus() {
        return SpUtils.get("isVerify", false);
    }

    public static void setVerifyStatus(boolean isVerify) {
        SpUtils.put("isVerify", isVerify);
    }

    /**
     * The draft version and the draft JSON sit under separate keys, so a caller must write both
     * for them to stay in step.
     */
    public static class Publish {
        public static String getDraftVersion(String defaultValue) {
            return SpUtils.get("publish_draft_version", defaultValue);
        }

        public static void setDraftVersion(String draftVersion) {
            SpUtils.put("publish_draft_version", draftVersion);
        }

        public static String getDraftJson(String defaultValue) {
            return SpUtils.get("publish_draft_json", defaultValue);
        }

        public static void setDraftJson(String json) {
            SpUtils.put("publish_draft_json", json);
        }
    }

    /**
     * Ad ids in this and the sibling ad classes default to null when unset, so callers get null
     * until the matching setter has run.
     */
    public static class AdGdt {

        public static String getSplashAppId() {
            return SpUtils.get("splashAppId", null);
        }

        public static void setSplashAppId(String splashAppId) {
            SpUtils.put("splashAppId", splashAppId);
        }

        public static boolean getShowSplashAd() {
            return SpUtils.get("showSplashAd", false);
        }

        public static void setShowSplashAd(boolean showSplashAd) {
            SpUtils.put("showSplashAd", showSplashAd);
        }

        public static String getSplashPositionId() {
            return SpUtils.get("splashPositionId", null);
        }

        public static void setSplashPositionId(String splashPositionId) {
            SpUtils.put("splashPositionId", splashPositionId);
        }

        /**
         * The stored key is spelled "hotFeeAppId", unlike the method name. The key string, not the
         * method name, must stay unchanged for stored values to be found.
         */
        public static String getHotFeedAppId() {
            return SpUtils.get("hotFeeAppId", null);
        }

        public static void setHotFeedAppId(String hotFeeAppId) {
            SpUtils.put("hotFeeAppId", hotFeeAppId);
        }

        public static String getHotFeedPosition() {
            return SpUtils.get("hotFeedPosition", null);
        }

        public static void setHotFeedPosition(String hotFeedPosition) {
            SpUtils.put("hotFeedPosition", hotFeedPosition);
        }
    }

    /**
     * Every key here carries the "mtg" prefix, so these ids cannot overwrite keys of the other
     * groups, which SpUtils stores through the same calls.
     */
    public static class ADMTG {
        public static String getFeedPositionId() {
            return SpUtils.get("mtgPositionId", null);
        }

        public static void setFeedPositionId(String id) {
            SpUtils.put("mtgPositionId", id);
        }

        public static String getFeedAppId() {
            return SpUtils.get("mtgFeedAppId", null);
        }

        public static void setFeedAppId(String hotFeeAppId) {
            SpUtils.put("mtgFeedAppId", hotFeeAppId);
        }

        public static void setAppKey(String appKey) {
            SpUtils.put("mtgFeedAppKey", appKey);
        }

        public static String getAppKey() {
            return SpUtils.get("mtgFeedAppKey", null);
        }

        //信息流广告显示样式
        public static int getFeedStyle(int defaultValue) {
            return SpUtils.get("mtgFeedStyle", defaultValue);
        }

        public static void setFeedStyle(int feedStyle) {
            SpUtils.put("mtgFeedStyle", feedStyle);
        }

    }


    /**
     * A single toggle for the detail ad, read back through showDetailAd.
     */
    public static class AdDetail {
        public static void setShowDetailAd(boolean show) {
            SpUtils.put("showDetailAd", show);
        }

        /**
         * Has no get prefix but reads the same "showDetailAd" key the setter writes, and it
         * defaults to false.
         */
        public static boolean showDetailAd() {
            return SpUtils.get("showDetailAd", false);
        }
    }

    public static class AdLongYun {
        public static String getFeedPositionIdImage() {
            return SpUtils.get("longyunImagePositionId", null);
        }

        public static void setFeedPositionIdImage(String id) {
            SpUtils.put("longyunImagePositionId", id);
        }
    }

    /**
     * Same shape as AdGdt for splash ids, but each key has its own prefix, so both groups can hold
     * different values at once.
     */
    public static class AdToutiao {
        public static boolean getShowSplashAd() {
            return SpUtils.get("toutiaoShowSplashAd", false);
        }

        public static void setShowSplashAd(boolean showSplashAd) {
            SpUtils.put("toutiaoShowSplashAd", showSplashAd);
        }

        public static String getSplashPositionId() {
            return SpUtils.get("toutiaoSplashPositionId", null);
        }

        public static void setSplashPositionId(String splashPositionId) {
            SpUtils.put("toutiaoSplashPositionId", splashPositionId);
        }

        public static String getSplashAppId() {
            return SpUtils.get("toutiaoSplashAppId", null);
        }

        public static void setSplashAppId(String splashAppId) {
            SpUtils.put("toutiaoSplashAppId", splashAppId);
        }

        /**
         * The image feed id and the video feed id below are kept under separate keys, so each can
         * be configured without the other.
         */
        public static String getFeedPositionIdImage() {
            return SpUtils.get("toutiaoPositionId", null);
        }

        public static void setFeedPositionIdImage(String id) {
            SpUtils.put("toutiaoPositionId", id);
        }

        public static void setFeedPositionIdVideo(String id) {
            SpUtils.put("toutiaoPositionIdVideo", id);
        }

        public static String getFeedPositionIdVideo() {
            return SpUtils.get("toutiaoPositionIdVideo", null);
        }

        public static String getFeedAppId() {
            return SpUtils.get("toutiaoFeedAppId", null);
        }

        public static void setFeedAppId(String hotFeeAppId) {
            SpUtils.put("toutiaoFeedAppId", hotFeeAppId);
        }
    }

    public static class AdTuia {
    }


    /**
     * Holds splash, image feed, video feed and fixed position ids, each under its own key. Every
     * getter returns null when unset, and the splash flag defaults to false.
     */
    public static class AdPm {
        public static boolean getShowSplashAd() {
            return SpUtils.get("pmShowSplashAd", false);
        }

        public static void setShowSplashAd(boolean showSplashAd) {
            SpUtils.put("pmShowSplashAd", showSplashAd);
        }

        public static String getSplashPositionId() {
            return SpUtils.get("pmSplashPositionId", null);
        }

        public static void setSplashPositionId(String splashPositionId) {
            SpUtils.put("pmSplashPositionId", splashPositionId);
        }


        public static String getFeedPositionImageId() {
            return SpUtils.get("pmImagePositionId", null);
        }

        public static void setFeedImagePositionId(String hotFeedPosition) {
            SpUtils.put("pmImagePositionId", hotFeedPosition);
        }

        public static String getFeedVideoPositionId() {
            return SpUtils.get("pmVideoPositionId", null);
        }

        public static void setFeedVideoPositionId(String id) {
            SpUtils.put("pmVideoPositionId", id);
        }

        /**
         * Stored independently of the image and video feed ids.
         */
        public static void setFixedPositionId(String id) {
            SpUtils.put("pmFixedPositionId", id);
        }

        public static String getFixedPositionId() {
            return SpUtils.get("pmFixedPositionId", null);
        }
    }
}
