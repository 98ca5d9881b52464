package com.app.ixmezo.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.app.ixmezo.bean.oss.UploadFileInfo;
import com.app.ixmezo.bean.oss.UploadFileInfo2;
import com.app.ixmezo.bean.news.SecondCommentResultObj;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.net.ApiRequest;
import com.app.ixmezo.net.neptunecallback.AliyunTokenCallback;
import com.app.ixmezo.net.neptunecallback.AttentionListCallback;
import com.app.ixmezo.net.neptunecallback.AttentionPageCallback;
import com.app.ixmezo.net.neptunecallback.AvailableExchangeCallback;
import com.app.ixmezo.net.neptunecallback.BaseJsonCallback;
import com.app.ixmezo.net.neptunecallback.CheckTeamLuckyMoneyCallback;
import com.app.ixmezo.net.neptunecallback.CommentResultCallback;
import com.app.ixmezo.net.neptunecallback.CommentsCallback;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.net.neptunecallback.DeleteCommentCallback;
import com.app.ixmezo.net.neptunecallback.DiscoverPageCallback;
import com.app.ixmezo.net.neptunecallback.DoAttentionCallback;
import com.app.ixmezo.net.neptunecallback.DoExchangeCallback;
import com.app.ixmezo.net.neptunecallback.ExchangeHistoryListCallback;
import com.app.ixmezo.net.neptunecallback.FetchSecondCommentCallback;
import com.app.ixmezo.net.neptunecallback.FetchStartPageCallback;
import com.app.ixmezo.net.neptunecallback.FloatingViewConfigCallback;
import com.app.ixmezo.net.neptunecallback.HotSearchCallback;
import com.app.ixmezo.net.neptunecallback.IncomeListNewCallback;
import com.app.ixmezo.net.neptunecallback.InitLoginCallback;
import com.app.ixmezo.net.neptunecallback.InsertViewDetailCallback;
import com.app.ixmezo.net.neptunecallback.ItemDetailCallback;
import com.app.ixmezo.net.neptunecallback.LoginCallback;
import com.app.ixmezo.net.neptunecallback.MsgFetchListCallBack;
import com.app.ixmezo.net.neptunecallback.MsgFetchType2ListCallBack;
import com.app.ixmezo.net.neptunecallback.NewsListCallback;
import com.app.ixmezo.net.neptunecallback.RewardedVideoShowStatusCallback;
import com.app.ixmezo.net.neptunecallback.SearchCallback;
import com.app.ixmezo.net.neptunecallback.ShareItemRewardStatusCallback;
import com.app.ixmezo.net.neptunecallback.SignInfoCallback;
import com.app.ixmezo.net.neptunecallback.TaskStatusTimeSlotLuckyMoneyShowStatusCallback;
import com.app.ixmezo.net.neptunecallback.UpdateCallback;
import com.app.ixmezo.net.neptunecallback.UserConfigCallback;
import com.app.ixmezo.net.neptunecallback.UserInfoCallback;
import com.app.ixmezo.net.neptunecallback.UserNegativeCallBack;
import com.app.ixmezo.net.neptunecallback.getFocusLuckyMoneyCallback;
import com.app.ixmezo.net.neptunecallback.getTeamIdCallback;
import com.app.ixmezo.net.neptunecallback.getTeamLuckyMoneyCallback;
import com.google.gson.Gson;
import com.ixmezo.net.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One static call per server endpoint: each posts its named arguments through ApiRequest.pmPost (packed
 * and encrypted with the token) to its HostConstant path, and the callback parses the reply.
 * Item types travel as "type", paging cursors as "action" and "lastId".
 */
public class NetManager {

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    /* ---- start and login ---- */

