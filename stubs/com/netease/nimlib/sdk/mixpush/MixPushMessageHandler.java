// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.mixpush.MixPushMessageHandler:
// the app's handling of a tapped third-party (mix) push notification.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    /** Returns true when the app handled the tap itself. */
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    /** Returns true when the app removed the push notifications itself. */
    boolean cleanMixPushNotifications(int pushType);
}
