/*
 * Extends the first progress style so the watch count and duration text views appear and disappear
 * together with the idle play icon.
 */
package com.app.ixmezo.business.news.autoplay.video.widget;

import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.autoplay.ViewFinder;

public class VideoWidgetFeedNormal extends VideoWidgetProgressStyle1 {
    private TextView mTvWatchNum;
    private TextView mTvDuration;

    public VideoWidgetFeedNormal(ViewFinder finder) {
        super(finder);
        mTvWatchNum = (TextView) finder.findViewById(R.id.vertical_show_time);
        mTvDuration = (TextView) finder.findViewById(R.id.vertical_duration);
    }

    /**
     * Called by the base updateView and by the idle controller listener, so both text views always
     * follow the icon.
     */
    @Override
    protected void setIdleWidgetIconVisibility(int visibility) {
        super.setIdleWidgetIconVisibility(visibility);
        mTvDuration.setVisibility(visibility);
        mTvWatchNum.setVisibility(visibility);
    }
}
