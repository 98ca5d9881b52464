/*
 * Groups the string constants that name analytics events, their parameter keys, screen
 * identifiers, timed events and enumerated parameter values, so callers share one literal instead
 * of retyping it. The outer interface declares no fields of its own. Each nested interface is a
 * separate namespace, reached as EventPm.Event.X, EventPm.Param.X and so on. Every interface field
 * is implicitly public, static and final and is set from a literal, so each is a compile-time
 * constant that the compiler copies into every class that reads it; a changed value therefore
 * reaches callers only after they are recompiled. There are no methods, no mutable state and no
 * required call order.
 */
package com.app.ixmezo.constant;

/**
 * Acts only as a container. Because member types are inherited, a class that implements EventPm
 * can write Event.X without the EventPm prefix. Qualified references work the same without
 * implementing anything.
 */
public interface EventPm {
    /**
     * Each event value is the identifier's own upper-case spelling, so the string that is sent
     * matches the constant name. Editing a value changes what downstream consumers receive, while
     * renaming only the identifier does not. Since the identifiers are unique, the values are
     * unique within this interface. That matters where they serve as switch case labels, because
     * two equal constant labels in one switch fail to compile.
     */
    interface Event {
        String VIDEO_PAUSE_CLICK                   = "VIDEO_PAUSE_CLICK";
        String VIDEO_REPLAY_CLICK                  = "VIDEO_REPLAY_CLICK";
        String VIDEO_SOUND_CLICK                   = "VIDEO_SOUND_CLICK";
        String SEARCH_BUTTON_CLICK                 = "SEARCH_BUTTON_CLICK";
        String SEARCH_BAR_CLICK                    = "SEARCH_BAR_CLICK";
        String SEARCH_HISTORY_CLICK                = "SEARCH_HISTORY_CLICK";
        String SEARCH_HISTORY_CLEAR                = "SEARCH_HISTORY_CLEAR";
        String SEARCH_HOT_CLICK                    = "SEARCH_HOT_CLICK";
        /**
         * The START_UP_ page names end in _PAGE_PV, while most other names here end in an action
         * word such as _CLICK, _LOOK or _SHOW. A filter on one suffix therefore misses the other
         * kind.
         */
        String START_UP_SEX_PAGE_PV                = "START_UP_SEX_PAGE_PV";
        String START_UP_ATTENTION_PAGE_PV          = "START_UP_ATTENTION_PAGE_PV";
        String START_UP_CHOOSE_SEX                 = "START_UP_CHOOSE_SEX";

        String HOME_TYPE_CLICK                     = "HOME_TYPE_CLICK";
        String TOP_TASK_CLICK                      = "TOP_TASK_CLICK";
        String GROUP_LINK_CLICK                    = "GROUP_LINK_CLICK";
        String FLOAT_REFRESH_CLICK                 = "FLOAT_REFRESH_CLICK";
        String FIND_BANNER_CLICK                   = "FIND_BANNER_CLICK";
        String AUTO_PLAY_CLICK                     = "AUTO_PLAY_CLICK";
        String HOT_PAGE_LEAD_CLICK                 = "HOT_PAGE_LEAD_CLICK";
        String HOT_PAGE_LEAD_LOOK                  = "HOT_PAGE_LEAD_LOOK";

