package com.netease.nim.demo.contact;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;

/**
 * Contact setup: tapping a contact (or a sender's name in a chat) opens a private chat with them.
 */
public class ContactHelper {

    public static void init() {
        NimUIKit.setContactEventListener(new ContactEventListener() {
            @Override
            public void onItemClick(Context context, String account) {
                NimUIKit.startP2PSession(context, account);
            }

            @Override
            public void onAvatarClick(Context context, String account) {
                NimUIKit.startP2PSession(context, account);
            }
        });
    }
}
