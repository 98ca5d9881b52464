package com.app.ixmezo.third.meituan.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Reads the install channel from the app's own APK.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * The channel, or null when the APK carries none (or can't be read).
     */
    public static String getChannel(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        ChannelInfo channelInfo = ChannelReader.get(new File(info.sourceDir));
        return channelInfo == null ? null : channelInfo.getChannel();
    }
}