        String MY_TASK_CENTER_CLICK                = "MY_TASK_CENTER_CLICK";
        String INVITE_MY_CLICK                     = "INVITE_MY_CLICK";
        String MY_WALLET_CLICK                     = "MY_WALLET_CLICK";
        String MY_WALLET_TASK_CENTER               = "MY_WALLET_TASK_CENTER";
        String MENU_CLICK                          = "MENU_CLICK";
        String TAB_CLICK                           = "TAB_CLICK";
        String VIDEO_CLICK                         = "VIDEO_CLICK";
        String DETAIL_CLICK                        = "DETAIL_CLICK";
        String IMAGE_SCAN_CLICK                    = "IMAGE_SCAN_CLICK";
        String COMMENT                             = "COMMENT";
        String COMMENT_LIKE                        = "COMMENT_LIKE";
        String SECOND_COMMENT                      = "SECOND_COMMENT";
        String SECOND_COMMENT_LIKE                 = "SECOND_COMMENT_LIKE";
        String SECOND_COMMENT_CLICK                = "SECOND_COMMENT_CLICK";
        String SECOND_COMMENT_READ_MORE            = "SECOND_COMMENT_READ_MORE";
        String IMAGE_SAVE                          = "IMAGE_SAVE";
        String COMMENT_IMAGE_CLICK                 = "COMMENT_IMAGE_CLICK";
        String PUSH_CLICK                          = "PUSH_CLICK";
        String MSG_LOOK                            = "MSG_LOOK";
        String MSG_CLICK                           = "MSG_CLICK";
        String MSG_SEND                            = "MSG_SEND";
        String INPUTBOX_SHOW                       = "INPUTBOX_SHOW";
        /**
         * Each ad placement follows a request, look, click and close pattern, but the close name
         * varies. SCREEN and FEED end in CLOSE_CLICK, while INTERSTITIAL, REWARD_VIDEO and
         * FLOATING end in plain CLOSE. A string built from a placement prefix plus a fixed suffix
         * would therefore not match every constant, so reference the constants directly.
         */
        String SCREEN_AD_REQUEST                   = "SCREEN_AD_REQUEST";
        String SCREEN_AD_LOOK                      = "SCREEN_AD_LOOK";
        String SCREEN_AD_CLICK                     = "SCREEN_AD_CLICK";
        String SCREEN_AD_CLOSE_CLICK               = "SCREEN_AD_CLOSE_CLICK";

        String INTERSTITIAL_AD_REQUEST             = "INTERSTITIAL_AD_REQUEST";
        String INTERSTITIAL_AD_LOOK                = "INTERSTITIAL_AD_LOOK";
        String INTERSTITIAL_AD_CLICK               = "INTERSTITIAL_AD_CLICK";

        String INTERSTITIAL_AD_CLOSE               = "INTERSTITIAL_AD_CLOSE";

        String REWARD_VIDEO_AD_REQUEST             = "REWARD_VIDEO_AD_REQUEST";
        String REWARD_VIDEO_AD_LOOK                = "REWARD_VIDEO_AD_LOOK";
        String REWARD_VIDEO_AD_CLICK               = "REWARD_VIDEO_AD_CLICK";
        String REWARD_VIDEO_AD_CLOSE               = "REWARD_VIDEO_AD_CLOSE";

        String FEED_AD_REQUEST                     = "FEED_AD_REQUEST";
        String FEED_AD_LOOK                        = "FEED_AD_LOOK";
        String FEED_AD_CLICK                       = "FEED_AD_CLICK";
        String FEED_AD_CLOSE_CLICK                 = "FEED_AD_CLOSE_CLICK";

        String FLOATING_AD_REQUEST                 = "FLOATING_AD_REQUEST";
        String FLOATING_AD_LOOK                    = "FLOATING_AD_LOOK";
        String FLOATING_AD_CLICK                   = "FLOATING_AD_CLICK";
        String FLOATING_AD_CLOSE                   = "FLOATING_AD_CLOSE";

        /**
         * GUIDE_FLOAT_ and NOTICE_ ads use only CLICK and SHOW, with no REQUEST or close name.
         * Their "seen" step uses SHOW rather than the LOOK used by the placements above.
         */
        String GUIDE_FLOAT_AD_CLICK                = "GUIDE_FLOAT_AD_CLICK";
        String GUIDE_FLOAT_AD_SHOW                 = "GUIDE_FLOAT_AD_SHOW";
        String NOTICE_AD_CLICK                     = "NOTICE_AD_CLICK";
        String NOTICE_AD_SHOW                      = "NOTICE_AD_SHOW";

        /**
         * The NEWS_ names ending in _SUCCESS are distinct strings from the NEWS_ _CLICK names
         * below. A click and a success are therefore recorded under different event names rather
         * than as one name with a status.
         */
        String NEWS_INVITE_SUCCESS                 = "NEWS_INVITE_SUCCESS";
        String NEWS_GET_START_REWARD_SUCCESS       = "NEWS_GET_START_REWARD_SUCCESS";
        String NEWS_OPEN_NEW_RED_SUCCESS           = "NEWS_OPEN_NEW_RED_SUCCESS";
        String NEWS_OPEN_PERIODIC_RED_SUCCESS      = "NEWS_OPEN_PERIODIC_RED_SUCCESS";
        String NEWS_OPEN_PERIODIC_AFTER_RED_SUCCESS = "NEWS_OPEN_PERIODIC_AFTER_RED_SUCCESS";
        String NEWS_ME_SIGN_SUCCESS                = "NEWS_ME_SIGN_SUCCESS";
        String NEWS_ME_MOMENT_BUTTON_SHARE_SUCCESS = "NEWS_ME_MOMENT_BUTTON_SHARE_SUCCESS";

