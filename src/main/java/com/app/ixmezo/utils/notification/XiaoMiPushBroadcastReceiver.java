/*
 * Receives the push SDK's notification-arrived, notification-clicked and pass-through callbacks
 * and only logs each under the "__push" tag. A tap reaching these callbacks opens no screen.
 */
package com.app.ixmezo.utils.notification;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.mixpush.MiPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class XiaoMiPushBroadcastReceiver extends MiPushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Log.d("__push", "onNotificationMessageArrived: ");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d("__push", "onNotificationMessageClicked: ");
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Log.d("__push", "onReceivePassThroughMessage: ");
    }
}
