/*
 * Holds ad configuration values. These are numeric codes for ad sources and feed ad types, tag
 * strings, placement and app IDs kept in mutable static strings, and timing and count limits. The
 * millisecond values are built by multiplying minutes or seconds out to milliseconds.
 */
package com.app.ixmezo.constant;

/**
 * 主要用作广告管理的一些配置常量
 */

public class AdConstant {
    public static final String TAG_FEED = "__AD_FEED";
    public static final String TAG_SPLASH = "__AD_SPLASH";

    /**
     * Source codes are consecutive integers from 0 to 8, and each must stay distinct.
     */
    public static final int SOURCE_APP = 0;
    public static final int SOURCE_PM = 1;
    public static final int SOURCE_BXM = 2;
    public static final int SOURCE_TA = 3;
    public static final int SOURCE_GDT = 4;//广点通
    public static final int SOURCE_TOUTIAO = 5;//头条广告
    public static final int SOURCE_MTG = 6;
    public static final int SOURCE_MD = 7;//米动
    public static final int SOURCE_LONGYUN = 8;

    /*广点通相关Id*/
    public static String APP_ID = "YOUR_GDT_APP_ID";
    /**
     * These IDs, like APP_ID above, are non-final statics, so other code can reassign them at
     * runtime.
     */
    public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    public static String FEED_FOLLOW_POSITION_ID= "YOUR_FEED_FOLLOW_POSITION_ID";
    public static String FEED_HOT_POSITION_ID = "YOUR_FEED_HOT_POSITION_ID";

    public static int AD_TYPE_INVITE_FRIEND = 0;
    public static String AD_ACTION_WEB = "web";

    /*PM 广告相关Id*/
    public static String PM_AD_SPLASH = "YOUR_PM_AD_SPLASH_ID";
    public static String PM_AD_IMAGE = "YOUR_PM_AD_IMAGE_ID";
    public static String PM_AD_VIDEO = "YOUR_PM_AD_VIDEO_ID";
    public static String PM_AD_FIXED = "YOUR_PM_AD_FIXED_ID";

    /*MTG 相关Id*/
    public static String MTG_APP_KEY = "YOUR_MTG_APP_KEY";

    public static final int FEED_AD_BUFFER = 2;// 缓存广告容量(单位条)
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    public static final int FEED_AD_TIME_OUT = 30 * 60 * 1000; // 广告加载超时,30*60*1000
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, which is twenty minutes.
     */
    public static final int FEED_AD_INTERVAL = 20 * 60 * 1000;// 广告插入间隔 20*60*1000
    /**
     * 3 * 60 * 1000 = 180,000 ms, which is three minutes.
     */
    public static final int SPLASH_AD_SHOW_INTERVAL_ENTER_FOREGROUND_DEFAULT = 3 * 60 * 1000;// 广告每隔多久展示一次
    public static final int SPLASH_AD_FETCH_DELAY = 3 * 1000;// 广告拉取延迟 3s

    /**
     * All three first-show times share the value -1.
     */
    public static final int FEED_AD_FIRST_SHOW_TIME = -1;
    public static final int SPLASH_AD_FIRST_SHOW_TIME = -1;
    public static final int DETAIL_AD_FIRST_SHOW_TIME = -1;
    // 信息流（非gif）广告类型
    public static final int TYPE_FEED_IMAGE = 1;
    // 信息流（video）广告类型
    public static final int TYPE_FEED_VIDEO = 2;

    //每次允许刷新广告的最短间隔
    public static final int MIN_INTERSTITIAL_AD_REQUEST_INTERVAL = 1 * 1000;
    //米动预加载延时
    public static final int MIDONG_INIT_DELAY = 1500;
    //每次刷新广告的个数
    public static final int FEED_LOAD_COUNT_PER_REQUEST = 5;
}