        String NEWS_INVITE_CLICK                   = "NEWS_INVITE_CLICK";
        String NEWS_INVITE_TYPE                    = "NEWS_INVITE_TYPE";
        String NEWS_TASK_CENTER_CLICK              = "NEWS_TASK_CENTER_CLICK";

        String NEWS_AD_INVITE_CLICK                = "NEWS_AD_INVITE_CLICK";
        String NEWS_AD_INVITE_SHOW                 = "NEWS_AD_INVITE_SHOW";

        /**
         * LOOK, FORWARD, TREAD, LIKE and FORWARDED are bare words with no screen prefix. The
         * screen they came from cannot be read from the name, so any such detail has to travel
         * elsewhere, for example in the Param keys.
         */
        String LOOK                                = "LOOK";
        String FORWARD                             = "FORWARD";
        String TREAD                               = "TREAD";
        String LIKE                                = "LIKE";
        String FORWARDED                           = "FORWARDED";
        /**
         * This FORWARD_TYPE has the value "FORWARD_TYPE", while Param.FORWARD_TYPE is
         * "forward_type". Only the simple names match, so one cannot stand in for the other.
         * Static-importing both makes an unqualified use ambiguous and fails to compile.
         */
        String FORWARD_TYPE                        = "FORWARD_TYPE";
        String CANCEL_SAMETIME_FORWARD             = "CANCEL_SAMETIME_FORWARD";
        String COLLECTION_CLICK                    = "COLLECTION_CLICK";

        String CPA_SIGN_CLICK                      = "CPA_SIGN_CLICK";
        String CPA_DOWNLOAD_CLICK                  = "CPA_DOWNLOAD_CLICK";

        String FANS_BUTTON_CLICK                   = "FANS_BUTTON_CLICK";
        String ATTENTION_CLICK                     = "ATTENTION_CLICK";
        String VISITOR_BUTTON_CLICK                = "VISITOR_BUTTON_CLICK";
        /**
         * MYATTENTION_CLICK and MYPRAISE_CLICK join MY to the next word with no underscore, while
         * MY_FANS_CLICK keeps one. The strings follow the identifiers exactly, so a prefix match
         * on "MY_" catches MY_FANS_CLICK but not those two.
         */
        String MY_FANS_CLICK                       = "MY_FANS_CLICK";
        String MYATTENTION_CLICK                   = "MYATTENTION_CLICK";
        String MYPRAISE_CLICK                      = "MYPRAISE_CLICK";

        String MY_UPLOAD_CLICK                     = "MY_UPLOAD_CLICK";
        String MY_COMMENT_CLICK                    = "MY_COMMENT_CLICK";
        String PERSON_INFO_EDIT                    = "PERSON_INFO_EDIT";

