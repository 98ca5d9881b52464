/*
 * Integer codes that tell apart three kinds of custom IM notification: session, notification bar,
 * and home-page task.
 */
package com.app.ixmezo.constant;

/**
 * IM 常量
 */

public class MessageConstant {

    public static int CUSTOM_NOTIFICATION_TYPE_SESSION = 0; // 会话相关通知

    public static int CUSTOM_NOTIFICATION_TYPE_NOTIFICATION = 1; //通知栏相关通知

    public static int CUSTOM_NOTIFICATION_TYPE_HOME_TASK = 2; // 任务相关通知,直接显示在首页
}
