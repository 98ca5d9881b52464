package com.netease.nim.demo.mixpush;

import com.netease.nim.demo.session.extension.CustomAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The push text of a custom message is its payload's digest; the push payload names the chat, so a
 * tapped push opens it (see DemoMixPushMessageHandler).
 */
public class DemoPushContentProvider implements com.netease.nim.uikit.api.model.main.CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        if (message.getAttachment() instanceof CustomAttachment) {
            return ((CustomAttachment) message.getAttachment()).getMsgDigest();
        }
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message) {
        Map<String, Object> payload = new HashMap<>();
        payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_ID,
                message.getSessionType() == SessionTypeEnum.P2P ? message.getFromAccount() : message.getSessionId());
        payload.put(DemoMixPushMessageHandler.PAYLOAD_SESSION_TYPE, String.valueOf(message.getSessionType().ordinal()));
        return payload;
    }
}
