// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.auth.AuthServiceObserver.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
