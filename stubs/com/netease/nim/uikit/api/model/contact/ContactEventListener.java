// Stand-in for the NetEase IM UI kit interface
// com.netease.nim.uikit.api.model.contact.ContactEventListener: what a tap on a contact does.
package com.netease.nim.uikit.api.model.contact;

import android.content.Context;

public interface ContactEventListener {
    void onItemClick(Context context, String account);

    void onAvatarClick(Context context, String account);
}