    public static void initLogin(Context context, InitLoginCallback callback) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiRequest.pmPost(context, HostConstant.getInitLoginPath(), callback,
                "deviceId", deviceId == null ? "" : deviceId, "model", Build.MODEL == null ? "" : Build.MODEL);
    }

    public static void login(Context context, LoginCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getLoginPath(), callback);
    }

    /** platform is "WECHAT" or "QQ"; appId may be empty where the server knows it. */
    public static void weixinLogin(Context context, String openid, String appId, String accessToken, String platform,
                                   DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.weixinLoginPath(), callback,
                "openid", openid, "appId", appId, "accessToken", accessToken, "platform", platform);
    }

    public static void exit(Context context, String url, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, url, callback);
    }

    public static void getUserInfo(Context context, UserInfoCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getImUserInfoPath(), callback);
    }

    public static void getUserConfig(Context context, UserConfigCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getImUserConfigPath(), callback);
    }

    /** args are the changed fields as key, value, key, value ... */
    public static void saveUserEdit(Context context, DefaultJsonCallback callback, String... args) {
        ApiRequest.pmPost(context, HostConstant.saveUserEdit(), callback, args);
    }

    public static void checkUpdate(Context context, String versionCode, String packageName, UpdateCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getCheckUpdatePath(), callback,
                "versionCode", versionCode, "packageName", packageName);
    }

    /** The names of the installed packages and the phone model, sent once after login. */
    public static void postAppAndPhoneInfo() {
        Context context = MyApplication.getContext();
        List<String> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            apps.add(info.packageName);
        }
        ApiRequest.pmPost(context, HostConstant.getSetAppListPath(), new DefaultJsonCallback(),
                "appList", new Gson().toJson(apps), "model", Build.MODEL == null ? "" : Build.MODEL,
                "brand", Build.BRAND == null ? "" : Build.BRAND, "osVersion", String.valueOf(Build.VERSION.SDK_INT));
    }

    /** info is the collected phone information, sent as JSON. */
    public static void postUserInfoCollection(Context context, Object info) {
        String json = info instanceof String ? (String) info : new Gson().toJson(info);
        ApiRequest.pmPost(context, HostConstant.getUserInfoCollectionPath(), new DefaultJsonCallback(), "info", json);
    }

    /** events is a JSON array of event queries; time is in seconds. Posted plainly, outside the API envelope. */
    public static void itemEventRecord(String events, String time, String userId, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("events", events);
        params.put("time", time);
        params.put("userId", userId == null ? "" : userId);
        ApiRequest.stringPost(MyApplication.getContext(), HostConstant.getItemEventPath(), params, callback);
    }

    /* ---- feed ---- */

    public static void getFetchNewItems(Context context, String action, NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchNewItem(), callback, "action", action);
    }

    /** classify is "duanzi", "image" or "video". */
    public static void getFetchNewClassify(Context context, String action, String classify, String lastId,
                                           NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchNewClassify(), callback,
                "action", action, "classify", classify, "lastId", lastId);
    }

    public static void getAttentionPage(Context context, String start, String lastId, AttentionPageCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchAttentionPagePath(), callback, "start", start, "lastId", lastId);
    }

    public static void getItemDetail(Context context, String itemId, String type, ItemDetailCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getItemDetail(), callback, "itemId", itemId, "type", type);
    }

    public static void getfetchPersonInfo(Context context, String authorId, NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchPersonInfo(), callback, "authorId", authorId);
    }

    public static void getfetchPersonPage(Context context, String type, String action, int index, String lastId,
                                          String authorId, NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchPersonPage(), callback, "type", type, "action", action,
                "index", String.valueOf(index), "lastId", lastId, "authorId", authorId);
    }

    public static void getMyPraiseList(Context context, String action, String lastId, NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getMyPraiseList(), callback, "action", action, "lastId", lastId);
    }

    public static void getUserPraiseList(Context context, String action, String lastId, String authorId,
                                         NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getUserPraiseList(), callback,
                "action", action, "lastId", lastId, "authorId", authorId);
    }

    public static void getMyCollectionList(Context context, String action, String lastId, NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getMyCollectionList(), callback, "action", action, "lastId", lastId);
    }

    public static void getUserCollectionList(Context context, String action, String lastId, String authorId,
                                             NewsListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getUserCollectionList(), callback,
                "action", action, "lastId", lastId, "authorId", authorId);
    }

    /** searchType is "item" or "author". */
    public static void search(Context context, String searchType, String keyWord, String sortIndex, SearchCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getSearchPath(), callback,
                "searchType", searchType, "keyWord", keyWord, "sortIndex", sortIndex);
    }

    public static void getSearchHotKeywords(Context context, HotSearchCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getSearchHotKeywordsPath(), callback);
    }

    public static void discoverPage(Context context, DiscoverPageCallback callback, String label, String page) {
        ApiRequest.pmPost(context, HostConstant.getDiscoverPage(), callback, "label", label, "page", page);
    }

    /* ---- item actions ---- */

    /** action is "praise" or "noPraise". */
    public static void doPraise(Context context, String itemId, String type, String action, BaseJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.doPraise(), callback, "itemId", itemId, "type", type, "action", action);
    }

    /** action is "tread" or "noTread". */
    public static void doTread(Context context, String itemId, String type, String action, BaseJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.doTread(), callback, "itemId", itemId, "type", type, "action", action);
    }

    public static void doFeedFavorite(Context context, String itemId, String type, boolean favorite,
                                      DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getCollectionPath(), callback,
                "itemId", itemId, "type", type, "favorite", flag(favorite));
    }

    public static void forwardSuccess(Context context, String itemId, String type, String forwardType,
                                      DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getForwardPath(), callback,
                "itemId", itemId, "type", type, "forwardType", forwardType);
    }

    public static void itemDelete(Context context, String itemId, String type, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.doDelete(), callback, "itemId", itemId, "type", type);
    }

    /** report is "1" when the feedback is a report, "0" for "not interested". */
    public static void userNegative(Context context, UserNegativeCallBack callback, String itemId, String type,
                                    String content, String report) {
        ApiRequest.pmPost(context, HostConstant.getUserNegative(), callback,
                "itemId", itemId, "type", type, "content", content, "report", report);
    }

    public static void doPublishText(Context context, String text, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getItemUploadPath(), callback, "type", "duanzi", "text", text);
    }

    public static void doPublishImage(Context context, String text, List<UploadFileInfo2> images,
                                      DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getItemUploadPath(), callback,
                "type", "image", "text", text, "images", new Gson().toJson(images));
    }

    public static void doPublishVideo(Context context, String video, String width, String height, String duration,
                                      String size, String image, String text, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getItemUploadPath(), callback, "type", "video", "text", text,
                "video", video, "width", width, "height", height, "duration", duration, "size", size, "image", image);
    }

    public static void getOssToken(Context context, AliyunTokenCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getAliyunTokenPath(), callback);
    }

    /* ---- comments ---- */

    /** refreshType is "new" or "old"; specialCommentId is the comment to scroll to, or "". */
    public static void getFetchComments(Context context, String itemId, String type, String lastId, String upNum,
                                        String specialCommentId, String refreshType, CommentsCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchComments(), callback, "itemId", itemId, "type", type,
                "lastId", lastId, "upNum", upNum, "specialCommentId", specialCommentId, "refreshType", refreshType);
    }

    public static void getSecondComment(Context context, String commentId, String lastId, String type,
                                        String specialCommentId, FetchSecondCommentCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchSecondCommentPath(), callback, "commentId", commentId,
                "lastId", lastId, "type", type, "specialCommentId", specialCommentId);
    }

    /** images are the uploaded pictures, sent as JSON. */
    public static void doComment(Context context, String itemId, String type, String content,
                                 List<UploadFileInfo> images, CommentResultCallback callback) {
        ApiRequest.pmPost(context, HostConstant.doComment(), callback, "itemId", itemId, "type", type,
                "content", content, "images", new Gson().toJson(images));
    }

    public static void doSecondComment(Context context, String commentId, String type, String content,
                                       String toAuthorId, List<UploadFileInfo> images,
                                       BaseJsonCallback<SecondCommentResultObj> callback) {
        ApiRequest.pmPost(context, HostConstant.doSecondComment(), callback, "commentId", commentId, "type", type,
                "content", content, "toAuthorId", toAuthorId, "images", new Gson().toJson(images));
    }

    public static void commentPraise(Context context, String itemId, String commentId, String type, boolean praise,
                                     BaseJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getCommentPraise(), callback, "itemId", itemId,
                "commentId", commentId, "type", type, "action", praise ? "praise" : "noPraise");
    }

    public static void secondCommentPraise(Context context, String itemId, String commentId, String type,
                                           boolean praise, BaseJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getSecondCommentPraisePath(), callback, "itemId", itemId,
                "commentId", commentId, "type", type, "action", praise ? "praise" : "noPraise");
    }

    public static void deleteComment(Context context, String itemId, String commentId, String type,
                                     BaseJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getDeleteCommentPath(), callback,
                "itemId", itemId, "commentId", commentId, "type", type);
    }

    public static void deleteSecondaryComment(Context context, String hostCommentId, String commentId, String type,
                                              BaseJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getDeleteSecondCommentPath(), callback,
                "hostCommentId", hostCommentId, "commentId", commentId, "type", type);
    }

    public static void reportComment(Context context, String commentId, String type, String content,
                                     BaseJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getCommentReportPath(), callback,
                "commentId", commentId, "type", type, "content", content);
    }

    /* ---- people ---- */

    public static void doNewAttention(Context context, DoAttentionCallback callback, String authorId, boolean attention) {
        ApiRequest.pmPost(context, HostConstant.doAttention(), callback, "authorId", authorId, "attention", flag(attention));
    }

    public static void getMyAttentionDetailList(Context context, String action, String lastId,
                                                AttentionListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getMyAttentionDetailList(), callback, "action", action, "lastId", lastId);
    }

    public static void getUserAttentionDetailList(Context context, String action, String lastId, String authorId,
                                                  AttentionListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getUserAttentionDetailList(), callback,
                "action", action, "lastId", lastId, "authorId", authorId);
    }

    public static void getMyFansDetailList(Context context, String action, String lastId,
                                           AttentionListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getMyFansDetailList(), callback, "action", action, "lastId", lastId);
    }

    public static void getUserFansDetailList(Context context, String action, String lastId, String authorId,
                                             AttentionListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getUserFansDetailList(), callback,
                "action", action, "lastId", lastId, "authorId", authorId);
    }

    public static void reportUser(Context context, String authorId, String content, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getReportUserPath(), callback, "authorId", authorId, "content", content);
    }

    public static void blockUser(Context context, String authorId, boolean block, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getBlockUserPath(), callback, "authorId", authorId, "block", flag(block));
    }

    /** isBoy picks the suggested accounts: sex "1" for boys, "2" for girls. */
    public static void fetchStartPage(Context context, boolean isBoy, FetchStartPageCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFetchStartPagePath(), callback, "sex", isBoy ? "1" : "2");
    }

    /** authorIds is a JSON array of the accounts picked on the start page. */
    public static void getStartPageAttention(Context context, String authorIds, int count, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getStartPageAttentionPath(), callback,
                "authorIds", authorIds, "count", String.valueOf(count));
    }

    public static void getReceiveFans(Context context, String action, String lastId, MsgFetchListCallBack callback) {
        ApiRequest.pmPost(context, HostConstant.getReceiveFansPath(), callback, "action", action, "lastId", lastId);
    }

    public static void getReceiveVisitors(Context context, String action, String lastId, MsgFetchListCallBack callback) {
        ApiRequest.pmPost(context, HostConstant.getReceiveVisitorsPath(), callback, "action", action, "lastId", lastId);
    }

    public static void msgfetchList2(Context context, MsgFetchType2ListCallBack callback, String action, String lastId) {
        ApiRequest.pmPost(context, HostConstant.getMsgFetchList2(), callback, "action", action, "lastId", lastId);
    }

    public static void msgfetchList3(Context context, MsgFetchType2ListCallBack callback, String action, String lastId) {
        ApiRequest.pmPost(context, HostConstant.getMsgFetchList3(), callback, "action", action, "lastId", lastId);
    }

    /* ---- coins, tasks, exchange ---- */

    /** exchangeMode is "ALIPAY_NATIVE" or "TELEPHONE"; name is the Alipay account holder. */
    public static void doExchange(Context context, boolean alipay, String account, String money, String name,
                                  DoExchangeCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getDoExchangePath(), callback,
                "exchangeMode", alipay ? "ALIPAY_NATIVE" : "TELEPHONE", "account", account, "money", money, "name", name);
    }

    public static void getAvailableExchange(Context context, AvailableExchangeCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getShowAvailableExchangePath(), callback);
    }

    public static void getExchangeList(Context context, ExchangeHistoryListCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getExchangeListPath(), callback);
    }

    public static void getIncomeListNew(Context context, IncomeListNewCallback callback, String lastId) {
        ApiRequest.pmPost(context, HostConstant.getIncomeListNewPath(), callback, "lastId", lastId);
    }

    public static void getSignInfo(Context context, SignInfoCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getSignInfoPath(), callback);
    }

    public static void cancelNewLoginMoney(Context context, DefaultJsonCallback callback) {
        ApiRequest.pmPost(context, HostConstant.cancelNewLoginMoney(), callback);
    }

    public static void getRewardedVideoShowStatus(Context context, String type, RewardedVideoShowStatusCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getRewardedVideoShowStatusPath(), callback, "type", type);
    }

    public static void getRewardedVideoShowStatus(Context context, String type, int readTime, int godCoin,
                                                  RewardedVideoShowStatusCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getRewardedVideoShowStatusPath(), callback, "type", type,
                "readTime", String.valueOf(readTime), "godCoin", String.valueOf(godCoin));
    }

    public static void getShareItemRewardStatus(Context context, ShareItemRewardStatusCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getShareItemRewardStatus(), callback);
    }

    public static void getTimeSlotLuckyMoneyShowStatus(Context context,
                                                       TaskStatusTimeSlotLuckyMoneyShowStatusCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getTimeSlotLuckyMoneyShowStatusPath(), callback);
    }

    public static void getFloatingViewConfig(Context context, FloatingViewConfigCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFloatingViewConfig(), callback);
    }

    public static void noticeFloatingViewClick(Context context, String id) {
        ApiRequest.pmPost(context, HostConstant.getFloatingViewClickPath(), new DefaultJsonCallback(), "id", id);
    }

    public static void getInsertViewDetail(Context context, String pageName, InsertViewDetailCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getPopViewConfig(), callback, "pageName", pageName);
    }

    /* ---- IM red packets and teams ---- */

    /** action is "check", "get" or "detail". */
    public static void getFocusLuckyMoney(Context context, String luckyId, String action,
                                          getFocusLuckyMoneyCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getFocusLuckyMoneyPath(), callback, "luckyId", luckyId, "action", action);
    }

    public static void checkTeamLuckyMoney(Context context, String tid, String luckyId,
                                           CheckTeamLuckyMoneyCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getCheckTeamLuckyMoneyPath(), callback, "tid", tid, "luckyId", luckyId);
    }

    public static void getTeamLuckyMoney(Context context, String tid, String luckyId, getTeamLuckyMoneyCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getTeamLuckyMoneyPath(), callback, "tid", tid, "luckyId", luckyId);
    }

    public static void getTeamLuckyMoneyDetail(Context context, String tid, String luckyId,
                                               getTeamLuckyMoneyCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getTeamLuckyMoneyDetailPath(), callback, "tid", tid, "luckyId", luckyId);
    }

    public static void getTeamId(Context context, String teamType, getTeamIdCallback callback) {
        ApiRequest.pmPost(context, HostConstant.getTeamIdPath(), callback, "teamType", teamType);
    }
}
