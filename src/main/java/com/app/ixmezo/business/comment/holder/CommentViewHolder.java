/*
 * Comment row holder that gives each row its own Handler, bound to the creating thread's Looper.
 */
package com.app.ixmezo.business.comment.holder;

import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class CommentViewHolder extends BaseViewHolder {
    public Handler mHandler = new Handler();

    public CommentViewHolder(View view) {
        super(view);
    }
}
