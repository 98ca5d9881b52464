// Stand-in for the NetEase IM UI kit interface com.netease.nim.uikit.api.model.user.IUserInfoProvider.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {
    UserInfo getUserInfo(String account);
}
