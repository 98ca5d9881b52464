package com.app.ixmezo.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * A page of comments: the hot and the new list; specialComment holds the index in each list of the comment to scroll to, or -1.
 */
public class CommentObj {
    private String result;
    private List<Comment> hotComment;
    private List<Comment> newComment;
    private SpecialComment specialComment;
    private int isBottom;

    public String getResult() {
        return result;
    }

    public List<Comment> getHotComment() {
        return hotComment;
    }

    public List<Comment> getNewComment() {
        return newComment;
    }

    public SpecialComment getSpecialComment() {
        return specialComment;
    }

    public int getIsBottom() {
        return isBottom;
    }

    public static class Comment implements Serializable {
        private String id;
        private String content;
        private List<NewsObj.Item.ImageInfo> images;
        private String fromAuthorId;
        private String fromName;
        private String fromIcon;
        private String toAuthorId;
        private String toName;
        private int role;
        private int isPraise;
        private int upNum;
        private int bestComment;
        private int isMyComment;
        private int secondCommentCount;
        private long createdAt;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public List<NewsObj.Item.ImageInfo> getImages() {
            return images;
        }

        public String getFromAuthorId() {
            return fromAuthorId;
        }

        public String getFromName() {
            return fromName;
        }

        public String getFromIcon() {
            return fromIcon;
        }

        public String getToAuthorId() {
            return toAuthorId;
        }

        public String getToName() {
            return toName;
        }

        public int getRole() {
            return role;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public int getUpNum() {
            return upNum;
        }

        public int getBestComment() {
            return bestComment;
        }

        public int getIsMyComment() {
            return isMyComment;
        }

        public int getSecondCommentCount() {
            return secondCommentCount;
        }

        public long getCreatedAt() {
            return createdAt;
        }
    }

    public static class SpecialComment {
        private int hotComment;
        private int newComment;

        public int getHotComment() {
            return hotComment;
        }

        public int getNewComment() {
            return newComment;
        }
    }
}
