/*
 * Loads the native library jniutils-lib and exposes two native calls: a device identifier built
 * from a parameter, and an emulator check.
 */
package com.app.ixmezo.utils;

/**
 * 调用原生的C或C++库
 */
public class JNIUtils {

    static {
        // Runs once, the first time the class is used; if the library cannot be loaded, class
        // setup fails with UnsatisfiedLinkError.
        System.loadLibrary("jniutils-lib");
    }

    /**
     * 设备标识
     */
    public static native String getUDID(String para);

    /**
     * 判断是否为模拟器
     */
    public static native boolean detectEmulator();
}
