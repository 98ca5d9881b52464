/*
 * App identifiers and keys for WeChat, QQ and Xiaomi push, plus the certificate names used for
 * Xiaomi and Huawei push.
 */
package com.app.ixmezo.constant;

/**
 * 第三方平台常量
 */
public class VendorConstant {
    //微信
    public static final String WECHAT_PUBLISH_ID = "WECHAT_APP_ID_PLACEHOLDER";
    public static final String WECHAT_APP_KEY = "WECHAT_APP_KEY_PLACEHOLDER";
    //QQ
    public static final String QQ_PUBLISH_ID = "QQ_APP_ID_PLACEHOLDER";
    //小米推送
    public static final String XIAOMI_APP_ID = "XIAOMI_APP_ID_PLACEHOLDER";
    public static final String XIAOMI_APP_KEY = "XIAOMI_APP_KEY_PLACEHOLDER";
    public static final String XIAOMI_CERTIFICATE_NAME = "XiaomiRelease";
    // 华为推送
    public static final String HUAWEI_CERTIFICATE_NAME = "HuaweiRelease";
}
