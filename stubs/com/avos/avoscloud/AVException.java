// Stand-in for the LeanCloud SDK's AVException: why a query failed.
package com.avos.avoscloud;

public class AVException extends Exception {
    /** The stand-in's data could not be read. */
    public static final int OTHER_CAUSE = -1;

    private final int mCode;

    public AVException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
