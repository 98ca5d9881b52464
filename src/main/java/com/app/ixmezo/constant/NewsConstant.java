/*
 * Shared vocabulary for feed content. String keys cover content kind, list direction, list
 * filters, personal-page fragments and share channels. Int layout codes from 1 to 9 pick how a
 * feed item is drawn.
 */
package com.app.ixmezo.constant;

/**
 * 文章常量
 */
public class NewsConstant {
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_VIDEO = "video";

    public static final int TYPE_BIG_PICTURE_ARTICLE = 1; // 大图文
    public static final int TYPE_Small_PICTURE_ARTICLE = 2; // 小图文
    public static final int TYPE_THREE_PICTURE_ARTICLE = 3; // 三小图文
    public static final int TYPE_ARTICLE_QQBROWSER = 3; // QQ联运文章
    public static final int TYPE_VERTICAL_VIDEO = 4; // 竖版视频
    public static final int TYPE_HORIZONTAL_VIDEO = 5; // 横版视频
    public static final int TYPE_IMAGE = 6; // 图集
    public static final int TYPE_AVATAR_VERTICAL_VIDEO = 7; // 头像 + 竖版视频
    public static final int TYPE_AVATAR_HORIZONTAL_VIDEO = 8; // 头像 + 横版视频
    public static final int TYPE_TEXT = 9; // 文字

    public static final String ACTION_UP = "up";
    public static final String ACTION_DOWN = "down";

    public static final String ACTION_NEW = "new";
    public static final String ACTION_OLD = "old";

    /**
     * Filter keys for the personal activity lists: TYPE_ALL sits beside the three specific kinds
     * comment, like and mark.
     */
    public static final String TYPE_ALL = "all";
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_MARK = "mark";

    public static final String COMMENT_TYPE_MY = "myComment";

    //删除条目范围
    public static final int TYPE_DELETE_MIN = 1000;
    /**
     * Together with TYPE_DELETE_MIN these bound a span of integers from 1000 to 1100, well away
     * from the layout codes 1 to 9.
     */
    public static final int TYPE_DELETE_MAX = 1100;

    //个人页面收藏、评论、点赞
    public static final String FRAGMENT_TYPE_COMMENT = "fragment_comment";
    public static final String FRAGMENT_TYPE_PUSH = "fragment_push";
    public static final String FRAGMENT_TYPE_LIKE = "fragment_like";
    public static final String FRAGMENT_TYPE_COLLECTION = "fragment_collection";
    public static final String FRAGMENT_TYPE_PERSON = "fragment_person";

    //分享渠道
    public static final String SHARE_WXSessionPic = "WXSessionPic"; // 微信朋友
    public static final String SHARE_WXMomentPic = "WXMomentPic"; // 微信朋友圈
    public static final String SHARE_QQSessionPic = "QQSessionPic"; // QQ好友
    public static final String SHARE_QQzone = "qqzone"; // QQ空间
    public static final String SHARE_COPY_LINK = "copyLink"; // 复制链接


}
