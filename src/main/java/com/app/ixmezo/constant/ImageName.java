/*
 * Fixed base names for the invite, QR-code, avatar, lucky-money and share-task images, so every
 * class that saves or loads those images refers to the same names.
 */
package com.app.ixmezo.constant;

/**
 * 图片名称
 */
public class ImageName {
    public static final String RedDetail = "share_red_detail";   // 邀请图片路径

    public static final String QRCODE = "share_qr_code";   // 二维码图片

    public static final String NEWS_INVITE_SHARE = "news_invite_share";        // 邀请分享图片路径

    public static final String AVATAR = "user_avatar";              // 头像图片名称

    public static final String LUCKY_MONEY = "share_lucky_money";   //创客界面生成红包截图路径

    public static final String SHARE_TASK_WECHAT_MOMENT_QRCODE = "share_task_wechat_moment_qrcode";   //分享任务朋友圈二维码

    public static final String SHARE_TASK_WECHAT_SESSION_QRCODE = "share_task_wechat_session_qrcode";   //分享任务微信会话二维码
}
