/*
 * Keeps display state for each comment, keyed by comment id and created on first request;
 * subclasses say whether a comment is first or last.
 */
package com.app.ixmezo.business.comment.adapter;

import android.support.annotation.NonNull;

import com.app.ixmezo.bean.news.CommentObj;

import java.util.HashMap;
import java.util.Map;

public abstract class CommentInfoProvider {
    private Map<String, CommentState> mMap = new HashMap<>();

    @NonNull
    public CommentState stableGetCommentState(CommentObj.Comment item) {
        CommentState commentState = get(item);
        if (commentState == null) {
            commentState = new CommentState();
            mMap.put(item.getId(), commentState);
        }
        return commentState;
    }

    private CommentState get(CommentObj.Comment item) {
        return mMap.get(item.getId());
    }

    abstract public boolean isFirstItem(CommentObj.Comment item);

    abstract public boolean isLastItem(CommentObj.Comment item);

    public static class CommentState {
        /**
         * Starts at -1 until a caller stores a measured count.
         */
        public int lineCount = -1;
        public boolean isExpanded;
    }
}
