package com.drabevia.sdk.mdsdk;

/**
 * The app-wall server's addresses and the SDK's preference names. Settings saved under KEY_* by
 * AdManager.init are read back under SETTING_* by AdApi, so each pair names the same key.
 */
public class ApiConfig {

    private static final String API_BASE = "http://ad.adserver.example/api/ads/";

    /** The one preferences file of the SDK (settings, token, app name, icon url). */
    public static final String PREFS_NAME = "mdtec_sdk_settings";
    public static final String PREF_NAME = PREFS_NAME;

    public static final String KEY_CID = "cid";
    public static final String KEY_SECRET = "secret";
    public static final String KEY_APP_NAME = "app_name";
    public static final String SETTING_APP_ID = KEY_CID;
    public static final String SETTING_SECRET = KEY_SECRET;
    public static final String SETTING_CUID = "cuid";

    /** Codes AdSubmitTask reports: the app's APK finished downloading, the app got installed. */
    public static final int CODE_DOWNLOADED = 1;
    public static final int CODE_INSTALLED = 2;

    /** Answers {"data": sip}, the address the server sees. */
    public static String getAppTokenUrl() {
        return API_BASE + "sip";
    }

    /** POST sign=..&version=..; answers {"appName", "appIconUrl", "data": {"token"}}. */
    public static String getAppInitUrl() {
        return API_BASE + "appinit";
    }

    /** The token follows directly. */
    public static String getAppListUrl() {
        return API_BASE + "applist?token=";
    }

    /** The token follows directly. */
    public static String getSignListUrl() {
        return API_BASE + "getsignlist?token=";
    }

    /** The query follows directly. */
    public static String getWakeUpListUrl() {
        return API_BASE + "wakeuplist?";
    }

    /** "?" and the query are appended by the caller. */
    public static String getMiniListUrl() {
        return API_BASE + "minilist";
    }

    /** The query follows directly. */
    public static String getCplUrl() {
        return API_BASE + "cpl/?";
    }

    /** The task report (appismy); the token follows directly. */
    public static String getApiBaseUrl() {
        return API_BASE + "appismy?token=";
    }

    /** Download and install reports (AdSubmitTask); the token follows directly. */
    static String getSubmitUrl() {
        return API_BASE + "submit?token=";
    }
}
