package com.app.ixmezo.business.news.collection;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.commenthisotry.CommentHistoryFragment;

/**
 * My comments, reached from the Me tab: the logged-in user's own list in a CommentHistoryFragment.
 */
public class MyCommentActivity extends MyListActivity {

    public static void actionShow(Context context) {
        show(context, MyCommentActivity.class);
    }

    @Override
    protected int titleRes() {
        return R.string.screens_my_comment;
    }

    @Override
    protected Fragment listOf(String authorId) {
        return CommentHistoryFragment.getFragment(authorId, true);
    }

    @Override
    protected String pageName() {
        return "VIEW_MY_COMMENT";
    }
}
