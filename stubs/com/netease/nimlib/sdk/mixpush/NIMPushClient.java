// Stand-in for the NetEase IM SDK (NIM) class com.netease.nimlib.sdk.mixpush.NIMPushClient: keeps the
// app's mix-push handler and hands it the taps of push notifications.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }

    /** A push notification carrying this payload was tapped. */
    public static boolean onNotificationClicked(Context context, Map<String, String> payload) {
        return handler != null && handler.onNotificationClicked(context, payload);
    }

    public static boolean cleanNotifications(int pushType) {
        return handler != null && handler.cleanMixPushNotifications(pushType);
    }
}