        /**
         * The REWARDED_VIDEO_ prefix used from here on differs from the REWARD_VIDEO_AD_ prefix of
         * the ad group above. A prefix match on one never catches the other.
         */
        String REWARDED_VIDEO_LUCKYMONEY_CLICK     = "REWARDED_VIDEO_LUCKYMONEY_CLICK";
        String LUCKYMONEY_CLICK                    = "LUCKYMONEY_CLICK";
        String PERSONPAGE_CLICK                    = "PERSONPAGE_CLICK";
        String REWARDED_VIDEO_GET_LOGIN_CLICK      = "REWARDED_VIDEO_GET_LOGIN_CLICK";
        String REWARDED_VIDEO_GET_CLOSE_CLICK      = "REWARDED_VIDEO_GET_CLOSE_CLICK";
        String REWARDED_VIDEO_GET_I_KNOW_CLICK     = "REWARDED_VIDEO_GET_I_KNOW_CLICK";
        String REWARDED_VIDEO_POP_VIDEO_CLOSE_CLICK = "REWARDED_VIDEO_POP_VIDEO_CLOSE_CLICK";
        String REWARDED_VIDEO_POP_VIDEO_WATCH_CLICK = "REWARDED_VIDEO_POP_VIDEO_WATCH_CLICK";
        String PERSONPAGE_ATTENTION_CLICK          = "PERSONPAGE_ATTENTION_CLICK";
        String LUCKYMONEY_OPEN                     = "LUCKYMONEY_OPEN";
        String LUCKYMONEY_DETAIL                   = "LUCKYMONEY_DETAIL";
        String PERSONPAGE_UPLOAD_CLICK             = "PERSONPAGE_UPLOAD_CLICK";
        String PERSONPAGE_COLLECTION_CLICK         = "PERSONPAGE_COLLECTION_CLICK";
        String PERSONPAGE_COMMENT_CLICK            = "PERSONPAGE_COMMENT_CLICK";
        String PERSONPAGE_FANS_CLICK               = "PERSONPAGE_FANS_CLICK";
        String PERSONPAGE_PRAISE_CLICK             = "PERSONPAGE_PRAISE_CLICK";

        String SESSION_LIST_CLICK                  = "SESSION_LIST_CLICK";
        String RECEIVE_COMMENT_CLICK               = "RECEIVE_COMMENT_CLICK";
        String RECEIVE_LIKE_CLICK                  = "RECEIVE_LIKE_CLICK";

        String JUMP_COMMENT_CLICK                  = "JUMP_COMMENT_CLICK";
        String VIDEO_MAX_SCREEN_CLICK              = "VIDEO_MAX_SCREEN_CLICK";
        String VIDEO_PROGRESS_BAR_CLICK            = "VIDEO_PROGRESS_BAR_CLICK";
        String BEST_COMMENT_CLICK                  = "BEST_COMMENT_CLICK";
        String BEST_COMMENT_LIKE                   = "BEST_COMMENT_LIKE";
        /**
         * The VIDEO_COMMENT_PLAY_ names reuse the PAUSE and REPLAY wording of VIDEO_PAUSE_CLICK
         * and VIDEO_REPLAY_CLICK but are separate strings. Counts for the two contexts stay apart.
         */
        String VIDEO_COMMENT_PLAY_PAUSE_CLICK      = "VIDEO_COMMENT_PLAY_PAUSE_CLICK";
        String VIDEO_COMMENT_PLAY_REPLAY_CLICK     = "VIDEO_COMMENT_PLAY_REPLAY_CLICK";
        String VIDEO_COMMENT_PLAY_CLOSE            = "VIDEO_COMMENT_PLAY_CLOSE";

        String VIDEO_DOWNLOAD_CLICK                = "VIDEO_DOWNLOAD_CLICK";
        String QUIT_TEAM_CLICK                     = "QUIT_TEAM_CLICK";
        String SHIELD_TEAM_CLICK                   = "SHIELD_TEAM_CLICK";

        /**
         * The USER_ names describe app-level actions rather than a screen. USER_UPLOAD_CLICK,
         * USER_UPLOAD_SEND_CLICK and USER_UPLOAD_SUCCESS are three separate strings, so each stage
         * of one upload is reported under its own name.
         */
        String USER_OPEN_APP                       = "USER_OPEN_APP";
        String USER_OPEN_SCREEN                    = "USER_OPEN_SCREEN";
        String USER_CLICK_LOGIN                    = "USER_CLICK_LOGIN";
        String USER_LOGIN_SUCCESS                  = "USER_LOGIN_SUCCESS";
        String USER_QUIT_LOGIN                     = "USER_QUIT_LOGIN";
        String USER_UPLOAD_CLICK                   = "USER_UPLOAD_CLICK";
        String USER_UPLOAD_SEND_CLICK              = "USER_UPLOAD_SEND_CLICK";
        String USER_UPLOAD_SUCCESS                = "USER_UPLOAD_SUCCESS";
        String USER_DOWN_FETCH                     = "USER_DOWN_FETCH";
        String USER_UP_FETCH                       = "USER_UP_FETCH";

