package com.app.pocketmoney.widget.alert;

import com.app.pocketmoney.bean.news.CommentObj;

public interface OnCommentFinishListener {
    void onFinish(CommentObj items, int position);
}
