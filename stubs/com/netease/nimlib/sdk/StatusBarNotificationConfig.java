// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.StatusBarNotificationConfig:
// how a received message is announced in the status bar.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** The activity a tap on the notification opens. */
    public Class<? extends Activity> notificationEntrance;
    public boolean ring = true;
    public boolean vibrate = true;
    public boolean showBadge = true;
}
