// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.uinfo.model.UserInfo.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
