/*
 * Holds the login vocabulary shared across the app. LoginState names success and failure outcomes
 * for three stages: init login, login and third-party login. LoginType names the three sign-in
 * channels. The SOURCE_ strings tag which screen or action led to a login.
 */
package com.app.ixmezo.constant;

/**
 * 登录常量
 */
public class LoginConstant {
    public enum LoginState { INIT_LOGIN_SUCCESS, INIT_LOGIN_FAILURE, LOGIN_SUCCESS, LOGIN_FAILURE, LOGIN_THIRD_SUCCESS, LOGIN_THIRD_FAILURE }

    /**
     * Both access-mode strings equal the name() of the matching LoginType constant, so
     * LoginType.WECHAT.name() compares equal to ACCESS_MODE_WECHAT.
     */
    public static final String ACCESS_MODE_WECHAT = "WECHAT";
    public static final String ACCESS_MODE_QQ = "QQ";
    public enum LoginType { WECHAT, QQ, PHONE }

    // 登录来源
    public static final String SOURCE_RELOGIN = "relogin"; // 重新登录
    public static final String SOURCE_ME_TAB = "me_tab"; // Tab“我的”
    public static final String SOURCE_PUBLISH = "publish"; // 发布
    public static final String SOURCE_PRAISE = "praise"; // 点赞
    public static final String SOURCE_TREAD = "tread"; // 踩
    public static final String SOURCE_ATTENTION = "attention"; // 关注
    public static final String SOURCE_COMMENT = "comment"; // 评论
    public static final String SOURCE_COLLECTION = "collection"; // 收藏与取消收藏
    public static final String SOURCE_COMMENT_PRAISE = "comment_praise"; // 评论点赞
    public static final String SOURCE_PERSON_ATTENTION = "person_attention"; // 个人页关注
    public static final String SOURCE_HEADER_TOP = "header_top"; // 头条置顶
    public static final String SOURCE_FLOAT_TASK = "float_task"; // 悬浮框弹出
    public static final String SOURCE_TASK_CENTER = "task_center"; // 任务中心
    public static final String SOURCE_IM_RED_PACKET = "luckymoney_msg"; // IM红包
    public static final String SOURCE_WEB_VIEW = "web_view"; // 网页
    public static final String SOURCE_REWARD_VIDEO_AD = "reward_video_ad"; // 激励视频广告


}
