/*
 * Comment-row view holder that adds a public Handler, created on the constructing thread's Looper.
 */
package com.app.ixmezo.business.news.adapter;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 评论
 */

public class UserCommentViewHolder extends BaseViewHolder {
    public Handler mLikeHandler=new Handler();
    public UserCommentViewHolder(View view) {
        super(view);

    }
}
