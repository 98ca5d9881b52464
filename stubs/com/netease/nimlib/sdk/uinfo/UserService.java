// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.uinfo.UserService.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserService {
    /** The known profile of an account; an account with no profile shows its id as its name. */
    UserInfo getUserInfo(String account);
}
