/*
 * Stand-in for BDVideoPlayer (com.boredream.bdvideoplayer.utils.DisplayUtils). Only the members the app uses.
 */
package com.boredream.bdvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class DisplayUtils {
    /** Landscape becomes portrait and portrait landscape. */
    public static void toggleScreenOrientation(Activity activity) {
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
