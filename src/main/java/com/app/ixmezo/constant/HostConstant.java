/*
 * Builds the server endpoint URLs the app calls, through static getters that join a scheme, the
 * host held in SERVER_HOST, a version segment, a module segment and an action name. SERVER_HOST is
 * set once in the static initializer, using testEnvironment, which is copied from
 * AppConfig.isDebug when this class loads. AppConfig therefore has to be usable before any getter
 * is first called. The getters read SERVER_HOST every time they run and cache nothing, so
 * assigning that public field redirects every later URL. A few getters return fixed page addresses
 * or a WeChat address that never depend on SERVER_HOST.
 */
package com.app.ixmezo.constant;

import com.app.ixmezo.app.config.local.AppConfig;

public class HostConstant {
    private static final String ENCRYPTION_PATH = "drogon.php/";  //加密路径
    private static final String UNENCRYPTION_PATH = "hound.php/";   //非加密路径
    private static final String HEART_BEAT_PATH = "melisandre.php/";  //传输数据路径
    private static final String VERSION_1 = "V1/";
    private static final String VERSION_2 = "V2/";
    /**
     * This is the only public segment constant. Every SERVER_HOST-based getter starts with it, so
     * all of those endpoints use plain HTTP rather than HTTPS.
     */
    public static final String HTTP = "http://";
    /**
     * Within this class it is used only by getWechatLoginPath.
     */
    private static final String HTTPS = "https://";
    /*版本更新*/
    private static final String USER = "User/";
    private static final String ITEM = "Item/";
    /**
     * This segment has its own trailing '/' and is prefixed with HTTPS, not HTTP. Joined with
     * WECHAT_LOGIN_PATH, it forms the WeChat OAuth access-token address.
     */
    private static final String WECHAT_HOST = "api.weixin.qq.com/sns/";
    private static final String WECHAT_LOGIN_PATH = "oauth2/access_token?";
    private static final String WECHAT_USER_INFO_PATH = "userinfo";
    /* 公共模块 */
    private static final String TOOL = "Tool/";
    private static final String RECORD = "Record/";
    private static final String MSG = "Msg/";
    /*创客红包*/
    private static final String LUCKY_MONEY = "Luckymoney/";
    /*邀请码*/
    private static final String INVITATION = "Invitation/";
    /*个人中心*/
    private static final String EXCHANGE = "Exchange/";
    /* 群红包 */
    private static final String IM_LUCKYMONEY = "ImLuckymoney/";
    /*任务中心*/
    private static final String TASK_CENTER = "TaskCenter/";

    //分享
    private static final String GAME_SHARE = "GameShare/";
    private static final Integer HTTP_PORT;
    /**
     * The value is copied from AppConfig.isDebug only once, when the class is initialised.
     * Changing either field later does not re-run the static block, so SERVER_HOST keeps the host
     * chosen at load time.
     */
    public static boolean testEnvironment = AppConfig.isDebug;
    /**
     * The host includes a trailing '/', so getters append VERSION_2 or a module segment with no
     * separator. The field is public and non-final, and no URL is precomputed, so any reassignment
     * takes effect on the very next getter call.
     */
    public static String SERVER_HOST;

    static {
        // Java runs static initializers in textual order, once per class load. Because
        // testEnvironment is declared above this block, it already holds the AppConfig value when
        // the host is chosen here.
        if (testEnvironment) {
            SERVER_HOST = "api.server.example/";
        } else {
            SERVER_HOST = "api.server.example/";
        }
        HTTP_PORT = 80;
    }


    /**
     * Game_share 模块域名
     */
    public static String getShareTaskList1Path() {

        String path = HTTP + SERVER_HOST + VERSION_2 + GAME_SHARE + "forward";
        return path;
    }

    /*预登陆1*/
    public static String getInitLoginPath() {

        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "initLogin";
        return path;
    }

