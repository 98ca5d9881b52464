package com.app.ixmezo.bean.news;

public class CommentResultObj {
    private String result;
    private CommentObj.Comment comment;

    public String getResult() {
        return result;
    }

    public CommentObj.Comment getComment() {
        return comment;
    }
}
