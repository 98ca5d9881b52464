/*
 * Adds nothing to VideoWidgetProgressStyle1 and uses its controller and progress bar behaviour
 * unchanged.
 */
package com.app.ixmezo.business.news.autoplay.video.widget;

import com.app.ixmezo.business.news.autoplay.ViewFinder;

public class VideoWidgetDetailBig extends VideoWidgetProgressStyle1 {
    public VideoWidgetDetailBig(ViewFinder finder) {
        super(finder);
    }
}
