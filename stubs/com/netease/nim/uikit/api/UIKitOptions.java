// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.api.UIKitOptions.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Where the kit keeps its images, audio and logs. */
    public String appCacheDir;
}
