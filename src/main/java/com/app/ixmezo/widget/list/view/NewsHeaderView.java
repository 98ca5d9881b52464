package com.app.ixmezo.widget.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Pull-to-refresh header of the news lists: "pull to refresh", then a spinner with "refreshing"
 * while the refresh runs, then "refreshed".
 */
public class NewsHeaderView extends LinearLayout implements RefreshHeader {

    private TextView mTvText;
    private ProgressBar mProgress;

    public NewsHeaderView(Context context) {
        super(context);
        init();
    }

    public NewsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.news_header_view, this);
        mTvText = (TextView) findViewById(R.id.newsHeaderText);
        mProgress = (ProgressBar) findViewById(R.id.newsHeaderProgress);
    }

    public View getView() {
        return this;
    }

    /**
     * Called as the pull moves; percent 1 is the refresh height.
     */
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            mProgress.setVisibility(GONE);
            mTvText.setText(percent >= 1f ? R.string.news_header_release : R.string.news_header_pull);
        }
    }

    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        mProgress.setVisibility(VISIBLE);
        mTvText.setText(R.string.news_header_refreshing);
    }

    /**
     * Returns how long, in ms, the finished state stays before the header closes.
     */
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgress.setVisibility(GONE);
        mTvText.setText(success ? R.string.news_header_finish : R.string.news_header_failed);
        return 300;
    }
}
