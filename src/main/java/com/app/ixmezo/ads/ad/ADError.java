package com.app.ixmezo.ads.ad;

/**
 * An ad load failure: a code from ADErrorCode (or the supplier's own) and a message.
 */
public class ADError {

    private final int errorCode;
    private final String errorMsg;

    public ADError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
