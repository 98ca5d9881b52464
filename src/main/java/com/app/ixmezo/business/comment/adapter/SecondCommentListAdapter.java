/*
 * Comment list adapter whose rows are all drawn by a single ItemProviderComment. The provider gets
 * the host item, the host comment, the origin-feed flag, the performer, and a callback that
 * reports whether a comment is the first or last entry of the adapter's current data.
 */
package com.app.ixmezo.business.comment.adapter;

import android.content.Context;

import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.holder.CommentViewHolder;
import com.app.ixmezo.business.comment.holder.ItemProviderComment;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.ixmezo.utils.CheckUtils;

import java.util.List;

/**
 * 评论适配器
 */
public class SecondCommentListAdapter extends MultipleItemRvAdapter<CommentObj.Comment, CommentViewHolder> {
    public static final int TYPE_ITEM = 1;
    private final Context mContext;
    private final boolean mShowCheckOriginFeed;
    private final CommentObj.Comment mHostComment;
    private final NewsObj.Item mHostItem;


    private final ItemProviderComment.CommentPerformer mCommentPerformer;


    public SecondCommentListAdapter(Context context, NewsObj.Item hostItem, CommentObj.Comment hostComment,
                                    boolean showCheckOriginFeed,
                                    ItemProviderComment.CommentPerformer commentPerformer) {
        // The adapter starts with no data, so the first and last checks return false until data is
        // set.
        super(null);
        mContext = context;
        mHostComment = hostComment;
        mHostItem = hostItem;
        mShowCheckOriginFeed = showCheckOriginFeed;
        mCommentPerformer = commentPerformer;
        // The fields must be assigned before this call, because it leads to registerItemProvider,
        // which passes them to the provider.
        finishInitialize();
    }

    @Override
    protected int getViewType(CommentObj.Comment comment) {
        return TYPE_ITEM;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ItemProviderComment(TYPE_ITEM, mHostItem, mHostComment, mShowCheckOriginFeed, new CommentInfoProvider() {
            @Override
            public boolean isFirstItem(CommentObj.Comment comment) {
                List<CommentObj.Comment> items = getData();
                // The check uses reference identity, so an equal but distinct comment object does
                // not count as first.
                return !CheckUtils.isEmpty(items) && items.get(0) == comment;
            }

            @Override
            public boolean isLastItem(CommentObj.Comment comment) {
                List<CommentObj.Comment> items = getData();
                // With three items, only the object at index 2 counts as last.
                return !CheckUtils.isEmpty(items) && items.get(items.size() - 1) == comment;
            }
        }, mCommentPerformer));
    }
}
