/*
 * Builds flat string maps describing user actions and hands each one to EventUtilsPm.onEvent.
 * Every public method funnels into one of the two list-based onEvent overloads. Those overloads
 * start from getBaseParams, which holds the user id, channel, version, a timestamp in seconds, the
 * account, the device id and the from/to page names. They then add item fields and the caller's
 * key/value pairs. Extra values travel as alternating keys and values, so callers must supply an
 * even count. The class keeps no state of its own; every value comes from global config, the item
 * or the Context passed in.
 */
package com.app.ixmezo.app;

import android.content.Context;

import com.app.ixmezo.app.config.local.AppGlobal;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.app.lifecallback.MyLifeCallback;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.eventrecoder.EventPage;
import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.EventUtilsPm;
import com.netease.nim.demo.session.extension.CustomAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManagerPm {
    /**
     * Entry point for events without a content item; paras must alternate key and value, as in
     * ("uploadType", channel).
     */
    public static void onEvent(Context context, String action, List<String> paras) {
        EventUtilsPm.onEvent(getEventParams(context, action, paras));
    }

    /**
     * Arrays.asList wraps the varargs; with no extras the list is empty, which fillParams treats
     * as even and adds nothing.
     */
    public static void onEvent(Context context, String action, String... paras) {
        onEvent(context, action, Arrays.asList(paras));
    }

    /**
     * Item-bearing variant; when item is null only the base fields are sent, and paras are dropped
     * along with the item fields.
     */
    public static void onEvent(Context context, NewsObj.Item item, String action, List<String> paras) {
        EventUtilsPm.onEvent(getEventParams(context, item, action, paras));
    }

    public static void onEvent(Context context, NewsObj.Item item, String action, String... paras) {
        onEvent(context, item, action, Arrays.asList(paras));
    }

    private static Map<String, String> getBaseParams(Context context, String action) {
        String userId;
        // Prefers the user id from the loaded login config and falls back to SpManager's stored id
        // when no config is loaded yet.
        if (LoginConfig.instance.getConfig() == null) {
            userId = SpManager.getUserId("");
        } else {
            userId = LoginConfig.instance.getConfig().getUserId();
        }
        String refer = AppGlobal.getChannel();
        String version = AppGlobal.getVersionCode();
        // Seconds rather than milliseconds, since integer division by 1000 truncates: 12345678 ms
        // becomes "12345".
        String createAt = System.currentTimeMillis() / 1000L + "";
        Map<String, String> paras = new HashMap<>();
        paras.put("user_id", userId);
        paras.put("action", action);
        paras.put("refer", refer);
        paras.put("version", version);
        paras.put("created_at", createAt);
        paras.put("account", UserPreferences.getAccount());
        paras.put("system", "1");
        paras.put("device_id", AppGlobal.sUserUniqueAccount);
        String eventFrom = null;
        String eventTo = null;
        // EventPage contexts supply both names. Any other non-null context supplies only "to", its
        // simple class name, so a MainActivity context gives to="MainActivity" and from="". A null
        // context, as from onPushClickEvent, leaves both empty.
        if (context != null && context instanceof EventPage) {
            eventFrom = ((EventPage) context).getEventFrom();
            eventTo = ((EventPage) context).getEventTo();
        }
        else if(context != null){
            eventTo = context.getClass().getSimpleName();
        }
        // Null names become "" so neither "from" nor "to" is ever stored as null.
        if (eventFrom == null) {
            eventFrom = "";
        }
        paras.put("from", eventFrom);
        if (eventTo == null) {
            eventTo = "";
        }
        paras.put("to", eventTo);
        return paras;
    }

    private static Map<String, String> getEventParams(Context context, NewsObj.Item item, String action, List<String> paras) {
        Map<String, String> params = getBaseParams(context, action);
        if (item != null) {
            params.put("item_type", item.getItemType());
            params.put("item_id", item.getItemId());
            // Only origin and authorId are normalised to ""; item_type and item_id are stored
            // exactly as the item returns them.
            params.put("origin", item.getOrigin() == null? "" : item.getOrigin());
            params.put("authorId", item.getAuthorId() == null? "" : item.getAuthorId());
            // Pairs go in after the item fields, so a caller key such as "authorId" in
            // onPersonalPageClickEvent replaces the item's own author id.
            fillParams(params, paras);
        }
        return params;
    }

    private static Map<String, String> getEventParams(Context context, String action, List<String> paras) {
        Map<String, String> params = getBaseParams(context, action);
        // Pairs land directly on the base map, so a caller key equal to a base key such as
        // "action" or "from" replaces it.
        fillParams(params, paras);
        return params;
    }

    // Adds the list as key/value pairs; an odd-length list is ignored entirely.
    private static void fillParams(Map<String, String> param, List<String> paras) {
        // Only even indexes are read as keys: for ("mode","max","position","0"), i=0 puts mode=max
        // and i=2 puts position=0. A repeated key keeps the later value.
        if (paras.size() % 2 == 0) {
            for (int i = 0; i < paras.size(); i++) {
                if (i % 2 == 0) {
                    param.put(paras.get(i), paras.get(i + 1));
                }
            }
        }
    }

    public static void onFollowEvent(Context context, NewsObj.Item item) {
        onEvent(context, item, "ATTENTION_CLICK",
                "find_type", "");
    }

    /**
     * Blank item fields give item-less follow events the same key set as the item-based overload,
     * with the author id passed in explicitly.
     */
    public static void onFollowEvent(Context context, String authorId, String findType) {
        onEvent(context, "ATTENTION_CLICK",
                "item_id", "",
                "item_type", "",
                "origin", "",
                "authorId", authorId,
                "find_type", findType);
    }

    /**
     * 首页上拉刷新
     * @param context
     */
    public static void onHomeUpRefreshEvent(Context context) {
        onEvent(context, "USER_UP_FETCH");
    }

    /**
     * 首页下拉刷新
     * @param context
     */
    public static void onHomeDownRefreshEvent(Context context) {
        onEvent(context, "USER_DOWN_FETCH");
    }

    /**
     * The fromComment flag adds "comment"="1" to the pairs; the chosen array is passed straight
     * through as the varargs.
     */
    public static void onPersonalPageClickEvent(Context context, NewsObj.Item item, String authorId, boolean fromComment) {
        onEvent(context, item, "PERSONPAGE_CLICK",
                fromComment? new String[] {"authorId", authorId, "comment", "1"} : new String[] {"authorId", authorId});
    }

    public static void onItemLikeEvent(Context context, NewsObj.Item item) {
        // The action name is derived from the item by ApplicationUtils.getTypeAction with "LIKE"
        // as the base; the dislike, collection and comment events use the same scheme.
        onEvent(context, item, ApplicationUtils.getTypeAction(item, "LIKE"));
    }

    public static void onFullScreenClick(Context context, NewsObj.Item item, boolean isFullClick) {
        onEvent(context, item, "VIDEO_MAX_SCREEN_CLICK",
                "mode", isFullClick? "max" : "min");
    }

    public static void onVideoPauseClickEvent(Context context, NewsObj.Item item, boolean isPause, boolean needRencent) {

        // needRencent selects the comment-play action instead of the plain pause action; mode
        // records the new state as "pause" or "start".
        onEvent(context, item, needRencent? "VIDEO_COMMENT_PLAY_PAUSE_CLICK" : "VIDEO_PAUSE_CLICK",
                "mode", isPause? "pause" : "start");
    }

    public static void onMyWalletClickEvent(Context context) {
        onEvent(context, "MY_WALLET_CLICK");
    }

    public static void onLuckyMoneyDetailPageStart(Context context, IMMessage message, String luckyId, String from) {
        // message must be non-null because its session type and id are read here; the session type
        // is converted to a string by ApplicationUtils.
        onEvent(context, "LUCKYMONEY_DETAIL",
                "sessiontype", ApplicationUtils.getSessionType(message.getSessionType()),
                "sessionid", message.getSessionId(),
                "luckyid", luckyId,
                "source", from);
    }

    public static void onPushClickEvent(String itemId) {
        MyLifeCallback callback = MyApplication.getInstance().getLifeCallback();
        long createAt = callback.getCreateAt();
        // The app counts as just started when the life callback was created less than 1000 ms ago;
        // then app_alive is "0", otherwise "1". For example, 400 ms gives "0" and 5000 ms gives
        // "1".
        boolean active = System.currentTimeMillis() - createAt < 1000;

        // No Context is available here, so "from" and "to" are both sent as "".
        onEvent(null, "PUSH_CLICK",
                "app_alive", active ? "0" : "1",
                "is_foreground", callback.isInForeground() ? "1" : "0",
                "content", itemId,
                "is_im", "1");
    }

    public static void onH5MsgClickEvent(Context context, CustomAttachment attachment) {
        onEvent(context, "MSG_CLICK",
                "type", attachment.getType() + "",
                "itemId", attachment.getCustomId());
    }

    public static void onForwardClickEvent(Context context, NewsObj.Item item, String from) {
        // position is sent as given; the two-argument overload below passes "0".
        onEvent(context, item, ApplicationUtils.getTypeAction(item, "FORWARD"),
                "position", from);
    }

    public static void onForwardClickEvent(Context context, NewsObj.Item item) {
        onForwardClickEvent(context, item, "0");
    }

    public static void onShareButtonClickQQ(Context context, NewsObj.Item item, QQ.ShareType shareType, String from) {
        // Only ShareType.Zone maps to "qq_zone"; every other QQ share type is reported as
        // "qq_session".
        onEvent(context, item, ApplicationUtils.getForwardTypeAction(item),
                "forward_type", shareType == QQ.ShareType.Zone? "qq_zone" : "qq_session",
                "position", from);
    }

    public static void onShareButtonClickQQ(Context context, NewsObj.Item item, QQ.ShareType shareType) {
        onShareButtonClickQQ(context, item, shareType, "0");
    }

    public static void onShareButtonClickWechat(Context context, NewsObj.Item item, Wechat.ShareType shareType, String from) {
        onEvent(context, item, ApplicationUtils.getForwardTypeAction(item),
                "forward_type", shareType == Wechat.ShareType.Moments ? "wechat_moments" : "wechat_session",
                "position", from);
    }

    public static void onShareButtonClickWechat(Context context, NewsObj.Item item, Wechat.ShareType shareType) {
        onShareButtonClickWechat(context, item, shareType, "0");
    }

    public static void onShareSuccessWechat(Context context, NewsObj.Item item, Wechat.ShareType shareType, String from) {
        // Success events take their action from getForwardedAction, while button clicks use
        // getForwardTypeAction; the forward_type and position pairs are the same.
        String action = ApplicationUtils.getForwardedAction(item);
        onEvent(context, item, action,
                "forward_type", shareType == Wechat.ShareType.Moments? "wechat_moments" : "wechat_session",
                "position", from);
    }

    public static void onShareSuccessQQ(Context context, NewsObj.Item item, QQ.ShareType shareType) {
        onShareSuccessQQ(context, item, shareType, "0");
    }

    public static void onShareSuccessQQ(Context context, NewsObj.Item item, QQ.ShareType shareType, String from) {
        String action = ApplicationUtils.getForwardedAction(item);
        onEvent(context, item, action,
                "forward_type", shareType == QQ.ShareType.Zone? "qq_zone" : "qq_session",
                "position", from);
    }

    public static void onTimeBarDragEvent(Context context, NewsObj.Item item) {
        onEvent(context, item, "VIDEO_PROGRESS_BAR_CLICK");
    }

    public static void onReplayClickEvent(Context context, NewsObj.Item item, boolean needRencent) {
        onEvent(context, item, needRencent? "VIDEO_COMMENT_PLAY_REPLAY_CLICK" : "VIDEO_REPLAY_CLICK");
    }

    public static void onTreadEvent(Context context, NewsObj.Item item) {
        onEvent(context, item, ApplicationUtils.getTypeAction(item, "TREAD"));
    }

    public static void onBestCommentClick(Context context, NewsObj.Item item, String commentId) {
        onEvent(context, item, ApplicationUtils.getTypeAction(item, "BEST_COMMENT_CLICK"), "commentId", commentId);
    }

    public static void onCommentLikeEvent(Context context, NewsObj.Item item, String commentId, boolean best) {
        String action = ApplicationUtils.getTypeAction(item, best? "BEST_COMMENT_LIKE" : "COMMENT_LIKE");
        onEvent(context, item, action, "commentId", commentId);
    }

    public static void onSecondCommentLikeEvent(Context context, NewsObj.Item item) {
        onEvent(context, item,
                "SECOND_COMMENT_LIKE");
    }

    public static void onCollectionEvent(Context context, NewsObj.Item item) {
        onEvent(context, item, ApplicationUtils.getTypeAction(item, "COLLECTION_CLICK"));
    }

    public static void onUploadClickEvent(Context context, String channel) {
        onEvent(context, "USER_UPLOAD_SEND_CLICK",
                "uploadType", channel);
    }

    public static void onUploadSuccess(Context context, String channel) {
        onEvent(context, "USER_UPLOAD_SUCCESS",
                "uploadType", channel);
    }

    public static void onSecondCommentShowEvent(Context context, NewsObj.Item item, String commentId) {
        onEvent(context, item,
                "SECOND_COMMENT_CLICK", "commentId", commentId);
    }

    public static void onFloatAdRequest(Context context, int request, int result, String itemId, String ads, String adLocation) {
        // The int counts are turned into decimal strings because the event map holds only strings.
        onEvent(context, "FLOATING_AD_REQUEST",
                "itemId", itemId,
                "channel", ads,
                "adId", adLocation,
                "request", request + "",
                "get", result + "");
    }

    public static void onFloatAdLook(Context context, String itemId, String ads, String adLocation) {
        onEvent(context, "FLOATING_AD_LOOK",
                "itemId", itemId,
                "channel", ads,
                "adId", adLocation);
    }

    public static void onFloatAdClick(Context context, String itemId, String ads, String adLocation) {
        onEvent(context, "FLOATING_AD_CLICK",
                "itemId", itemId,
                "channel", ads,
                "adId", adLocation);
    }

    public static void onFloatAdClose(Context context, String itemId, String ads, String adLocation) {
        onEvent(context, "FLOATING_AD_CLOSE",
                "itemId", itemId,
                "channel", ads,
                "adId", adLocation);
    }

    public static void onFeedAdRequest(Context context, int request, int result, String ads, String adLocation, String location) {
        // In feed ad events the location argument goes under "type" and adLocation under "adId".
        onEvent(context, "FEED_AD_REQUEST",
                "channel", ads,
                "request", request + "",
                "get", result + "",
                "adId", adLocation,
                "type", location);
    }

    public static void onFeedAdClose(Context context, String ads, String location) {
        onEvent(context, "FEED_AD_CLOSE_CLICK",
                "channel", ads,
                "type", location);
    }

    public static void onFeedAdClick(Context context, String ads, String location) {
        onEvent(context, "FEED_AD_CLICK",
                "channel", ads,
                "type", location);
    }

    public static void onFeedAdLook(Context context, String ads, String location) {
        onEvent(context, "FEED_AD_LOOK",
                "channel", ads,
                "type", location);
    }

    public static void onInterstitialAdRequest(Context context, int request, int result, String itemId, String ads, String location) {
        // In interstitial events the location argument is reported under the "adId" key.
        onEvent(context, "INTERSTITIAL_AD_REQUEST",
                "itemId", itemId,
                "channel", ads,
                "adId", location,
                "request", request + "",
                "get", result + "");
    }

    public static void onInterstitialAdLook(Context context, String itemId, String ads, String location) {
        onEvent(context, "INTERSTITIAL_AD_LOOK",
                "itemId", itemId,
                "channel", ads,
                "adId", location);
    }

    public static void onInterstitialAdClick(Context context, String itemId, String ads, String location) {
        onEvent(context, "INTERSTITIAL_AD_CLICK",
                "itemId", itemId,
                "channel", ads,
                "adId", location);
    }

    public static void onInterstitialAdClose(Context context, String itemId, String ads, String location) {
        onEvent(context, "INTERSTITIAL_AD_CLOSE",
                "itemId", itemId,
                "channel", ads,
                "adId", location);
    }

}