        /**
         * POP_H5_ and TOP_H5_ each pair a LOOK with a CLICK, the same seen-then-clicked split the
         * ad groups use.
         */
        String POP_H5_LOOK                         = "POP_H5_LOOK";
        String POP_H5_CLICK                        = "POP_H5_CLICK";
        String TOP_H5_LOOK                         = "TOP_H5_LOOK";
        String TOP_H5_CLICK                        = "TOP_H5_CLICK";

    }

    /**
     * Parameter keys to attach to events. Unlike the other groups, the values are not the
     * identifiers' spelling, and their casing is mixed. Keys such as authorId, commentId, itemId,
     * uploadType and adId use camelCase; sessionid, sessiontype, luckyid and tid are all lower
     * case; forward_type uses snake case. A receiver that matches keys exactly treats "sessionid"
     * and "sessionId" as different, so a new key should follow whatever string the receiver
     * expects rather than the identifier.
     */
    interface Param {
        String TIME               = "time";
        String AUTHOR_ID          = "authorId";
        String TYPE               = "type";
        String COMMENT_ID              = "commentId";
        String ITEM_ID              = "itemId";
        String MODE               = "mode";
        String UPLOAD_TYPE        = "uploadType";
        String CHANNEL            = "channel";
        String ADID               = "adId";
        /**
         * The identifiers use underscores, but the strings are one lower-case word with no
         * separator: "sessionid", not "session_id".
         */
        String SESSION_ID         = "sessionid";
        String SESSION_TYPE       = "sessiontype";
        /**
         * This is the only key in snake case. It differs from Event.FORWARD_TYPE even though the
         * simple names are identical.
         */
        String FORWARD_TYPE       = "forward_type";
        String LUCKY_ID           = "luckyid";
        String TID                = "tid";
        /**
         * The identifier carries a SHARE_ prefix that the string lacks, so the key sent is just
         * "position".
         */
        String SHARE_POSITION     = "position";
    }

    /**
     * Screen identifiers, each starting with VIEW_ and spelled like its identifier. Several
     * entries, such as VIEW_IMAGE_DETAIL, the publish previews and the later session screens,
     * carry no description and are defined only by their strings.
     */
    interface Page {
        String VIEW_LOGIN                     = "VIEW_LOGIN";          // 登录/注册页面
        String VIEW_HOME                      = "VIEW_HOME";           // 首页
        String VIEW_IMAGE                     = "VIEW_IMAGE";          // 图片
        String VIEW_DUANZI                    = "VIEW_DUANZI";         // 段子
        String VIEW_DISCOVERY                 = "VIEW_DISCOVERY";      // 发现
        String VIEW_ME                        = "VIEW_ME";             // 我的
        String VIEW_VIDEO                     = "VIEW_VIDEO";          // 视频feed流页面
        String VIEW_VIDEO_DETAIL              = "VIEW_VIDEO_DETAIL";   // 视频详情页面

        String VIEW_VIDEO_FULL_SCREEN         = "VIEW_VIDEO_FULL_SCREEN";  // 视频全屏页面
        String VIEW_PUBLISHER_HOME            = "VIEW_PUBLISHER_HOME";   // 发布者主页
        String VIEW_PUBLISHER_FOLLOWING       = "VIEW_PUBLISHER_FOLLOWING";   // 发布者关注列表
        String VIEW_PUBLISHER_COLLECTION      = "VIEW_PUBLISHER_COLLECTION";  // 发布者收藏列表
        String VIEW_PUBLISHER_FANS            = "VIEW_PUBLISHER_FANS";    // 发布者粉丝页面

        String VIEW_DUANZI_DETAIL             = "VIEW_DUANZI_DETAIL";    // 段子详情页面
        String VIEW_IMAGE_DETAIL              = "VIEW_IMAGE_DETAIL";
        String VIEW_IMAGE_BROWSER             = "VIEW_IMAGE_BROWSER";     // 图片浏览页面
        String VIEW_SETTING                   = "VIEW_SETTING";         // 设置页面
        String VIEW_EDIT_USER_INFO            = "VIEW_EDIT_USER_INFO";      // 编辑用户信息
        String VIEW_NEW_USER_SETUP            = "VIEW_NEW_USER_SETUP";      // 新用户启动信息页面
        String VIEW_FAVORITES                 = "VIEW_FAVORITES";        // 我的收藏
        String VIEW_MY_PUBLISH                = "VIEW_MY_PUBLISH";       // 我的上传
        String VIEW_MY_FANS                   = "VIEW_MY_FANS";       // 我的粉丝
        String VIEW_MY_FOLLOWING              = "VIEW_MY_FOLLOWING";      // 我关注的人
        String VIEW_MY_LIKED                  = "VIEW_MY_LIKED";            // 我赞过的
        String VIEW_MY_COMMENT                = "VIEW_MY_COMMENT";          // 我的评论

