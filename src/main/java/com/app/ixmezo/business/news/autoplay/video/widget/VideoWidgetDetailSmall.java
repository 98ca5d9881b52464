/*
 * Adds nothing to VideoWidgetProgressStyle2 and uses its controller and progress bar behaviour
 * unchanged.
 */
package com.app.ixmezo.business.news.autoplay.video.widget;

import com.app.ixmezo.business.news.autoplay.ViewFinder;

public class VideoWidgetDetailSmall extends VideoWidgetProgressStyle2 {
    public VideoWidgetDetailSmall(ViewFinder finder) {
        super(finder);
    }
}
