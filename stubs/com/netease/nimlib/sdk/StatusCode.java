// Stand-in for the NetEase IM SDK (NIM) enum com.netease.nimlib.sdk.StatusCode: the login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT
}
