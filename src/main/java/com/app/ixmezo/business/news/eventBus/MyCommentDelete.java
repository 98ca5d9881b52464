/*
 * Carries a string tag and an integer index as public fields set by the constructor.
 */
package com.app.ixmezo.business.news.eventBus;

/**
 * 我的评论删除事件
 */

public class MyCommentDelete {
   public String tag;
   public int index;

    public MyCommentDelete(String tag, int index) {
        this.tag = tag;
        this.index = index;
    }
}
