/*
 * Holds a result string and a list of CommentItem records, each with author details, the post and
 * two CommentObj.Comment values.
 */
package com.app.ixmezo.bean.im;

import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;

import java.io.Serializable;
import java.util.List;

public class MyCommentObjIm implements Serializable {
    public String result;
    public List<CommentItem> data;

    /**
     * CommentItem is static, so it can be created without a MyCommentObjIm instance.
     */
    public static class CommentItem {
        public String authorId;
        public String icon;
        public String nickname;
        public int role;
        public String id;
        public String commentType;
        public String time;
        public String receiveType;

        //评论的帖子
        public NewsObj.Item item;
        //回复的评论
        public CommentObj.Comment lastComment;
        //最后一次回复
        public CommentObj.Comment comment;
    }
}