        /**
         * VIEW_PUBLISH_PREVIEW and its _IMAGE and _VIDEO variants are three separate strings. An
         * equality test against the general one won't match the variants, while a startsWith test
         * on it would match all three.
         */
        String VIEW_PUBLISH_PREVIEW           = "VIEW_PUBLISH_PREVIEW";
        String VIEW_PUBLISH_PREVIEW_IMAGE     = "VIEW_PUBLISH_PREVIEW_IMAGE";
        String VIEW_PUBLISH_PREVIEW_VIDEO     = "VIEW_PUBLISH_PREVIEW_VIDEO";

        String VIEW_REDPACKET_DETAIL          = "VIEW_REDPACKET_DETAIL";

        String VIEW_ARTICLE_DETAIL          = "VIEW_ARTICLE_DETAIL";

        String VIEW_SEARCH                    = "VIEW_SEARCH";          // 搜索页面
        String VIEW_TERMS_PRIVACY             = "VIEW_TERMS_PRIVACY";   // 用户协议和隐私政策页面
        String VIEW_ABOUT_US                  = "VIEW_ABOUT_US";        // 关于我们页面
        String VIEW_MY_WALLET                 = "VIEW_MY_WALLET";       // 我的钱包页面
        String VIEW_FOLLOWING_FEED            = "VIEW_FOLLOWING_FEED";   // 关注的人动态
        String VIEW_APP_WALL                  = "VIEW_APP_WALL";        // 应用墙页面
        String VIEW_TASK                      = "VIEW_TASK";            // 任务页面
        String VIEW_INVITE                    = "VIEW_INVITE";          // 邀请页面
        String VIEW_WEB                       = "VIEW_WEB";             // 通用网页容器
        String VIEW_FEEDBACK                  = "VIEW_FEEDBACK";        // 意见反馈

        String VIEW_SESSION_DETAIL            = "VIEW_SESSION_DETAIL";  // 和他人或任何人聊天的页面
        String VIEW_SESSION_VISITOR           = "VIEW_SESSION_VISITOR"; // 最近访客的页面
        String VIEW_SESSION_FANS              = "VIEW_SESSION_FANS";    // 粉丝列表的页面
        String VIEW_SECOND_COMMENT            = "VIEW_SECOND_COMMENT";  // 二级评论页面
        String VIEW_SESSION_LIST              = "VIEW_SESSION_LIST";
        String VIEW_SESSION_COMMENT           = "VIEW_SESSION_COMMENT";
        String VIEW_SESSION_LIKED             = "VIEW_SESSION_LIKED";
        String VIEW_SESSION_TEAM_SETTING      = "VIEW_SESSION_TEAM_SETTING";

    }

