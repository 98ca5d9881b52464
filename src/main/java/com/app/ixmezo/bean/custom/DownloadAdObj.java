/*
 * Serializable holder of five public strings: an app's download URL, file path, icon, name and
 * package name.
 */
package com.app.ixmezo.bean.custom;

import java.io.Serializable;

public class DownloadAdObj implements Serializable {
    public String appDownloadUrl;
    public String filePath;
    public String appIcon;
    public String appName;
    public String appPackageName;
}
