package com.app.ixmezo.third.meituan.walle;

/**
 * The APK holds no APK Signing Block (it is not signed with scheme v2 or later).
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
