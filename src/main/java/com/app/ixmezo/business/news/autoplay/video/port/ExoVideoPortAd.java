/*
 * Adds no behaviour of its own to ExoVideoPortBase, so it gets the base attach, detach,
 * progress-bar and end-state handling unchanged.
 */
package com.app.ixmezo.business.news.autoplay.video.port;

import android.content.Context;

import com.app.ixmezo.business.news.autoplay.ViewFinder;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;

public class ExoVideoPortAd extends ExoVideoPortBase {

    public ExoVideoPortAd(Context context, ViewFinder finder, VideoWidget widget) {
        super(context, finder, widget);
    }

}
