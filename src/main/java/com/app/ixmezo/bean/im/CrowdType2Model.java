/*
 * Public-field record that combines author details, a NewsObj.Item, comment ids and the comment
 * content with its images.
 */
package com.app.ixmezo.bean.im;

import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;

import java.util.List;

public class CrowdType2Model {

    public String id;

    public String icon;

    public String nickname;

    public String receiveType;

    public String userId;

    public int role;

    public String time;

    public NewsObj.Item item;

    public String commentId;

    public String secondCommentId;

    public int type;

    public CommentObj.Comment lastComment;

    /**
     * Comment and Image are non-static inner classes, so creating one needs an enclosing instance,
     * as in new CrowdType2Model().new Comment().
     */
    public class Comment {
        public List<Image> image;

        public String content;

        public class Image {
            public String image;
            public int height;
            public int width;
        }
    }

    public Comment comment;
}
