/*
 * Carries a page of CommentObj.Comment replies along with a result string and three int fields.
 * These are a reply count, an isBottom flag and specialSecondPosition. The count is stored on its
 * own and is not computed from the list, so the two can differ. Every accessor stores or returns
 * the value as given.
 */
package com.app.ixmezo.bean.news;

import java.util.List;

public class SecondaryCommentResultObj {

    private String result;
    /**
     * Set independently of secondComment, so it need not equal secondComment.size().
     */
    private int secondCommentNum;
    private int isBottom;
    /**
     * A plain int with no range check against the list; it defaults to 0 when unset, so any use as
     * a list index needs bounds checking.
     */
    private int specialSecondPosition;
    private List<CommentObj.Comment> secondComment;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getSecondCommentNum() {
        return secondCommentNum;
    }

    public void setSecondCommentNum(int secondCommentNum) {
        this.secondCommentNum = secondCommentNum;
    }

    public int getIsBottom() {
        return isBottom;
    }

    public void setIsBottom(int isBottom) {
        this.isBottom = isBottom;
    }

    public int getSpecialSecondPosition() {
        return specialSecondPosition;
    }

    public void setSpecialSecondPosition(int specialSecondPosition) {
        this.specialSecondPosition = specialSecondPosition;
    }

    public List<CommentObj.Comment> getSecondComment() {
        return secondComment;
    }

    public void setSecondComment(List<CommentObj.Comment> secondComment) {
        this.secondComment = secondComment;
    }

}