    /*登陆*/
    public static String getLoginPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "login";
        return path;
    }


    /*登陆配置*/
    public static String getCGlobalConfigPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "fetchGlobalConfig";
        return path;
    }

    /*帮助中心*/
    public static String getHomepageHost() {
        // This is a fixed address that ignores SERVER_HOST and testEnvironment, so the same string
        // comes back in every environment.
        String path = "http://www.homepage.example/";
        return path;
    }

    /*邀请好友获取收益人数（微信登录专用）*/
    public static String getBalancePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "getBalance";
        return path;
    }

    /*创客游戏转发*/
    public static String getDoGameSharePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + GAME_SHARE + "doGameShare";
        return path;
    }

    /*检查红包任务*/
    public static String getCheckLuckyMoneyStatePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "checkLuckyMoneyState";
        return path;
    }

    /*任务红包*/
    public static String getTaskLuckyMoneyPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getTaskLuckyMoney";
        return path;
    }


    /*alipay使用协议*/
    public static String getTermOfServicePath(String versionNumber) {
        String path = HTTP + SERVER_HOST + "Alipaywebview/declaration?versionNumber=" + versionNumber;
        return path;
    }

    /*微信登陆接口*/
    public static String weixinLoginPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "weixinLogin";
        return path;
    }

    /*登出*/
    public static String weixinSignOutPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "weixinSignOut";
        return path;
    }

    /*领取红包*/
    public static String getLuckyMoneyPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getLuckyMoney";
        return path;
    }

    //反馈中心
    public static String getFeedbackPath(String inviteCode, String versionNumber) {
        String path = HTTP + SERVER_HOST + "V2/Alipaywebview/feedback?inviteCode=" + inviteCode + "&versionNumber="+versionNumber;
        return path;
    }

    /*充值支付成功通知*/
    public static String paySuccessNoticePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "paySuccessNotice";
        return path;
    }

    //支付宝请求订单
    public static String getAlipayOrderPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "alipayOrder";
        return path;
    }

    //微信请求订单
    public static String getWechatOrderPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "wechatOrder";
        return path;
    }

    //微信登陆验证
    public static String getWechatLoginPath() {
        String path = HTTPS + WECHAT_HOST + WECHAT_LOGIN_PATH;
        return path;
    }

    /*邀请拿红包 分享奖励*/
    public static String getDoSharePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + INVITATION + "doShare";
        return path;
    }

    /*邀请拿红包 红包明细*/
    public static String getLuckyMoneyDetailPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "luckyMoneyDetail";
        return path;
    }

    /*邀请收益*/
    public static String getLatestIncomePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + TOOL + "getLatestIncome";
        return url;
    }

    //个人中心升级接口
    public static String getCheckUpdatePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + USER + "checkUpdate";
        return url;
    }


    //兑换上限
    public static String getCheckExchangeStatePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "checkExchangeState";
        return url;
    }

    //是否实名
    public static String getCheckRealNamePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "checkRealname";
        return url;
    }

    //上传任务数
    public static String getUploadVendorTaskCountPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + USER + "uploadVendorTaskCount";
        return url;
    }

    //邀请码填写
    public static String getRegisterInviteCodePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + USER + "registerInviteCode";
        return url;
    }

    //群红包主界面
    public static String getImBalancePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + USER + "imBalance";
        return url;
    }

    //抢个群红包
    public static String getImLuckMoneyPath() {
        // The module is written inline as "Imluckymoney", a different capitalisation from the
        // "ImLuckymoney" literal used by the team getters further down. Each getter sends exactly
        // its own spelling, so editing one form does not change the other.
        String url = HTTP + SERVER_HOST + VERSION_2 + "Imluckymoney/getLuckyMoney";
        return url;
    }

    //群红包明细
    public static String getImLuckyMoneyDetailPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Imluckymoney/luckyMoneyDetail";
        return url;
    }

    //群红包创建订单
    public static String getImAlipayOrderPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + TOOL + "imAlipayOrder";
        return url;
    }

    //群红包创建支付成功
    public static String getImAlipaySuccessPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + TOOL + "imAlipaySuccess";
        return url;
    }

    //群红包金币兑换
    public static String getImExchangePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "imExchange";
        return url;
    }

    //群红包金币兑换提交
    public static String getImExchangeDetailPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "imexchangeDetail";
        return url;
    }

    //群红包话费兑换
    public static String getImSbExchangePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "imSbExchange";
        return url;
    }

    //群红包我的资料
    public static String getImUserInfoPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + USER + "imUserInfo";
        return url;
    }

    //群红包支付宝兑换
    public static String getImRedirectPhoneExchangePath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "imRedirectPhoneExchange";
        return url;
    }


    /*圈子*/
    //发布圈子
    public static String getReleaseCircle() {
        // The circle getters spell the Friendcircle module inline rather than through a constant.
        // Renaming that module means editing each of these getters separately.
        String url = HTTP + SERVER_HOST + VERSION_2 + "Friendcircle/releaseCircle";
        return url;
    }

    //向上分页
    public static String getFetchNewCircle() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Friendcircle/fetchNewCircle";
        return url;
    }

    //向下分页
    public static String getFetchDownCircle() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Friendcircle/fetchDownCircle";
        return url;
    }

    //当前圈子的评论和回复
    public static String getFetchComment() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Friendcircle/fetchComment";
        return url;
    }

    //发送评论
    public static String getToComment() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Friendcircle/toComment";
        return url;
    }

    //机器人信息
    public static String getRobotList() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Friendcircle/robotList";
        return url;
    }

    //文件上传
    public static String getAliyunTokenPath() {
        // "Tool/" is written literally here, which gives the same prefix as TOOL. This getter and
        // getAliyunTokenItemPath differ only in the action name: getOssImToken versus
        // getOssItemToken.
        String url = HTTP + SERVER_HOST + VERSION_2 + "Tool/getOssImToken";
        return url;
    }

    public static String getAliyunTokenItemPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Tool/getOssItemToken";
        return url;
    }

    //申诉接口
    public static String getAddComplaintsPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Tool/addComplaints";
        return url;
    }

    //群红包支付、充值微信支付订单
    public static String geImtWechatH5OrderPath() {
        // Like getAliyunTokenPath, this writes "Tool/" literally, so it does not follow a change
        // to the TOOL constant.
        String url = HTTP + SERVER_HOST + VERSION_2 + "Tool/imWechatH5Order";
        return url;
    }

    //群红包支付、充值微信支付校验
    public static String geImWechatH5CheckPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + "Tool/imWechatH5Check";
        return url;
    }

    /* 事件录入 */
    public static String getEventRecordPath() {
        String path = HTTP + SERVER_HOST + RECORD + "eventRecord?";
        return path;
    }


    /*获取首页列表数据*/
    public static String getFetchNewItem() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchNewItem";
        return path;
    }

    /*获取首页分类*/
    public static String getFetchNewClassify() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchNewClassify";
        return path;
    }

    /* 评论区数据 */
    public static String getFetchComments() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchComment";
        return path;
    }

    /* 我的关注详细列表 */
    public static String getMyAttentionDetailList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "myAttention";
        return path;
    }

    /* 用户关注详细列表 */
    public static String getUserAttentionDetailList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "userAttention";
        return path;
    }

    /* 我的粉丝详细列表 */
    public static String getMyFansDetailList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "myFans";
        return path;
    }

    /* 用户粉丝详细列表 */
    public static String getUserFansDetailList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "userFans";
        return path;
    }

    /* 我的点赞列表 */
    public static String getMyPraiseList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "myPraise";
        return path;
    }

    /* 我的收藏列表 */
    public static String getMyCollectionList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "myCollection";
        return path;
    }

    /* 我的上传列表 */
    public static String getMyPushList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchMyUpload";
        return path;
    }

    /* 关注用户 */
    public static String doAttention() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "attention";
        return path;
    }

    /* 关注列表 */
    public static String getFetchAttentionList() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchAttentionList";
        return path;
    }

    /* 个人页面 */
    public static String getFetchPersonPage() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchPersonPage";
        return path;
    }

    /* 点赞 */
    public static String doPraise() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "praise";
        return path;
    }

    /* 踩(不喜欢) */
    public static String doTread() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "tread";
        return path;
    }

    /* 删除我的上传 */
    public static String doDelete() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "deleteMyUpload";
        return path;
    }

    /* 评论 */
    public static String doComment() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "conmment";
        return path;
    }

    /* 二级回复评论 */
    public static String doSecondComment() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "secondComment";
        return path;
    }

    /* 浮标 */
    public static String getFloatingViewConfig() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "floatViewConfig";
        return path;
    }

    /* 浮标点击 */
    public static String getFloatingViewClickPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "floatViewClick";
        return path;
    }

    /* 创客任务:新人登陆红包  */
    public static String getNewUserLoginMoney() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getNewLoginMoney";
        return path;
    }

    /* 创客任务:启动红包  */
    public static String getStartUpLuckyMoney() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getStartUpLuckyMoney";
        return path;
    }


    /* 事件录入 */
    public static String getItenRecordPath() {
        // This has the same shape as getEventRecordPath: no version segment and a trailing '?' for
        // parameters the caller supplies.
        String path = HTTP + SERVER_HOST + RECORD + "itemRecord?";
        return path;
    }


    /* 事件录入 */
    public static String getItemEventPath() {
        // Unlike the two record getters above, this URL has no trailing '?'. Appending a query
        // string to it requires adding the separator.
        String path = HTTP + SERVER_HOST + RECORD + "itemEvent";
        return path;
    }


    /* 删除评论 */
    public static String getDeleteCommentPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "deleteComment";
        return path;
    }


    /* 评论点赞 */
    public static String getCommentPraise() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "commentPraise";
        return path;
    }

    /* 评论的评论点赞 */
    public static String getSecondCommentPraise() {
        // This returns the same URL as getSecondCommentPraisePath. Both build from the same host
        // and literal, so they always resolve identically.
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "secondCommentPraise";
        return path;
    }


    /* 群红包配置信息 */
    public static String getImUserConfigPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "fetchMyConfig";
        return path;
    }


    /* 红包攻略 定时红包 */
    public static String openimingRedPacketPath() {
        // The timed lucky-money getters split fetching and checking into separate actions under
        // Luckymoney/: getTimeLuckyMoney here and checkTimeLuckyMoneyState below.
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getTimeLuckyMoney";
        return path;
    }

    /* 检查定时 */
    public static String getTimingRedPacketPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "checkTimeLuckyMoneyState";
        return path;
    }

    /* 红包攻略 领取微信分享朋友圈红包 */
    public static String getShareWxMonentsPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getShareLuckyMoney";
        return path;
    }

    /* 红包攻略 签到领取红包 */
    public static String getSignInPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getSignLuckyMoney";
        return path;
    }

    /* 点击分享定时红包加倍 */
    public static String getShareTimingRedPacketPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getAfterTimeLuckyMoney";
        return path;
    }

    /* 领取邀请好友任务红包 */
    public static String getInvitationRedPacketPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "getInvitationLuckyMoney";
        return path;
    }


    /*可兑换列表*/
    public static String getShowAvailableExchangePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "showAvailableExchange";
        return path;
    }

    //兑现提交
    public static String getDoExchangePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "doExchange";
        return path;
    }

    //兑换列表
    public static String getExchangeListPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + EXCHANGE + "getExchangeList";
        return path;
    }


    /*我的钱包详情*/
    public static String getIncomeListPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "getIncomeList";
        return path;
    }

    //邀请页面兑换比例规则
    public static String getExchangeRulesPath() {
        // This fixed document address ignores SERVER_HOST, as do the agreement, privacy and
        // disclaimer page getters below. Switching environments never changes them.
        String path = "http://docs.example/rateExplain.html";
        return path;
    }

    /*取消新人登陆红包*/
    public static String cancelNewLoginMoney() {
        String path = HTTP + SERVER_HOST + VERSION_2 + LUCKY_MONEY + "cancelNewLoginMoney";
        return path;
    }


    //平台协议
    public static String getAgreementPath() {
        // The action matches getTermOfServicePath, but this URL includes the V2 segment and has no
        // query string, so the two results always differ.
        String path = HTTP + SERVER_HOST + VERSION_2 + "Alipaywebview/declaration";
        return path;
    }

    // 约定
    public static String getConvention() {
        String path = "http://docs.example/file/pact.html";
        return path;
    }


    // 管理规范
    public static String getSpecification() {
        String path = "http://docs.example/file/manage.html";
        return path;
    }


    // 隐私策略
    public static String getPrivacyPolicy() {
        String path = "http://docs.example/file/secrecy.html";
        return path;
    }


    // 知识产权声明
    public static String getPropertyStatement() {
        String path = "http://docs.example/file/knowledge.html";
        return path;
    }


    // 免责声明
    public static String getDisclaimer() {
        String path = "http://docs.example/file/declaration.html";
        return path;
    }

    //发现专题标题
    public static String getDiscoverTheme() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "findPageTheme";
        return path;
    }

    //发现列表
    public static String getDiscoverPage() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchFindPage";
        return path;
    }

    //获取开屏图片
    public static String getFetchStartPagePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchStartPage";
        return path;
    }

    //开屏关注
    public static String getStartPageAttentionPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "startPageAttention";
        return path;
    }

    //获取关注页面查看动态列表
    public static String getFetchAttentionPagePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchAttentionPage";
        return path;
    }

    //用户信息数据收集
    public static String getUserInfoCollectionPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "setMovmentUserInfo";
        return path;
    }

    //应用列表数据收集
    public static String getSetAppListPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "setAppList";
        return path;
    }

    //评论/评论回复举报
    public static String getCommentReportPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "reportComment";
        return path;
    }

    //二级评论评论拉取
    public static String getFetchSecondCommentPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchSecondComment";
        return path;
    }

    //删除二级评论评论
    public static String getDeleteSecondCommentPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "deleteSecondComment";
        return path;
    }

    //视频不感兴趣、视频举报
    public static String getUserNegative() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "feedbackItem";
        return path;
    }

    /*消息通知*/
    public static String getMsgFetchList() {
        // The three message-notification getters target different modules: Msg/fetchList here,
        // then Item/receivePraise and Item/receiveComment.
        String path = HTTP + SERVER_HOST + VERSION_2 + MSG + "fetchList";
        return path;
    }

    /*消息通知*/
    public static String getMsgFetchList2() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "receivePraise";
        return path;
    }

    /*消息通知*/
    public static String getMsgFetchList3() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "receiveComment";
        return path;
    }

    /*收藏操作*/
    public static String getCollectionPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "collection";
        return path;
    }

    //启动配置
    public static String getStartConfigPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "fetchStartConfig";
        return path;
    }

    /*是否有群组红包存在*/
    public static String getCheckTeamLuckyMoneyPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + "ImLuckymoney" +"/" + "checkTeamLuckyMoney";
        return path;
    }

    /*首页可领取群组红包列表*/
    public static String getFocusLuckyMoneyPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + "ImLuckymoney" +"/" + "getFocusLuckyMoney";
        return path;
    }

    /*点击领取群组红包*/
    public static String getTeamLuckyMoneyPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + "ImLuckymoney" +"/" + "getTeamLuckyMoney";
        return path;
    }
    /*点击查看群红包详情*/
    public static String getTeamLuckyMoneyDetailPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + "ImLuckymoney" +"/" + "teamLuckyMoneyDetail";
        return path;
    }

    /*获取群组对应id*/
    public static String getTeamIdPath() {
        // This is the one team-related getter under the Msg module rather than ImLuckymoney.
        String path = HTTP + SERVER_HOST + VERSION_2 + MSG + "getTeamId";
        return path;
    }
    /*点击分享撸一撸获取文章详情*/
    public static String getItemDetail() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "itemDetail";
        return path;
    }
    /*点击不喜欢重新加载*/
    public static String getDislikePath() {
        // This returns the same URL as doTread (Item/tread). Each getter concatenates its own
        // literal, so changing one does not change the other.
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "tread";
        return path;
    }
    /*获取新闻类别发布*/
    public static String getItemUploadPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "itemUpload";
        return path;
    }
    /*获取用户资料修改*/
    public static String saveUserEdit() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "updateMyInformation";
        return path;
    }
    /*转发*/
    public static String getForwardPath() {
        // This is the Item module's forward action, distinct from getShareTaskList1Path, which
        // targets GameShare/forward.
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "forward";
        return path;
    }
    /*用户点赞列表*/
    public static String getUserPraiseList(){
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "userPraise";
        return path;
    }

    /*用户收藏列表*/
    public static String getUserCollectionList(){
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "userCollection";
        return path;
    }
    public static String getMyComment() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchMyCommentHistory";
        return path;
    }
    public static String getUserComment() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchUserCommentHistory";
        return path;
    }

    /*个人信息*/
    public static String getFetchPersonInfo() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchPersonInfo";
        return path;
    }
    /*二级评论点赞*/
    public static String getSecondCommentPraisePath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "secondCommentPraise";
        return path;
    }
    /*评论新接口*/
    public static String getFetchCommentNewPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "fetchCommentNew";
        return path;
    }
    /*举报*/
    public static String getReportUserPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "feedbackAuthor";
        return path;
    }
    /*屏蔽*/
    public static String getBlockUserPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + TOOL + "shieldAuthor";
        return path;
    }
    /*撸一撸弹窗*/
    public static String getPopViewConfig() {
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "popViewConfig";
        return path;
    }
    /*接受粉丝消息*/
    public static String getReceiveFansPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "receiveFans";
        return path;
    }
    /*访客记录*/
    public static String getReceiveVisitorsPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "receiveVisitors";
        return path;
    }
    /*搜索界面*/
    public static String getSearchHotKeywordsPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "searchHotKeywords";
        return path;
    }
    /*开始搜索*/
    public static String getSearchPath() {
        String path = HTTP + SERVER_HOST + VERSION_2 + ITEM + "search";
        return path;
    }
    //我的钱包详情 新（带点数）
    public static String getIncomeListNewPath() {
        // This sits beside getIncomeListPath under the User module. The two differ only in the
        // action name: getIncomeListNew versus getIncomeList.
        String path = HTTP + SERVER_HOST + VERSION_2 + USER + "getIncomeListNew";
        return path;
    }
    //获取三签签到金额
    public static String getSignInfoPath() {
        // The TASK_CENTER getters, this one plus shareItemRewardStatus and
        // timeSlotLuckyMoneyShowStatus, share the TaskCenter/ segment and move together if it
        // changes.
        String path = HTTP + SERVER_HOST + VERSION_2 + TASK_CENTER + "getSignInfo";
        return path;
    }

    //任务攻略
    public static String getTaskManualPath() {
        // This is a fixed page address independent of SERVER_HOST.
        String path = "http://docs.example/vest_bag/taskMethod.html";
        return path;
    }

    //检查头条视频
    public static String getRewardedVideoStatus() {
        String path = HTTP + SERVER_HOST + VERSION_2 + "callback" +"/" + "rewardedVideoStatus";
        return path;
    }

    //获取通知弹窗信息
    public static String getNoticeViewConfigPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + USER + "noticeViewConfig";
        return url;
    }

    //分享文章
    public static String getShareItemRewardStatus() {
        String url = HTTP + SERVER_HOST + VERSION_2 + TASK_CENTER + "shareItemRewardStatus";
        return url;
    }

    //内容页激励视频
    public static String getRewardedVideoShowStatusPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + USER + "rewardedVideoShowStatus";
        return url;
    }

    //时段红包展示状态
    public static String getTimeSlotLuckyMoneyShowStatusPath() {
        String url = HTTP + SERVER_HOST + VERSION_2 + TASK_CENTER + "timeSlotLuckyMoneyShowStatus";
        return url;
    }
}
