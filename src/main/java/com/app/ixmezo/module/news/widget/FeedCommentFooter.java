package com.app.ixmezo.module.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;

/**
 * The footer under a comment list: loading, no more data, tap to load more, empty (tap to
 * comment) or comments closed. The item height is the height of the comment rows above it; while
 * that is under the default height the footer fills the rest, so the comments can scroll to the
 * top; at Integer.MAX_VALUE it only wraps its content.
 */
public class FeedCommentFooter extends FrameLayout {

    public interface OnMoreClickListener {
        void onNoMoreClick(TextView textView, ProgressBar progressBar);
    }

    /**
     * Default height: the screen height less the title and bottom bars.
     */
    public static int sDefaultHeight;

    private int mDefaultHeight;
    private int mItemHeight = Integer.MAX_VALUE;
    private int mNoMoreLayoutId = R.layout.feed_comment_footer_no_more;

    public FeedCommentFooter(Context context) {
        super(context);
        init();
    }

    public FeedCommentFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (sDefaultHeight == 0) {
            sDefaultHeight = getResources().getDisplayMetrics().heightPixels
                    - 2 * getResources().getDimensionPixelSize(R.dimen.feed_comment_footer_bar_height);
        }
        mDefaultHeight = sDefaultHeight;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        showLoadingView();
    }

    public void setDefaultHeight(int defaultHeight) {
        mDefaultHeight = defaultHeight;
    }

    public void setNoMoreLayoutId(int layoutId) {
        mNoMoreLayoutId = layoutId;
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    public int getCurrentUseItemHeight() {
        return mItemHeight;
    }

    /**
     * Applies the item height to the view now shown.
     */
    public void updateCurrentView() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = mItemHeight >= mDefaultHeight ? ViewGroup.LayoutParams.WRAP_CONTENT
                : Math.max(mDefaultHeight - mItemHeight, 0);
        setLayoutParams(lp);
    }

    public void showLoadingView() {
        show(R.layout.feed_comment_footer_loading);
    }

    public void showNoMoreDataView() {
        show(mNoMoreLayoutId);
    }

    /**
     * loadMore: the tap loads more; else the tap retries after a failed load.
     */
    public void showClickLoadMoreView(final OnMoreClickListener listener, boolean loadMore) {
        View view = show(R.layout.feed_comment_footer_click_more);
        final TextView tv = (TextView) view.findViewById(R.id.feedCommentFooterMoreText);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.feedCommentFooterMoreProgress);
        tv.setText(loadMore ? R.string.feed_comment_footer_click_more : R.string.feed_comment_footer_retry);
        pb.setVisibility(GONE);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNoMoreClick(tv, pb);
                }
            }
        });
    }

    public void showEmptyView(View.OnClickListener listener) {
        show(R.layout.feed_comment_footer_empty).setOnClickListener(listener);
    }

    public void showCommentForbiddenView() {
        show(R.layout.feed_comment_footer_forbidden);
    }

    private View show(int layoutId) {
        removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view);
        updateCurrentView();
        return view;
    }
}
