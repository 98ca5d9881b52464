/*
 * Adds a footer row to the comment adapter whose look is picked by footerStyle (no more, click to
 * load more, empty, loading, or comments closed) and handles deleting comments. Footer clicks and
 * deletions are reported through footerListener: onFooterViewClick(0) for load more,
 * onFooterViewClick(1) from the empty view, and onFirstCommentDelete after a deletion. footerStyle
 * and mItemLength are read on every bind of the footer, so callers set them and then have the
 * footer row rebound. When a deletion removes the last comment of both lists, the style switches
 * to empty before the rows are updated.
 */
package com.app.ixmezo.business.comment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.module.news.callback.OnRefreshListener;
import com.app.ixmezo.module.news.widget.FeedCommentFooter;

/**
 * 带底部布局的列表
 */
public abstract class FeedCommentAdapterFooter extends FeedCommentAdapterBase {
    /**
     * 没有更多了
     */
    public static final int FOOTER_STYLE_NO_MORE = 1;
    /**
     * 只添加点击加载更多的底部
     */
    public static final int FOOTER_STYLE_CLICK_MORE = 2;
    /**
     * 空布局显示
     */
    public static final int FOOTER_STYLE_EMPTY = 3;

    /**
     * 加载中
     */
    public static final int FOOTER_STYLE_LOADING = 4;
    /**
     * 评论关闭
     */
    public static final int FOOTER_STYLE_COMMENT_FORBIDDEN = 5;

    private OnRefreshListener footerListener;
    /**
     * Starts at 0, which matches no constant, so the footer shows the loading view until a style
     * is set.
     */
    protected int footerStyle;
    /**
     * Passed to the footer as its item height on each bind.
     */
    private int mItemLength;
    /**
     * Header text that is refreshed after each deletion.
     */
    private TextView mTvHotComments;

    public FeedCommentAdapterFooter(Activity context, NewsObj.Item newsItem, OnRefreshListener refreshListener, TextView tvHotComments) {
        super(context, newsItem);
        this.footerListener = refreshListener;
        this.mTvHotComments = tvHotComments;
    }

    @Override
    protected RViewHolder getFooter1Holder(ViewGroup parent) {
        // The inflated root must be a FeedCommentFooter, because refreshFooter1 casts
        // holder.itemView to it.
        View footerView = inflateView(parent, R.layout.news_comment_foot2);
        return new RViewHolder(footerView, mContext, FOOTER_STYLE_LOADING);
    }

    @Override
    protected void refreshFooter1(RViewHolder holder, int position) {
        FeedCommentFooter footer = (FeedCommentFooter) holder.itemView;
        footer.setItemHeight(mItemLength);
        switch (footerStyle) {
            case FOOTER_STYLE_NO_MORE:
                footer.showNoMoreDataView();
                break;
            case FOOTER_STYLE_CLICK_MORE:
                footer.showClickLoadMoreView(new FeedCommentFooter.OnMoreClickListener() {
                    @Override
                    public void onNoMoreClick(TextView tv, ProgressBar pb) {
                        // The footer shows the loading text and progress bar at once, before the
                        // listener starts the load with code 0.
                        tv.setText(R.string.load_more);
                        pb.setVisibility(View.VISIBLE);
                        if (footerListener != null) {
                            footerListener.onFooterViewClick(0);
                        }
                    }
                }, true);
                break;
            case FOOTER_STYLE_EMPTY:
                footer.showEmptyView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footerListener != null) {
                            footerListener.onFooterViewClick(1);
                        }
                    }
                });
                break;
            case FOOTER_STYLE_COMMENT_FORBIDDEN:
                footer.showCommentForbiddenView();
                break;
            case FOOTER_STYLE_LOADING:
            // Covers the loading style and any unknown value, including the initial 0.
            default:
                footer.showLoadingView();
                break;
        }
    }

    @Override
    protected void deleteCommentInRecyclerView(CommentObj.Comment comment) {
        boolean needChangeToEmpty = false;
        // Empties the footer only when this deletion leaves both lists empty: for example, hot
        // list empty and new list holding exactly this comment. Matching is by reference, so the
        // same instance must be passed in.
        if (mHotList.isEmpty() || mNewList.isEmpty()) {
            if (mHotList.isEmpty()) {
                if (mNewList.size() == 1 && mNewList.get(0) == comment) {
                    needChangeToEmpty = true;
                    footerStyle = FeedCommentAdapterFooter.FOOTER_STYLE_EMPTY;
                }
            } else {
                if (mNewList.isEmpty() && mHotList.size() == 1 && mHotList.get(0) == comment) {
                    needChangeToEmpty = true;
                    footerStyle = FeedCommentAdapterFooter.FOOTER_STYLE_EMPTY;
                }
            }
        }
        // footerStyle is already set, so the rebinding done on removal can show the empty footer.
        removeCommentAndNotify(comment, needChangeToEmpty);
        updateTopBandText(mTvHotComments);
        // Called after each deletion handled here, whatever the comment's position.
        onFirstCommentDeleteDone();
    }

    @Override
    protected void onDeleteFailure(RViewHolder holder, CommentObj.Comment comment, int position, int errorCode) {
        // Every errorCode gets the same network-error toast.
        ToastPm.showNetworkErrorToast();
    }

    private void onFirstCommentDeleteDone() {
        if (footerListener != null) {
            footerListener.onFirstCommentDelete();
        }
    }

    /**
     * Does not notify the adapter; the footer shows the new style only when it is next bound.
     */
    public void setFooterStyle(int footerStyle) {
        this.footerStyle = footerStyle;
    }

    public int getFooterStyle() {
        return footerStyle;
    }

    public void setFooterListener(OnRefreshListener refreshListener) {
        this.footerListener = refreshListener;
    }

    public void setItemLength(int itemLength) {
        this.mItemLength = itemLength;
    }

    public int getItemLength() {
        return mItemLength;
    }
}
