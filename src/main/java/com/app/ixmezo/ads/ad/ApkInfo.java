/*
 * Read-only holder of a downloadable app's URL, name, package name and icon, passed through
 * download and install callbacks.
 */
package com.app.ixmezo.ads.ad;

public class ApkInfo {
    private String appDownloadUrl;
    private String appName;
    private String appPackageName;
    private String appIcon;

    public ApkInfo(String appDownloadUrl, String appName, String appPackageName, String appIcon) {
        this.appDownloadUrl = appDownloadUrl;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appIcon = appIcon;
    }

    /**
     * Copies the four field references into a new object. NativeADView uses this so
     * AppInstallReceiver gets its own ApkInfo; a null info throws NullPointerException.
     */
    public ApkInfo(ApkInfo info) {
        this(info.appDownloadUrl, info.appName, info.appPackageName, info.appIcon);
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
