package com.app.ixmezo.device;

import android.os.SystemClock;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.time.Instant;

/**
 * Stands in for the device's clock at power-on under Robolectric (not app code): before the
 * Application is created, the device's wall clock is set to the machine's time, as a phone's is
 * when an app starts (Robolectric's own starts in 1970). Registered in META-INF/services.
 */
public class DeviceClock implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }
}
