/*
 * Holds a result string and a single CommentObj.Comment. SecondaryCommentResultObj uses the same
 * field name for a list of comments, so the two types are not interchangeable.
 */
package com.app.ixmezo.bean.news;

public class SecondCommentResultObj {

    private String result;
    private CommentObj.Comment secondComment;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public CommentObj.Comment getSecondComment() {
        return secondComment;
    }

    public void setSecondComment(CommentObj.Comment secondComment) {
        this.secondComment = secondComment;
    }


}
