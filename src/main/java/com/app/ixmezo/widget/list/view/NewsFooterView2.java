package com.app.ixmezo.widget.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Load-more footer of the news lists: a spinner with the load text while loading, "no more" once
 * the list has no more data.
 */
public class NewsFooterView2 extends LinearLayout implements RefreshFooter {

    private TextView mTvText;
    private ProgressBar mProgress;
    private String mLoadText;
    private boolean mNoMoreData;

    public NewsFooterView2(Context context) {
        super(context);
        init();
    }

    public NewsFooterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.news_footer_view2, this);
        mTvText = (TextView) findViewById(R.id.newsFooterText);
        mProgress = (ProgressBar) findViewById(R.id.newsFooterProgress);
        mLoadText = getContext().getString(R.string.news_footer_loading);
        mTvText.setText(mLoadText);
    }

    /**
     * The text shown while loading.
     */
    public void setLoadText(String text) {
        mLoadText = text;
        if (!mNoMoreData) {
            mTvText.setText(text);
        }
    }

    public View getView() {
        return this;
    }

    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        if (!mNoMoreData) {
            mProgress.setVisibility(VISIBLE);
            mTvText.setText(mLoadText);
        }
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        mProgress.setVisibility(GONE);
        return 0;
    }

    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mProgress.setVisibility(GONE);
        mTvText.setText(noMoreData ? getContext().getString(R.string.news_footer_no_more) : mLoadText);
        return true;
    }
}
