package com.app.ixmezo.constant;

public interface AppConstant {

    int MAX_LINES = 9;///<<文字类、头像类 的最大显示行数
    /**
     * Text over 9 lines is cut to 7, so this value stays below MAX_LINES.
     */
    int LINES_OVER_MAX_LINES = 7;///<< 当 实际行数超过 [MAX_LINES] 行后   显示行数

    int MAX_PUBLISH_TEXT_LENGTH = 300;//<<< 字
    int MAX_PUBLISH_TEXT_NEWLINE = 30;//<<< 行
    /**
     * 50 MB is 52,428,800 bytes; the video limit is 104,857,600 bytes.
     */
    int MAX_PUBLISH_IMAGE_SIZE = 1024 * 1024 *50;//<<<50M  字节
    int MAX_PUBLISH_VIDEO_SIZE = 1024 * 1024 *100;//<<<100M 字节
    int MAX_PUBLISH_IMAGE_COUNT = 9;
    int MIN_PUBLISH_TEXT_LENGTH = 0;
    int MIN_TEXT_PUBLISH_TEXT_LENGTH = 5;//<<< 字

    int VIDEO_SHOW_SHARE_PLAY_POSITION = 20 * 1000;///< < 视频播放进度 达到 20s 时 显示分享


    int CONNECTION_TIME_OUT = 1000 * 15;
    int READ_TIME_OUT = 1000 * 15;
    int WRITE_TIME_OUT = 1000 * 15;

    int LIKE_VIBRATOR_DURATION = 60;                ///<<点赞震动持续时间 ms
    int LIKE_REQUEST_DELAY = 500;                 ///<<点赞网络请求的延迟 ms

    int CAROUSEL_DELAY = 5000;                  ///<<轮播图  ----默认轮播间隔时间 5s

    int LOADING_SHOW_DELAY = 300;                  ///<< 网络请求加载动画 在网络请求发起后 [LOADING_SHOW_DELAY]ms后在展示

    /**
     * One hour, 3,600,000 ms.
     */
    int HOT_SEARCH_CACHE_EXPIRATION =  1000 * 60 * 60;//热搜数据缓存过期时间
}
