package com.netease.nim.demo.mixpush;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.demo.DemoCache;
import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Map;

/**
 * A tapped vendor push opens the app's entrance with the chat it was about, the same way a tapped IM
 * notification does (extra com.netease.nim.EXTRA.NOTIFY_CONTENT).
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {

    public static final String PAYLOAD_SESSION_ID = "sessionID";
    public static final String PAYLOAD_SESSION_TYPE = "sessionType";

    @Override
    public boolean onNotificationClicked(Context context, Map<String, String> payload) {
        String sessionId = payload == null ? null : payload.get(PAYLOAD_SESSION_ID);
        String sessionType = payload == null ? null : payload.get(PAYLOAD_SESSION_TYPE);
        Class<?> entrance = DemoCache.getNotificationConfig().notificationEntrance;
        if (sessionId == null || sessionType == null || entrance == null) {
            return false;
        }
        int type = Integer.parseInt(sessionType);
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(MessageBuilder.createEmptyMessage(sessionId,
                type == SessionTypeEnum.Team.ordinal() ? SessionTypeEnum.Team : SessionTypeEnum.P2P, 0));
        Intent intent = new Intent(context, entrance).putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean cleanMixPushNotifications(int pushType) {
        Context context = DemoCache.getContext();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
        return true;
    }
}
