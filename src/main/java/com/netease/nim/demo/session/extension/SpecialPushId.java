/*
 * Holds the account ids of the push robot accounts, one for each kind of push: system notices, new
 * fans, visitors, likes and comments.
 */
package com.netease.nim.demo.session.extension;

/**
 * 消息类型、特殊账号类
 */
public class SpecialPushId {
    public static String notificationAccount = "robot_push_1";// 系统通知
    public static String PUSH_ROBOT_FANS = "robot_push_4";// 新粉丝
    public static String PUSH_ROBOT_VISITOR = "robot_push_5";// 新访客
    public static String PUSH_ROBOT_PRAISE = "robot_push_6";// 新赞
    public static String PUSH_ROBOT_COMMENT = "robot_push_7";// 新评论
}
