/*
 * Comment adapter for videos. Both header rows are holders made by the caller and returned as they
 * are, so their content is kept outside this adapter. The second footer is inflated from
 * feed_comment_footer with the comments-closed style tag. Holder attach and detach events are also
 * passed to an optional OnViewAttachListener, which lets the caller react as rows enter and leave
 * the window.
 */
package com.app.ixmezo.business.comment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.module.news.callback.OnRefreshListener;
import com.app.ixmezo.module.news.callback.OnViewAttachListener;

/**
 * 视频评论
 */
public class FeedCommentAdapterVideo extends FeedCommentAdapterFooter {
    /**
     * Caller-built first header, returned on every request instead of inflating one.
     */
    private final RViewHolder topViewHolder;
    private final OnViewAttachListener mViewAttachListener;
    /**
     * Caller-built second header.
     */
    private final RViewHolder headerHolder2;

    public FeedCommentAdapterVideo(Activity context, NewsObj.Item newsItem, RViewHolder topViewHolder, RViewHolder headerHolder2, OnRefreshListener footerListener, OnViewAttachListener viewAttachListener, TextView tvHotComments) {
        super(context, newsItem, footerListener, tvHotComments);
        this.topViewHolder = topViewHolder;
        mViewAttachListener = viewAttachListener;
        this.headerHolder2 = headerHolder2;
    }

    @Override
    protected RViewHolder getHeader1Holder(ViewGroup parent) {
        return topViewHolder;
    }

    @Override
    protected void refreshHeader1(RViewHolder holder, int position) {
    }

    @Override
    protected RViewHolder getHeader2Holder(ViewGroup parent) {
        return headerHolder2;
    }

    @Override
    protected void refreshHeader2(RViewHolder holder, int position) {
        TextView tvHotComments = (TextView) holder.getView(R.id.tvHotComments);
        TextView tvLikeNum = holder.tv(R.id.tvLikeNum);
        TextView tvForwardNum = holder.tv(R.id.tvForwardNum);
    }

    @Override
    protected RViewHolder getFooter2Holder(ViewGroup parent) {
        View footerView = inflateView(parent, R.layout.feed_comment_footer);
        // Tagged with the comments-closed style; refreshFooter2 leaves it as inflated.
        return new RViewHolder(footerView, mContext, FOOTER_STYLE_COMMENT_FORBIDDEN);
    }

    @Override
    protected void refreshFooter2(RViewHolder holder, int position) {
    }

    @Override
    public void onViewAttachedToWindow(RViewHolder holder) {
        // Base handling first, then the listener.
        super.onViewAttachedToWindow(holder);
        if (mViewAttachListener != null) {
            mViewAttachListener.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RViewHolder holder) {
        // Forwards detach events to the listener when one was given.
        if (mViewAttachListener != null) {
            mViewAttachListener.onViewDetachedFromWindow(holder);
        }
    }
}
