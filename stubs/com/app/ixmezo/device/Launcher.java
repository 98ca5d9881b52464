package com.app.ixmezo.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The launcher: does the device's part and no more (not app code). It runs DeviceSession, which
 * starts the stand-in server and points the JVM's proxy settings at it (inside Robolectric's
 * sandbox, where the IM stand-in that the server also plays lives), starts the app as Android
 * would from the manifest and takes commands on stdin.
 * Robolectric loads its native graphics runtime itself (from nativeruntime-dist-compat).
 */
public class Launcher {
    public static void main(String[] args) throws Exception {
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
