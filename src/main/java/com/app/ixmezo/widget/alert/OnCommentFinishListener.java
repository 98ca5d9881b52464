package com.app.ixmezo.widget.alert;

import com.app.ixmezo.bean.news.CommentObj;

/**
 * Callback receiving a finished CommentObj together with its position.
 */
public interface OnCommentFinishListener {
    void onFinish(CommentObj items, int position);
}