    /**
     * Names for timed events, each ending in _LONG and spelled like its identifier. They are kept
     * apart from Event, so a name appears in only one of the two groups; for example,
     * PERSONPAGE_CLICK is an event and PERSONPAGE_LONG is its timed counterpart.
     */
    interface TimeEvent {
        String MSG_PAGE_LONG             = "MSG_PAGE_LONG";   // 消息驻留时长
        String FIND_PAGE_LONG            = "FIND_PAGE_LONG";   // 发现页驻留时长
        String HOME_LONG                 = "HOME_LONG";       // 首页tab驻留时长
        String DUANZI_PAGE_LONG          = "DUANZI_PAGE_LONG";       // 段子tab页驻留时长
        String DUANZI_DETAIL_LONG        = "DUANZI_DETAIL_LONG";       // 段子详情页驻留时长
        String DUANZI_READ_LONG          = "DUANZI_READ_LONG";       // 段子阅读时长
        String DUANZI_COMMENT_LONG       = "DUANZI_COMMENT_LONG";
        String IMAGE_PAGE_LONG           = "IMAGE_PAGE_LONG";       // 图片tab页驻留时长
        String IMAGE_DETAIL_LONG         = "IMAGE_DETAIL_LONG";       // 图片详情页驻留时长
        String IMAGE_READ_LONG           = "IMAGE_READ_LONG";       //  图片阅读-看完时长
        String IMAGE_STAY_LONG           = "IMAGE_STAY_LONG";       //  图片驻留时长
        String MY_LONG                   = "MY_LONG";         // 我的tab驻留时长
        /**
         * VIDEO_LONG and VIDEO_PAGE_LONG carry the same description but different strings. They
         * act as two separate keys, and totals under one never include the other.
         * ATTENTION_PAGE_LONG and PERSONPAGE_ATTENTION_LONG likewise share a description but not a
         * value.
         */
        String VIDEO_LONG                = "VIDEO_LONG";          // 视频tab页驻留时长
        String VIDEO_PAGE_LONG           = "VIDEO_PAGE_LONG";          // 视频tab页驻留时长
        String VIDEO_PREVIEW_LONG        = "VIDEO_PREVIEW_LONG";        // 视频预览大图页面驻留时长
        String VIDEO_DETAIL_LONG         = "VIDEO_DETAIL_LONG";        // 视频详情页页面驻留时长
        String VIDEO_MAX_LONG            = "VIDEO_MAX_LONG";          // 视频列表正在最大化时长
        String IMAGE_COMMENT_LONG        = "IMAGE_COMMENT_LONG";                    // 评论页驻留时长
        String USER_STAY_LONG            = "USER_STAY_LONG";
        String IMAGE_SCAN_LONG           = "IMAGE_SCAN_LONG";                      // 图片浏览-看图驻留时长
        String COMMENT_SCAN_IMAGE_LONG   = "COMMENT_SCAN_IMAGE_LONG";              // 原评论大图（评论图片，浏览大图）

        /**
         * The ATTENTION_, FANS_ and VISITOR_ page names have no MY_ or PERSONPAGE_ prefix and are
         * distinct from the MY_ and PERSONPAGE_ variants below. The same kind of page is timed
         * under three different names depending on the prefix.
         */
        String ATTENTION_PAGE_LONG       = "ATTENTION_PAGE_LONG";      // 关注页时长
        String FANS_PAGE_LONG            = "FANS_PAGE_LONG";      // 粉丝页时长
        String VISITOR_PAGE_LONG         = "VISITOR_PAGE_LONG";      // 访客页时长

        String MY_FANS_LONG             = "MY_FANS_LONG";       // 我的粉丝时长
        String MY_ATTENTION_LONG        = "MY_ATTENTION_LONG";          // 我的关注时长
        String MYPRAISE_LONG            = "MYPRAISE_LONG";       // 点赞作品数时长
        String MY_UPLOAD_LONG           = "MY_UPLOAD_LONG";       // 我的上传时长
        String MY_COMMENT_LONG          = "MY_COMMENT_LONG";          // 我的评论时长

        String PERSONPAGE_LONG          = "PERSONPAGE_LONG";  // 个人页时长
        String PERSONPAGE_UPLOAD_LONG   = "PERSONPAGE_UPLOAD_LONG";  // 上传时长
        String PERSONPAGE_COLLECTION_LONG   = "PERSONPAGE_COLLECTION_LONG";  // 收藏时长
        String PERSONPAGE_ATTENTION_LONG   = "PERSONPAGE_ATTENTION_LONG";  // 关注页时长
        String PERSONPAGE_COMMENT_LONG  = "PERSONPAGE_COMMENT_LONG";  // 评论页时长
        String PERSONPAGE_FANS_LONG     = "PERSONPAGE_FANS_LONG";  // 粉丝页时长
        String PERSONPAGE_PRAISE_LONG   = "PERSONPAGE_PRAISE_LONG";  // 喜欢页时长

        String SESSION_DETAIL_LONG          = "SESSION_DETAIL_LONG";          // 会话详情页时长

        String VIDEO_COMMENT_LONG       = "VIDEO_COMMENT_LONG";   // 视频评论页时长
        String VIDEO_COMMENT_PLAY_LONG  = "VIDEO_COMMENT_PLAY_LONG";

