// Stand-in for the old WeChat SDK's BaseReq: a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** Handed back unchanged in the response's transaction. */
    public String transaction;

    /** The command: 1 login (SendAuth), 2 share (SendMessageToWX), 5 pay (PayReq). */
    public abstract int getType();
}
