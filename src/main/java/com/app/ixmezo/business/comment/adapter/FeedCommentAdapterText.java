/*
 * Comment adapter for articles. The first and second headers are holders built by the caller and
 * returned without inflating anything. The second footer is inflated from feed_comment_footer and
 * tagged with the comments-closed style. Footer styles, the footer listener and deletion come from
 * FeedCommentAdapterFooter.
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

/**
 * 文章列表
 */
public class FeedCommentAdapterText extends FeedCommentAdapterFooter {

    /**
     * Built by the caller and returned as the first header on every call.
     */
    private final RViewHolder topViewHolder;
    /**
     * Second header built by the caller.
     */
    private final RViewHolder mHeader2;

    public FeedCommentAdapterText(Activity context, NewsObj.Item newsItem, RViewHolder topViewHolder, RViewHolder header2, OnRefreshListener footerListener, TextView tvHotComments) {
        super(context, newsItem, footerListener, tvHotComments);
        this.topViewHolder = topViewHolder;
        mHeader2 = header2;
    }

    @Override
    protected RViewHolder getHeader1Holder(ViewGroup parent) {
        return topViewHolder;
    }

    @Override
    protected void refreshHeader1(RViewHolder holder, int position) {
    }

    @Override
    protected
    RViewHolder getHeader2Holder(ViewGroup parent) {
        return mHeader2;
    }

    @Override
    protected void refreshHeader2(RViewHolder holder, int position) {
        TextView tvHotComments = (TextView) holder.getView(R.id.tvHotComments);
        TextView tvLikeNum = holder.tv(R.id.tvLikeNum);
        TextView tvForwardNum = holder.tv(R.id.tvForwardNum);
        TextView tvDislikeNum = holder.tv(R.id.tvDislikeNum);
        TextView tvComments = holder.tv(R.id.tvComments);
    }

    @Override
    protected RViewHolder getFooter2Holder(ViewGroup parent) {
        View footerView = inflateView(parent, R.layout.feed_comment_footer);
        // Tagged with the comments-closed style; refreshFooter2 leaves the inflated layout as it
        // is.
        return new RViewHolder(footerView, mContext, FOOTER_STYLE_COMMENT_FORBIDDEN);
    }

    @Override
    protected void refreshFooter2(RViewHolder holder, int position) {
    }

}
