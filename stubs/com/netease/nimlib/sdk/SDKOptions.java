// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.SDKOptions: the options given
// to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public String appKey;
    /** Where the SDK keeps its files (logs, media). */
    public String sdkStorageRootPath;
    public StatusBarNotificationConfig statusBarNotificationConfig;
}