        String RECEIVE_LIKE_PAGE_LONG = "RECEIVE_LIKE_PAGE_LONG";
        String RECEIVE_COMMENT_PAGE_LONG  = "RECEIVE_COMMENT_PAGE_LONG";
        String SECOND_COMMENT_LONG         = "SECOND_COMMENT_LONG";
    }

    /**
     * Enumerated parameter values grouped by prefix. Every one is a String, even the numeric ones.
     * Code holding an int must turn it into text first, for example 1 into "1", before it can
     * match with equals.
     */
    interface Value {
        /**
         * AD_TYPE_UNSPECIFIED and POSITION_DEFAULT are both "0", and AD_TYPE_IMAGE and
         * POSITION_VIDEO_END are both "1". The string alone does not tell these groups apart, and
         * the two constants of a pair cannot both be case labels in one switch.
         */
        String AD_TYPE_UNSPECIFIED      = "0";// 未定项
        String AD_TYPE_IMAGE            = "1";  // 图片
        String AD_TYPE_VIDEO            = "2";  // 视频

        /**
         * Channel values are all lower-case single words, unlike the upper-case PLATFORM_ values
         * below. An exact comparison succeeds only when the casing matches, so use the constant
         * rather than retyping the name.
         */
        String CHANNEL_CHUANSHANJIA     = "chuanshanjia";    // 穿山甲
        String CHANNEL_LONGYUN          = "longyun";
        String CHANNEL_TENCENT          = "tencent";        // 腾讯广点通
        String CHANNEL_TUIA             = "tuia";        // 推啊
        String CHANNEL_CC               = "cc";
        String CHANNEL_YOUKAN           = "youkan";
        String CHANNEL_MOBVISTA         = "mobvista";
        String CHANNEL_MIDONG           = "midong";
        String CHANNEL_BIANXIANMAO      = "bianxianmao";        // 变现猫

        /**
         * WIFI and _4G differ in case: "wifi" is all lower case, while "4G" has a capital G. _4G
         * needs its leading underscore because a Java identifier cannot begin with a digit.
         */
        String WIFI                     = "wifi";   // wifi
        String _4G                      = "4G";     // 4G
        String ON                       = "on";     // 打开
        String OFF                      = "off";    // 关闭

        /**
         * The POSITION_ values run from "0" to "4" as strings with no gaps. A new position needs a
         * string not already used here to stay distinguishable.
         */
        String POSITION_DEFAULT         = "0";          // 默认
        String POSITION_VIDEO_END       = "1";          // 视频播放完毕
        String POSITION_FIRST_COMMENT   = "2";          // 一级评论分享
        String POSITION_SECOND_COMMENT  = "3";          // 二级评论分享
        String POSITION_FEED_DIRECT_SHARE = "4";          // feed流点击分享

        /**
         * The PLATFORM_ values are upper-case platform names, while the SHARE_TYPE_ values below
         * pair a platform with a destination in lower-case snake case. The two groups share no
         * strings, so one cannot be passed where the other is compared.
         */
        String PLATFORM_WECHAT          = "WECHAT";
        String PLATFORM_QQ              = "QQ";

        String SHARE_TYPE_WECHAT_SESSION        = "wechat_session";          // 微信聊天
        String SHARE_TYPE_WECHAT_MOMENTS        = "wechat_moments";          // 微信朋友圈
        String SHARE_TYPE_QQ_SESSION            = "qq_session";              // qq聊天
        String SHARE_TYPE_QQ_ZONE               = "qq_zone";                 // qq空间

        /**
         * UPLOAD_TYPE_TEXT's string is "duanzi", not "text", matching the DUANZI wording in Page
         * and TimeEvent. The image and video values are their identifiers' last word in lower
         * case.
         */
        String UPLOAD_TYPE_TEXT                 = "duanzi";
        String UPLOAD_TYPE_IMAGE                = "image";
        String UPLOAD_TYPE_VIDEO                = "video";

        /**
         * PACKET_DETAIL_SOURCE_ strings are single lower-case words with no separators, so the
         * second one is the one token "luckymoney" rather than "lucky_money".
         */
        String PACKET_DETAIL_SOURCE_ALERT = "alert";
        String PACKET_DETAIL_SOURCE_LUCKYMONEY = "luckymoney";
        String PACKET_DETAIL_SOURCE_TIP = "tip";
    }
}
