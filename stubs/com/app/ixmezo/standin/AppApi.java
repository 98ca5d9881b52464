/*
 * Part of the stand-in server (see StandInServer): the app's own API on HostConstant's server host.
 * Requests come packed as ApplicationUtils.packParams packs them (e, a, q, s; q encrypted with
 * PMCryptor and the token issued at initLogin), replies go out in the envelope BaseJsonCallback
 * reads (error, encrypt, data). The work is done on the state below, seeded from standin-data.json.
 */
package com.app.ixmezo.standin;

import com.app.ixmezo.constant.HostConstant;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.NimCore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AppApi {

    static final String FAKE_TOKEN = "fake_token";
    static final int PAGE = 10;

    /**
     * An account error (16, 18-21: device refused, logged in elsewhere, abnormal or illegal login,
     * banned) that the next call of a logged-in account answers, once; a test sets it.
     */
    public volatile String answerNext;
    /** How many of the next calls (initLogin and login aside) find their token expired (6); a test sets it. */
    public volatile int tokenErrors;

    /** A user and what they did. */
    public static class User implements java.io.Serializable {
        public String id;
        public String nickname;
        public int sex;
        public int age;
        public String location = "";
        public String intro = "";
        public String birth = "";
        public String constellation = "";
        public String icon;
        public int role;
        public int coins;
        public String openid;
        final Set<String> following = new LinkedHashSet<>();
        /** When (seconds) this user began to follow each account they follow. */
        final Map<String, Long> followedAt = new HashMap<>();
        final Set<String> praised = new LinkedHashSet<>();
        final Set<String> treaded = new LinkedHashSet<>();
        final Set<String> notInterested = new LinkedHashSet<>();
        final Set<String> collected = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final List<Map<String, Object>> income = new ArrayList<>();
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        final List<Map<String, Object>> praiseNotices = new ArrayList<>();
        final List<Map<String, Object>> commentNotices = new ArrayList<>();
        final List<String> visitors = new ArrayList<>();
        /** When (seconds) each visitor last opened this user's page. */
        final Map<String, Long> visitedAt = new HashMap<>();
        boolean newLoginMoneyCancelled;
    }

    public static class Post implements java.io.Serializable {
        public String id;
        public String type;
        public String authorId;
        public String text;
        public List<String> images = new ArrayList<>();
        public String video;
        public int width = 720;
        public int height = 405;
        public int duration;
        public int praiseNum;
        public int treadNum;
        public int commentNum;
        public int forwardNum;
        public int watchNum;
        public long createdAt;
        boolean deleted;
    }

    public static class Comment implements java.io.Serializable {
        public String id;
        public String itemId;
        public String parentId;
        public String authorId;
        public String toAuthorId;
        public String content;
        public List<String> images = new ArrayList<>();
        public long createdAt;
        final Set<String> praisedBy = new LinkedHashSet<>();
        final List<String> children = new ArrayList<>();
    }

    static class LuckyMoney implements java.io.Serializable {
        String luckyId;
        String tid;
        String from;
        String content;
        List<Integer> shares = new ArrayList<>();
        final Map<String, Integer> opened = new LinkedHashMap<>();
        final Map<String, Long> openedAt = new HashMap<>();
        long createdAt;
    }

    private static class Session implements java.io.Serializable {
        String token;
        String userId;
        String guestId;
        int feedCursor = Integer.MAX_VALUE;
        /** The packet the account last asked about: a login that follows (opening it asks a guest for one) hands it back. */
        String luckyId;
        final Set<String> popsSeen = new LinkedHashSet<>();
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    final Map<String, User> users = new LinkedHashMap<>();
    final TreeMap<Integer, Post> posts = new TreeMap<>(Collections.reverseOrder());
    final TreeMap<Integer, Comment> comments = new TreeMap<>(Collections.reverseOrder());
    final Map<String, LuckyMoney> luckyMoney = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Security tokens handed out by getOssToken, which the OSS endpoint accepts. */
    final Set<String> ossTokens = Collections.synchronizedSet(new LinkedHashSet<>());
    final List<String> records = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 100000;

    AppApi(String json) {
        data = JsonParser.parseString(json).getAsJsonObject();
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : data.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.icon = OtherSites.seedUrl("avatar-" + u.id + ".png");
            users.put(u.id, u);
        }
        int age = 0;
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = gson.fromJson(o, Post.class);
            int count = o.has("imageCount") ? o.get("imageCount").getAsInt() : 0;
            for (int i = 0; i < count; i++) {
                p.images.add(OtherSites.seedUrl("post-" + p.id + "-" + i + ".png"));
            }
            if ("video".equals(p.type)) {
                p.video = OtherSites.seedUrl("video-" + p.id + ".mp4");
                p.images.add(OtherSites.seedUrl("cover-" + p.id + ".png"));
            }
            p.createdAt = now - 3600L * (++age);
            posts.put(Integer.parseInt(p.id), p);
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            Comment c = gson.fromJson(e, Comment.class);
            c.createdAt = now - 60L * (++age);
            comments.put(Integer.parseInt(c.id), c);
            post(c.itemId).commentNum++;
            if (c.parentId != null) {
                comments.get(Integer.parseInt(c.parentId)).children.add(c.id);
            }
        }
        for (JsonElement e : data.getAsJsonArray("luckyMoney")) {
            JsonObject o = e.getAsJsonObject();
            LuckyMoney l = new LuckyMoney();
            l.luckyId = o.get("luckyId").getAsString();
            l.tid = o.get("tid").getAsString();
            l.from = o.get("from").getAsString();
            l.content = o.get("content").getAsString();
            l.shares = split(o.get("total").getAsInt(), o.get("num").getAsInt(), l.luckyId.hashCode());
            l.createdAt = now;
            luckyMoney.put(l.luckyId, l);
        }
    }

    /** The state the app's calls made (not the seed): kept while the app's process starts again (the launcher's restart). */
    Object[] state() {
        return new Object[]{users, posts, comments, luckyMoney, sessions, new ArrayList<>(ossTokens), nextId};
    }

    @SuppressWarnings("unchecked")
    void restore(Object[] state) {
        users.clear();
        users.putAll((Map<String, User>) state[0]);
        posts.clear();
        posts.putAll((Map<Integer, Post>) state[1]);
        comments.clear();
        comments.putAll((Map<Integer, Comment>) state[2]);
        luckyMoney.clear();
        luckyMoney.putAll((Map<String, LuckyMoney>) state[3]);
        sessions.putAll((Map<String, Session>) state[4]);
        ossTokens.addAll((List<String>) state[5]);
        nextId = (Integer) state[6];
    }

    /** The API host, as HostConstant names it. */
    static String apiHost() {
        String host = HostConstant.SERVER_HOST;
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    /** A red packet's total shared out into num random shares of at least 1 each. */
    static List<Integer> split(int total, int num, long seed) {
        java.util.Random random = new java.util.Random(seed);
        List<Integer> shares = new ArrayList<>();
        int left = total;
        for (int i = num; i > 1; i--) {
            int max = left - (i - 1);
            int share = 1 + random.nextInt(Math.max(1, 2 * left / i - 1));
            shares.add(Math.min(share, max));
            left -= shares.get(shares.size() - 1);
        }
        shares.add(left);
        return shares;
    }

    /* ---- the envelope ---- */

    synchronized String handle(String path, Map<String, String> form) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.contains("/Record/")) {
            records.add(name + " " + form);
            return "{\"error\":\"0\"}";
        }
        String account = form.get("a") == null ? "" : form.get("a");
        boolean encrypted = "1".equals(form.get("e"));
        Session s = sessions.get(account);
        String token = null;
        Map<String, String> q = null;
        if (name.equals("initLogin")) {
            for (String t : new String[]{FAKE_TOKEN, s == null ? null : s.token}) {
                q = unpack(form.get("q"), encrypted, t);
                if (q != null) {
                    token = t;
                    break;
                }
            }
            if (q == null) {
                return envelope("6", null, false, null);
            }
            if (s == null) {
                s = new Session();
                sessions.put(account, s);
            }
            s.token = PMCrypto.md5(account + ":" + (nextId++) + ":" + System.nanoTime());
            return envelope("0", m("result", "0", "token", s.token), encrypted, token);
        }
        if (s == null || s.token == null || (q = unpack(form.get("q"), encrypted, s.token)) == null) {
            return envelope("6", null, false, null);
        }
        token = s.token;
        if (name.equals("login")) {
            if (s.userId == null) {
                if (s.guestId == null) {
                    User u = new User();
                    u.id = String.valueOf(nextId++);
                    u.nickname = "user" + u.id;
                    u.icon = OtherSites.seedUrl("avatar-" + u.id + ".png");
                    users.put(u.id, u);
                    s.guestId = u.id;
                }
                s.userId = s.guestId;
            }
            return envelope("0", m("result", "0", "userId", s.userId, "inviteCode", "I" + s.userId,
                    "imAccid", "im" + s.userId, "imToken", PMCrypto.md5("im" + s.userId), "luckyid", s.luckyId), encrypted, token);
        }
        if (s.userId == null && !name.equals("weixinLogin")) {
            return envelope("11", null, false, null);
        }
        if (tokenErrors > 0) {
            tokenErrors--;
            return envelope("6", null, false, null);
        }
        String accountError = answerNext;
        if (accountError != null && s.userId != null) {
            answerNext = null;
            s.userId = null;
            return envelope(accountError, m("registerAt", "2020-01-01", "model", "stand-in"), encrypted, token);
        }
        Object reply = call(name, q, s);
        if (reply == null) {
            return "{\"error\":\"4\"}";
        }
        return envelope("0", reply, encrypted, token);
    }

    /** Another account's client calling name with q (a test's second user: follows, visits, likes, comments). */
    public synchronized Object callAs(String userId, String name, Map<String, String> q) {
        Session other = new Session();
        other.userId = userId;
        return call(name, q, other);
    }

    private Map<String, String> unpack(String q, boolean encrypted, String token) {
        if (q == null || token == null) {
            return null;
        }
        String json = encrypted ? PMCrypto.decrypt(q, token) : q;
        try {
            Map<String, String> map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            return map == null ? new HashMap<String, String>() : map;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String envelope(String error, Object reply, boolean encrypt, String token) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("error", error);
        env.put("encrypt", encrypt ? "1" : "0");
        if (reply != null) {
            String json = gson.toJson(reply);
            env.put("data", encrypt ? PMCrypto.encrypt(json, token) : json);
        }
        return gson.toJson(env);
    }

    /* ---- the endpoints ---- */

    private Object call(String name, Map<String, String> q, Session s) {
        User me = users.get(s.userId);
        String itemId = q.get("itemId");
        switch (name) {
            case "weixinLogin":
                return weixinLogin(q, s);
            case "weixinSignOut":
                s.userId = null;
                return ok();
            case "imUserInfo":
                return m("result", "0", "avatar", me.icon, "authorId", me.id, "autoPlay", 1, "screenPageAd", data.get("splashAd"),
                        "taskUrl", "http://" + apiHost() + "/h5/taskCenter?userId=" + me.id,
                        "rewardedVideoAd", rewardVideoAd(), "appWall", m("rewardType", data.get("appWallRewardType").getAsString()),
                        "feedPageAd", Collections.singletonList(m("source", 1, "pmAdId", m("image", "feed-image", "video", "feed-video"))));
            case "fetchMyConfig":
                return myConfig(me);
            case "updateMyInformation":
                return updateInformation(me, q);
            case "checkUpdate": {
                JsonObject latest = data.getAsJsonObject("latestVersion");
                boolean newer = latest.get("versionCode").getAsInt() > num(q.get("versionCode"));
                return m("result", "0", "needUpdate", newer ? "1" : "0", "updateType", latest.get("updateType").getAsString(),
                        "updateUrl", latest.get("updateUrl").getAsString(), "changeLog", latest.get("changeLog").getAsString());
            }
            case "setAppList":
            case "setMovmentUserInfo":
            case "floatViewClick":
                records.add(name + " " + s.userId + " " + q);
                return ok();
            case "fetchNewItem": {
                if (!isDown(q.get("action"))) {
                    s.feedCursor = Integer.MAX_VALUE;
                }
                List<Post> page = page(filter(null, null, me), String.valueOf(s.feedCursor));
                if (!page.isEmpty()) {
                    s.feedCursor = Integer.parseInt(page.get(page.size() - 1).id);
                }
                Map<String, Object> feed = news(page, me);
                if (page.size() > 3) {
                    // the invite card (NewsObj.Ad, a web action) before the page's fourth post
                    JsonObject card = data.getAsJsonObject("inviteCard");
                    feed.put("ads", Collections.singletonList(m("id", card.get("id").getAsString(), "action", "web",
                            "title", card.get("title").getAsString(), "image", OtherSites.seedUrl("invite-card.png"),
                            "url", card.get("url").getAsString(), "type", 0, "position", 3, "width", 320, "height", 180)));
                }
                return feed;
            }
            case "fetchNewClassify":
                return news(page(filter(q.get("classify"), null, me), isDown(q.get("action")) ? q.get("lastId") : null), me);
            case "fetchAttentionPage": {
                List<Post> list = new ArrayList<>();
                for (Post p : filter(null, null, me)) {
                    if (me.following.contains(p.authorId)) {
                        list.add(p);
                    }
                }
                return news(page(list, q.get("lastId")), me);
            }
            case "itemDetail": {
                Post p = post(itemId);
                if (p == null || p.deleted) {
                    return m("result", "1");
                }
                p.watchNum++;
                Map<String, Object> item = item(p, me);
                item.put("result", "0");
                return item;
            }
            case "fetchPersonInfo": {
                User author = users.get(q.get("authorId"));
                if (author == null) {
                    return m("result", "1");
                }
                visit(author, me);
                Map<String, Object> obj = news(new ArrayList<Post>(), me);
                obj.putAll(person(author, me));
                return obj;
            }
            case "fetchPersonPage": {
                // The profile header reads the author's details from this reply (UpdatePersonInfoEvent);
                // its first load ("new") is the page being opened, a visit.
                User author = user(q.get("authorId"));
                if ("new".equals(q.get("action"))) {
                    visit(author, me);
                }
                Map<String, Object> obj = news(page(personPosts(author, q.get("type")), q.get("lastId")), me);
                obj.putAll(person(author, me));
                return obj;
            }
            case "myPraise":
                return news(page(listed(me.praised), q.get("lastId")), me);
            case "userPraise":
                return news(page(listed(user(q.get("authorId")).praised), q.get("lastId")), me);
            case "myCollection":
                return news(page(listed(me.collected), q.get("lastId")), me);
            case "userCollection":
                return news(page(listed(user(q.get("authorId")).collected), q.get("lastId")), me);
            case "fetchMyCommentHistory":
                return commentHistory(me, q.get("lastId"), me);
            case "fetchUserCommentHistory":
                return commentHistory(user(q.get("authorId")), q.get("lastId"), me);
            case "search":
                return search(q, me);
            case "searchHotKeywords": {
                List<Object> words = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("hotKeywords")) {
                    words.add(m("name", e.getAsString(), "status", words.size() < 3 ? 1 : 0));
                }
                return m("result", "0", "keyWords", words);
            }
            case "fetchFindPage": {
                List<Object> list = new ArrayList<>();
                for (User u : users.values()) {
                    if (!u.id.equals(me.id)) {
                        list.add(person(u, me));
                    }
                }
                // Page 0 holds everyone, with the banners and the cards (those not followed yet); p is the next page.
                int findPage = num(q.get("page"));
                List<Object> cards = new ArrayList<>();
                for (User u : users.values()) {
                    if (!u.id.equals(me.id) && !me.following.contains(u.id)) {
                        cards.add(person(u, me));
                    }
                }
                return m("result", "0", "p", findPage + 1, "list", findPage > 0 ? new ArrayList<>() : list,
                        "card", cards, "banner", banners(me));
            }
            case "praise":
                return praise(post(itemId), me, "praise".equals(q.get("action")), true);
            case "tread":
                return praise(post(itemId), me, "tread".equals(q.get("action")), false);
            case "collection": {
                if (post(itemId) == null) {
                    return m("result", "1");
                }
                if ("1".equals(q.get("favorite"))) {
                    me.collected.add(itemId);
                } else {
                    me.collected.remove(itemId);
                }
                return ok();
            }
            case "forward": {
                Post p = post(itemId);
                if (p == null) {
                    return m("result", "1");
                }
                p.forwardNum++;
                return ok();
            }
            case "deleteMyUpload": {
                Post p = post(itemId);
                if (p == null || !p.authorId.equals(me.id)) {
                    return m("result", "1");
                }
                p.deleted = true;
                return ok();
            }
            case "feedbackItem":
                records.add("feedbackItem " + me.id + " " + q);
                if (!"1".equals(q.get("report"))) {
                    me.notInterested.add(itemId);
                }
                return ok();
            case "itemUpload":
                return upload(q, me);
            case "getOssImToken":
            case "getOssItemToken": {
                String token = PMCrypto.md5("oss" + me.id + System.nanoTime());
                ossTokens.add(token);
                String expiration = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                        .format(new Date(System.currentTimeMillis() + 3600_000L));
                return m("result", "0", "credentials", m("accessKeyId", "STS.standin", "accessKeySecret",
                        PMCrypto.md5(token + "secret"), "securityToken", token, "expiration", expiration));
            }
            case "fetchComment":
                return fetchComments(q, me);
            case "fetchSecondComment":
                return fetchSecondComments(q, me);
            case "conmment":
                return addComment(q, me, null);
            case "secondComment":
                return addComment(q, me, comment(q.get("commentId")));
            case "commentPraise":
            case "secondCommentPraise": {
                Comment c = comment(q.get("commentId"));
                if (c == null) {
                    return m("result", "1");
                }
                if ("praise".equals(q.get("action"))) {
                    c.praisedBy.add(me.id);
                } else {
                    c.praisedBy.remove(me.id);
                }
                return ok();
            }
            case "deleteComment":
            case "deleteSecondComment":
                return deleteComment(comment(q.get("commentId")), me);
            case "reportComment":
            case "feedbackAuthor":
                records.add(name + " " + me.id + " " + q);
                return ok();
            case "shieldAuthor":
                if ("1".equals(q.get("block"))) {
                    me.blocked.add(q.get("authorId"));
                } else {
                    me.blocked.remove(q.get("authorId"));
                }
                return ok();
            case "attention": {
                User author = users.get(q.get("authorId"));
                if (author == null || author == me) {
                    return m("result", "1", "status", 0);
                }
                if ("1".equals(q.get("attention"))) {
                    follow(me, author.id);
                } else {
                    me.following.remove(author.id);
                }
                return m("result", "0", "status", followStatus(author, me));
            }
            case "myAttention":
                return people(new ArrayList<>(me.following), q.get("lastId"), me);
            case "userAttention":
                return people(new ArrayList<>(user(q.get("authorId")).following), q.get("lastId"), me);
            case "myFans":
                return people(fans(me), q.get("lastId"), me);
            case "userFans":
                return people(fans(user(q.get("authorId"))), q.get("lastId"), me);
            case "fetchStartPage": {
                List<Object> list = new ArrayList<>();
                for (User u : users.values()) {
                    if (u != me && String.valueOf(u.sex).equals(q.get("sex"))) {
                        list.add(m("authorId", u.id, "name", u.nickname, "icon", u.icon));
                    }
                }
                return m("result", "0", "list", list);
            }
            case "startPageAttention": {
                List<String> ids = gson.fromJson(q.get("authorIds"), new TypeToken<List<String>>() {
                }.getType());
                for (String id : ids == null ? new ArrayList<String>() : ids) {
                    if (users.containsKey(id) && !id.equals(me.id)) {
                        follow(me, id);
                    }
                }
                return ok();
            }
            case "receiveFans": {
                List<Object> list = new ArrayList<>();
                for (String id : fans(me)) {
                    list.add(m("person", person(users.get(id), me), "item", m("id", id, "type", 1, "name", users.get(id).nickname,
                            "create_at", String.valueOf(users.get(id).followedAt.get(me.id)))));
                }
                return m("result", "0", "data", list);
            }
            case "receiveVisitors": {
                List<Object> list = new ArrayList<>();
                for (String id : new LinkedHashSet<>(me.visitors)) {
                    list.add(m("person", person(users.get(id), me), "item", m("id", id, "type", 4, "name", users.get(id).nickname,
                            "avatar", users.get(id).icon, "create_at", String.valueOf(me.visitedAt.get(id)))));
                }
                return m("result", "0", "data", list);
            }
            case "receivePraise":
                return m("result", "0", "isBottom", "1", "data", me.praiseNotices);
            case "receiveComment":
                return m("result", "0", "isBottom", "1", "data", me.commentNotices);
            case "doExchange":
                return exchange(q, me);
            case "showAvailableExchange": {
                List<Object> modes = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("exchange")) {
                    List<Object> rects = new ArrayList<>();
                    for (JsonElement money : e.getAsJsonObject().getAsJsonArray("money")) {
                        rects.add(m("money", money.getAsInt(), "needGodCoin", money.getAsInt() * coinsPerYuan()));
                    }
                    modes.add(m("exchangeMode", e.getAsJsonObject().get("mode").getAsString(), "modeList", rects));
                }
                int reviewing = 0;
                for (Map<String, Object> record : me.exchanges) {
                    reviewing += Integer.valueOf(0).equals(record.get("status")) ? 1 : 0;
                }
                return m("result", "0", "exchangeChange", me.exchanges.size(), "exchangeStatus", reviewing > 0 ? 1 : 0, "list", modes);
            }
            case "getExchangeList":
                return m("result", "0", "list", me.exchanges);
            case "getIncomeListNew": {
                int today = 0;
                String day = day(System.currentTimeMillis());
                for (Map<String, Object> in : me.income) {
                    if (Integer.valueOf(1).equals(in.get("isIncome")) && String.valueOf(in.get("createdAt")).startsWith(day)) {
                        today += Integer.parseInt(String.valueOf(in.get("money")));
                    }
                }
                return m("result", "0", "balanceGodCoin", me.coins - today, "balanceMoney", money(me.coins), "todayGodCoin", today,
                        "isBottom", 1, "listGodCoin", me.income);
            }
            case "getSignInfo":
                return m("result", "0", "signed", 0, "continuousDays", 0, "rewardList", data.getAsJsonArray("signRewards"));
            case "cancelNewLoginMoney":
                me.newLoginMoneyCancelled = true;
                return ok();
            case "rewardedVideoShowStatus": {
                if (q.containsKey("godCoin")) {
                    int coin = Math.min(num(q.get("godCoin")), reward("rewardVideo"));
                    earn(me, "rewardVideo", coin);
                    return m("result", "0", "status", 1, "source", 0, "godCoin", coin, "toast", "+" + coin);
                }
                JsonObject ad = data.getAsJsonObject("rewardVideoAd");
                boolean left = watchedToday(me) < ad.get("dailyLimit").getAsInt();
                return m("result", "0", "status", left ? 0 : 1, "source", ad.get("source").getAsInt(), "appId", ad.get("appId").getAsString(),
                        "adId", ad.get("adId").getAsString(), "godCoin", reward("rewardVideo"), "toast", left ? "" : "今日视频奖励已领完");
            }
            case "shareItemRewardStatus": {
                // asked after each share, alongside its forward report (the two race): the day's first shares earn
                if (earnedToday(me, "share") >= data.get("shareRewardsPerDay").getAsInt()) {
                    return m("result", "2", "godCoin", 0);
                }
                earn(me, "share", reward("share"));
                return m("result", "0", "godCoin", reward("share"));
            }
            case "timeSlotLuckyMoneyShowStatus": {
                // shown while the hour of the day is inside one of the data file's slots
                int hour = java.time.LocalTime.now().getHour();
                for (JsonElement e : data.getAsJsonArray("luckyMoneySlots")) {
                    JsonObject slot = e.getAsJsonObject();
                    if (hour >= slot.get("from").getAsInt() && hour < slot.get("to").getAsInt()) {
                        return m("result", "0", "status", "1", "image", slot.get("image").getAsString(), "url", slot.get("url").getAsString());
                    }
                }
                return m("result", "0", "status", "0");
            }
            case "floatViewConfig": {
                List<Object> floating = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("floatingViews")) {
                    Map<String, Object> f = gson.fromJson(e, Map.class);
                    f.put("picUrl", OtherSites.seedUrl("float-" + f.get("id") + ".png"));
                    floating.add(f);
                }
                List<String> popPages = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("popViews")) {
                    popPages.add(e.getAsJsonObject().get("pageName").getAsString());
                }
                return m("result", "0", "topViews", data.getAsJsonArray("topViews"), "androidOtherFloatingViews", floating,
                        "androidPopViews", m("allPage", false, "page", popPages));
            }
            case "popViewConfig":
                // a page's interstitial, once for each account (or guest) that opens the page
                for (JsonElement e : data.getAsJsonArray("popViews")) {
                    JsonObject pop = e.getAsJsonObject();
                    if (pop.get("pageName").getAsString().equals(q.get("pageName")) && s.popsSeen.add(pop.get("id").getAsString())) {
                        return m("result", "0", "id", pop.get("id").getAsString(), "source", 0, "task", 0,
                                "picUrl", OtherSites.seedUrl("pop-" + pop.get("id").getAsString() + ".png"), "url", pop.get("url").getAsString());
                    }
                }
                // no interstitial: the app reads source -1 as none
                return m("result", "0", "source", -1);
            case "getFocusLuckyMoney":
                asked(s, q.get("luckyId"));
                return focusLuckyMoney(q, me);
            case "checkTeamLuckyMoney": {
                asked(s, q.get("luckyId"));
                LuckyMoney l = luckyMoney.get(q.get("luckyId"));
                if (l == null) {
                    return m("result", "1", "status", 2);
                }
                User from = users.get(l.from);
                return m("result", "0", "status", luckyStatus(l, me), "name", from.nickname, "avatar", from.icon);
            }
            case "getTeamLuckyMoney":
                return openLuckyMoney(luckyMoney.get(q.get("luckyId")), me, true);
            case "teamLuckyMoneyDetail":
                return openLuckyMoney(luckyMoney.get(q.get("luckyId")), me, false);
            case "getTeamId": {
                JsonElement tid = data.getAsJsonObject("teams").get(q.get("teamType"));
                if (tid == null) {
                    return m("result", "1");
                }
                // The app server puts the user in the team on the IM server before handing out its id.
                NimCore.get().joinTeam(tid.getAsString(), "im" + me.id);
                return m("result", "0", "tid", tid.getAsString());
            }
            default:
                return null;
        }
    }

    /* ---- users ---- */

    private Object weixinLogin(Map<String, String> q, Session s) {
        String openid = q.get("openid");
        if (openid == null || openid.isEmpty()) {
            return m("result", "1");
        }
        if ("WECHAT".equals(q.get("platform"))) {
            StandInServer server = StandInServer.get();
            if (server == null || !openid.equals(server.wechatTokens.get(q.get("accessToken")))) {
                return m("result", "1");
            }
        } else if (q.get("accessToken") == null || q.get("accessToken").isEmpty()) {
            return m("result", "1");
        }
        User bound = null;
        for (User u : users.values()) {
            if (openid.equals(u.openid)) {
                bound = u;
            }
        }
        if (bound == null) {
            bound = users.get(s.userId != null ? s.userId : s.guestId);
            if (bound == null) {
                return m("result", "1");
            }
            bound.openid = openid;
        }
        s.userId = bound.id;
        return ok();
    }

    private Object myConfig(User me) {
        return m("result", "0",
                "userBalance", m("balance", money(me.coins), "inviteIncome", "0", "coin", String.valueOf(me.coins)),
                "signLuckyMoney", m("availability", "1", "continuousDay", 0),
                "shareLuckyMoney", m("availability", "0"),
                "invitationLuckyMoney", m("availability", "0", "haveLuckyMoney", 0, "show", "0", "task", 0),
                "timeLuckyMoney", m("availability", "0", "timeAvailable", "0", "countdown", 0),
                "myInfo", m("fansCount", String.valueOf(fans(me).size()), "receivePraiseCount", String.valueOf(receivedPraise(me)),
                        "attentionCount", String.valueOf(me.following.size()), "authorId", me.id, "avatar", me.icon,
                        "inviteCode", "I" + me.id, "nickname", me.nickname, "sex", String.valueOf(me.sex), "birth", me.birth,
                        "province", me.location, "city", me.location, "intro", me.intro));
    }

    private Object updateInformation(User me, Map<String, String> q) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            String v = e.getValue();
            switch (e.getKey()) {
                case "nickname":
                    if (v == null || v.trim().isEmpty()) {
                        return m("result", "1");
                    }
                    me.nickname = v;
                    break;
                case "sex":
                    me.sex = num(v);
                    break;
                case "birth":
                    me.birth = v;
                    break;
                case "intro":
                    me.intro = v;
                    break;
                case "avatar":
                case "icon":
                    me.icon = OtherSites.objectUrl(v);
                    break;
                case "province":
                case "city":
                case "location":
                    me.location = v;
                    break;
                default:
            }
        }
        return ok();
    }

    private static void follow(User fan, String id) {
        if (fan.following.add(id)) {
            fan.followedAt.put(id, System.currentTimeMillis() / 1000);
        }
    }

    /** viewer opens author's page: a visit, unless it is their own. */
    private static void visit(User author, User viewer) {
        if (!author.id.equals(viewer.id)) {
            author.visitors.add(0, viewer.id);
            author.visitedAt.put(viewer.id, System.currentTimeMillis() / 1000);
        }
    }

    private List<String> fans(User u) {
        List<String> list = new ArrayList<>();
        for (User other : users.values()) {
            if (other.following.contains(u.id)) {
                list.add(other.id);
            }
        }
        return list;
    }

    private int receivedPraise(User u) {
        int n = 0;
        for (Post p : posts.values()) {
            if (p.authorId.equals(u.id) && !p.deleted) {
                n += p.praiseNum;
            }
        }
        return n;
    }

    /** The Discover banners of the seed data; an author list or an author carries their profiles. */
    private List<Object> banners(User me) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            Map<String, Object> b = gson.fromJson(e, new TypeToken<Map<String, Object>>() {
            }.getType());
            b.put("imageUrl", OtherSites.seedUrl("banner-" + list.size() + ".png"));
            if (b.get("authorId") != null) {
                b.put("authorInfo", person(users.get(b.get("authorId")), me));
            }
            if (b.get("authors") != null) {
                List<Object> authors = new ArrayList<>();
                for (Object id : (List<?>) b.remove("authors")) {
                    authors.add(person(users.get(id), me));
                }
                b.put("authorList", authors);
            }
            list.add(b);
        }
        return list;
    }

    private Map<String, Object> person(User u, User viewer) {
        return m("authorId", u.id, "nickname", u.nickname, "icon", u.icon, "sex", u.sex, "age", u.age,
                "location", u.location, "constellation", u.constellation, "intro", u.intro, "role", u.role,
                "fansCount", fans(u).size(), "attentionCount", u.following.size(), "receivePraiseCount", receivedPraise(u),
                "attentionStatus", followStatus(u, viewer));
    }

    /** As NewAttentionView reads it: 1 neither follows, 2 u follows the viewer, 3 the viewer follows u, 4 both. */
    private static int followStatus(User u, User viewer) {
        boolean mine = viewer.following.contains(u.id);
        boolean theirs = u.following.contains(viewer.id);
        return mine ? (theirs ? 4 : 3) : (theirs ? 2 : 1);
    }

    /** A page of the list after lastId: count is the page's rows, attentionCount the whole list's. */
    private Object people(List<String> ids, String lastId, User me) {
        List<Object> list = new ArrayList<>();
        boolean started = lastId == null || lastId.isEmpty() || "0".equals(lastId);
        for (String id : ids) {
            if (started && list.size() < PAGE) {
                list.add(person(users.get(id), me));
            }
            started |= id.equals(lastId);
        }
        return m("result", "0", "count", list.size(), "attentionCount", ids.size(), "person", list);
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) {
            throw new IllegalArgumentException("no user " + id);
        }
        return u;
    }

    /* ---- posts ---- */

    Post post(String id) {
        try {
            return id == null ? null : posts.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<Post> filter(String type, String authorId, User viewer) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!p.deleted && (type == null || type.equals(p.type)) && (authorId == null || authorId.equals(p.authorId))
                    && !viewer.blocked.contains(p.authorId) && !viewer.notInterested.contains(p.id)) {
                list.add(p);
            }
        }
        return list;
    }

    private List<Post> listed(Set<String> ids) {
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!p.deleted && ids.contains(p.id)) {
                list.add(p);
            }
        }
        return list;
    }

    private List<Post> personPosts(User author, String type) {
        if ("like".equals(type)) {
            return listed(author.praised);
        }
        if ("mark".equals(type)) {
            return listed(author.collected);
        }
        List<Post> list = new ArrayList<>();
        for (Post p : posts.values()) {
            boolean commented = false;
            for (Comment c : comments.values()) {
                commented |= c.itemId.equals(p.id) && c.authorId.equals(author.id);
            }
            if (!p.deleted && ("comment".equals(type) ? commented : p.authorId.equals(author.id))) {
                list.add(p);
            }
        }
        return list;
    }

    /** The page of posts after lastId (newest first). */
    private static List<Post> page(List<Post> list, String lastId) {
        int last = lastId == null || lastId.isEmpty() || "0".equals(lastId) ? Integer.MAX_VALUE : num(lastId);
        List<Post> page = new ArrayList<>();
        for (Post p : list) {
            if (Integer.parseInt(p.id) < last && page.size() < PAGE) {
                page.add(p);
            }
        }
        return page;
    }

    /** The feeds send "new" (first load), "down" (pull to refresh: the top again) and "up" (load more: older). */
    private static boolean isDown(String action) {
        return "up".equals(action) || "old".equals(action);
    }

    private Map<String, Object> news(List<Post> page, User me) {
        List<Object> items = new ArrayList<>();
        for (Post p : page) {
            items.add(item(p, me));
        }
        return m("result", "0", "item", items, "itemCount", items.size(), "updateCount", items.size(),
                "ads", new ArrayList<>(), "otherAds", page.size() < 3 ? new ArrayList<>()
                        : Collections.singletonList(m("source", 1, "type", 1, "position", 2)));
    }

    private Map<String, Object> item(Post p, User me) {
        User a = users.get(p.authorId);
        List<Object> images = new ArrayList<>();
        for (String url : p.images) {
            images.add(m("image", url, "preview", url + "?x-oss-process=image/resize,w_160", "width", p.width, "height", p.height));
        }
        boolean video = "video".equals(p.type);
        Map<String, Object> item = person(a, me);
        item.putAll(m("itemId", p.id, "id", p.id, "itemType", p.type,
                "type", video ? (p.height > p.width ? 7 : 8) : "image".equals(p.type) ? 6 : 9,
                "title", p.text, "summary", p.text, "url", video ? p.video : "", "shareUrl", "http://" + apiHost() + "/share/" + p.id,
                "picture", p.images, "image", images, "imageNum", p.images.size(), "width", p.width, "height", p.height,
                "duration", String.valueOf(p.duration), "videoLong", String.valueOf(p.duration), "watchNum", p.watchNum,
                "praiseNum", p.praiseNum, "treadNum", p.treadNum, "commentNum", p.commentNum, "forwardNum", p.forwardNum,
                "isPraise", me.praised.contains(p.id) ? 1 : 0, "isTread", me.treaded.contains(p.id) ? 1 : 0,
                "isCollection", me.collected.contains(p.id) ? 1 : 0, "isMyUpload", p.authorId.equals(me.id) ? 1 : 0,
                "allowComment", 1, "releaseTime", p.createdAt, "createdAt", p.createdAt));
        return item;
    }

    private Object praise(Post p, User me, boolean on, boolean praise) {
        if (p == null || p.deleted) {
            return m("result", "1");
        }
        Set<String> set = praise ? me.praised : me.treaded;
        boolean changed = on ? set.add(p.id) : set.remove(p.id);
        if (changed) {
            int delta = on ? 1 : -1;
            if (praise) {
                p.praiseNum += delta;
                if (on && !p.authorId.equals(me.id)) {
                    users.get(p.authorId).praiseNotices.add(0, notice(me, "praise", p, null));
                }
            } else {
                p.treadNum += delta;
            }
        }
        return ok();
    }

    private Object upload(Map<String, String> q, User me) {
        Post p = new Post();
        p.id = String.valueOf(nextId++);
        p.type = q.get("type");
        p.authorId = me.id;
        p.text = q.get("text") == null ? "" : q.get("text");
        p.createdAt = System.currentTimeMillis() / 1000;
        if ("image".equals(p.type)) {
            List<Map<String, Object>> images = gson.fromJson(q.get("images"), new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            if (images == null || images.isEmpty()) {
                return m("result", "1");
            }
            for (Map<String, Object> image : images) {
                p.images.add(OtherSites.objectUrl(String.valueOf(image.get("item"))));
                p.width = ((Number) image.get("width")).intValue();
                p.height = ((Number) image.get("height")).intValue();
            }
        } else if ("video".equals(p.type)) {
            if (q.get("video") == null || q.get("video").isEmpty()) {
                return m("result", "1");
            }
            p.video = OtherSites.objectUrl(q.get("video"));
            p.images.add(OtherSites.objectUrl(q.get("image")));
            p.width = num(q.get("width"));
            p.height = num(q.get("height"));
            p.duration = num(q.get("duration"));
        } else if (!"duanzi".equals(p.type) || p.text.trim().isEmpty()) {
            return m("result", "1");
        }
        posts.put(Integer.parseInt(p.id), p);
        return ok();
    }

    private Object search(Map<String, String> q, User me) {
        String word = q.get("keyWord") == null ? "" : q.get("keyWord").toLowerCase();
        List<Object> items = new ArrayList<>();
        List<Object> authors = new ArrayList<>();
        if ("author".equals(q.get("searchType"))) {
            for (User u : users.values()) {
                if (!word.isEmpty() && u.nickname.toLowerCase().contains(word)) {
                    authors.add(person(u, me));
                }
            }
        } else {
            for (Post p : filter(null, null, me)) {
                if (!word.isEmpty() && p.text.toLowerCase().contains(word)) {
                    items.add(item(p, me));
                }
            }
        }
        return m("result", "0", "count", items.size() + authors.size(), "sortIndex", q.get("sortIndex"),
                "item", items, "author", authors, "isBottom", 1);
    }

    /* ---- comments ---- */

    Comment comment(String id) {
        try {
            return id == null ? null : comments.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Map<String, Object> comment(Comment c, User me) {
        User from = users.get(c.authorId);
        User to = c.toAuthorId == null ? null : users.get(c.toAuthorId);
        List<Object> images = new ArrayList<>();
        for (String url : c.images) {
            images.add(m("image", url, "preview", url, "width", 300, "height", 300));
        }
        return m("id", c.id, "content", c.content, "images", images, "fromAuthorId", from.id, "fromName", from.nickname,
                "fromIcon", from.icon, "toAuthorId", to == null ? "" : to.id, "toName", to == null ? "" : to.nickname,
                "role", from.role, "isPraise", c.praisedBy.contains(me.id) ? 1 : 0, "upNum", c.praisedBy.size(),
                "bestComment", 0, "isMyComment", c.authorId.equals(me.id) ? 1 : 0, "secondCommentCount", c.children.size(),
                "createdAt", c.createdAt);
    }

    private Object fetchComments(Map<String, String> q, User me) {
        List<Comment> all = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.parentId == null && c.itemId.equals(q.get("itemId")) && !me.blocked.contains(c.authorId)) {
                all.add(c);
            }
        }
        String lastId = q.get("lastId");
        boolean first = lastId == null || lastId.isEmpty() || "0".equals(lastId);
        int last = first ? Integer.MAX_VALUE : num(lastId);
        List<Object> newComments = new ArrayList<>();
        int after = 0;
        for (Comment c : all) {
            if (Integer.parseInt(c.id) < last) {
                if (newComments.size() < PAGE) {
                    newComments.add(comment(c, me));
                } else {
                    after++;
                }
            }
        }
        List<Object> hot = new ArrayList<>();
        if (first) {
            List<Comment> byUps = new ArrayList<>(all);
            byUps.sort((a, b) -> b.praisedBy.size() - a.praisedBy.size());
            for (Comment c : byUps) {
                if (hot.size() < 3 && c.praisedBy.size() > 0) {
                    hot.add(comment(c, me));
                }
            }
        }
        return m("result", "0", "hotComment", hot, "newComment", newComments, "isBottom", after == 0 ? 1 : 0);
    }

    /** The comments an author wrote, newest first, each with its post (and its first comment for a reply). */
    private Object commentHistory(User author, String lastId, User me) {
        int last = lastId == null || lastId.isEmpty() || "0".equals(lastId) ? Integer.MAX_VALUE : num(lastId);
        List<Object> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            Post p = post(c.itemId);
            if (c.authorId.equals(author.id) && Integer.parseInt(c.id) < last && !p.deleted && list.size() < PAGE) {
                list.add(m("authorId", author.id, "icon", author.icon, "nickname", author.nickname, "role", author.role,
                        "id", c.id, "commentType", c.parentId == null ? "comment" : "second_comment",
                        "time", String.valueOf(c.createdAt), "item", item(p, me),
                        "lastComment", c.parentId == null ? null : comment(comment(c.parentId), me), "comment", comment(c, me)));
            }
        }
        return m("result", "0", "data", list);
    }

    private Object fetchSecondComments(Map<String, String> q, User me) {
        Comment host = comment(q.get("commentId"));
        if (host == null) {
            return m("result", "1");
        }
        int last = q.get("lastId") == null || q.get("lastId").isEmpty() || "0".equals(q.get("lastId"))
                ? 0 : num(q.get("lastId"));
        List<Object> list = new ArrayList<>();
        int special = -1;
        int after = 0;
        for (String id : host.children) {
            if (Integer.parseInt(id) > last) {
                if (list.size() < PAGE) {
                    if (id.equals(q.get("specialCommentId"))) {
                        special = list.size();
                    }
                    list.add(comment(comment(id), me));
                } else {
                    after++;
                }
            }
        }
        return m("result", "0", "secondCommentNum", host.children.size(), "isBottom", after == 0 ? 1 : 0,
                "specialSecondPosition", special, "secondComment", list);
    }

    private Object addComment(Map<String, String> q, User me, Comment host) {
        String content = q.get("content") == null ? "" : q.get("content").trim();
        List<Map<String, Object>> images = gson.fromJson(q.get("images"), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (content.isEmpty() && (images == null || images.isEmpty())) {
            return m("result", "1");
        }
        Post p = host == null ? post(q.get("itemId")) : post(host.itemId);
        if (p == null || p.deleted) {
            return m("result", "1");
        }
        Comment c = new Comment();
        c.id = String.valueOf(nextId++);
        c.itemId = p.id;
        c.authorId = me.id;
        c.content = content;
        c.createdAt = System.currentTimeMillis() / 1000;
        for (Map<String, Object> image : images == null ? new ArrayList<Map<String, Object>>() : images) {
            c.images.add(OtherSites.objectUrl(String.valueOf(image.get("image"))));
        }
        if (host != null) {
            c.parentId = host.id;
            c.toAuthorId = users.containsKey(q.get("toAuthorId")) ? q.get("toAuthorId") : host.authorId;
            host.children.add(c.id);
        }
        comments.put(Integer.parseInt(c.id), c);
        p.commentNum++;
        String notify = host != null ? c.toAuthorId : p.authorId;
        if (!notify.equals(me.id)) {
            users.get(notify).commentNotices.add(0, notice(me, "comment", p, c));
        }
        return m("result", "0", host == null ? "comment" : "secondComment", comment(c, me));
    }

    private Object deleteComment(Comment c, User me) {
        if (c == null || !c.authorId.equals(me.id)) {
            return m("result", "1");
        }
        Post p = post(c.itemId);
        p.commentNum -= 1 + c.children.size();
        for (String child : c.children) {
            comments.remove(Integer.parseInt(child));
        }
        if (c.parentId != null) {
            comment(c.parentId).children.remove(c.id);
        }
        comments.remove(Integer.parseInt(c.id));
        return ok();
    }

    private Map<String, Object> notice(User from, String kind, Post p, Comment c) {
        return m("id", String.valueOf(nextId++), "icon", from.icon, "nickname", from.nickname, "receiveType", kind,
                "userId", from.id, "role", from.role, "time", day(System.currentTimeMillis()), "item", item(p, from),
                "commentId", c == null ? "" : c.parentId == null ? c.id : c.parentId,
                "secondCommentId", c == null || c.parentId == null ? "" : c.id, "type", c == null ? 1 : 2,
                "lastComment", c == null ? null : comment(c, from),
                "comment", c == null ? null : m("content", c.content, "image", new ArrayList<>()));
    }

    /* ---- coins ---- */

    private int coinsPerYuan() {
        return data.get("coinsPerYuan").getAsInt();
    }

    /** The reward video ad slot and its timed popup, from the data file. */
    private Object rewardVideoAd() {
        JsonObject ad = data.getAsJsonObject("rewardVideoAd");
        return m("source", ad.get("source").getAsInt(), "appId", ad.get("appId").getAsString(), "adId", ad.get("adId").getAsString(),
                "timedAd", m("show", 1, "type", 1, "godCoin", reward("rewardVideo"), "waitTime", ad.get("popupAfterSeconds")));
    }

    private int watchedToday(User u) {
        int n = 0;
        for (Map<String, Object> in : u.income) {
            n += incomeTitle("rewardVideo").equals(in.get("type")) && String.valueOf(in.get("createdAt")).startsWith(day(System.currentTimeMillis())) ? 1 : 0;
        }
        return n;
    }

    private int earnedToday(User u, String type) {
        int n = 0;
        for (Map<String, Object> in : u.income) {
            n += incomeTitle(type).equals(in.get("type")) && String.valueOf(in.get("createdAt")).startsWith(day(System.currentTimeMillis())) ? 1 : 0;
        }
        return n;
    }

    private int reward(String task) {
        return data.getAsJsonObject("rewards").get(task).getAsInt();
    }

    private String money(int coins) {
        return String.format(Locale.US, "%.2f", coins / (double) coinsPerYuan());
    }

    /** The wallet's history shows a row's type as its title (MyIncomeAdapter), so it goes out as words. */
    private static String incomeTitle(String kind) {
        switch (kind) {
            case "rewardVideo": return "Reward video";
            case "share": return "Share reward";
            case "luckyMoney": return "Red packet";
            case "task": return "Task reward";
            case "exchange": return "Withdrawal";
            default: return kind;
        }
    }

    void earn(User u, String type, int coins) {
        u.coins += coins;
        u.income.add(0, m("type", incomeTitle(type), "money", String.valueOf(coins), "isIncome", 1,
                "createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
    }

    private Object exchange(Map<String, String> q, User me) {
        int yuan = num(q.get("money"));
        boolean offered = false;
        for (JsonElement e : data.getAsJsonArray("exchange")) {
            if (e.getAsJsonObject().get("mode").getAsString().equals(q.get("exchangeMode"))) {
                for (JsonElement money : e.getAsJsonObject().getAsJsonArray("money")) {
                    offered |= money.getAsInt() == yuan;
                }
            }
        }
        String account = q.get("account") == null ? "" : q.get("account").trim();
        if (!offered || account.isEmpty()) {
            return m("result", "2");
        }
        int need = yuan * coinsPerYuan();
        if (need > me.coins) {
            return m("result", "1");
        }
        me.coins -= need;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        me.income.add(0, m("type", incomeTitle("exchange"), "money", String.valueOf(need), "isIncome", 0, "createdAt", now));
        Map<String, Object> record = m("result", "0", "exchangeMode", q.get("exchangeMode"), "status", 0,
                "money", String.valueOf(yuan), "account", account, "createdAt", String.valueOf(System.currentTimeMillis() / 1000),
                "estimateTime", System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
        me.exchanges.add(0, record);
        return record;
    }

    /* ---- red packets ---- */

    /** As the app reads it: 0 still to open, 1 all shares gone, 2 expired (a day old), 3 opened by me. */
    private int luckyStatus(LuckyMoney l, User me) {
        if (l.opened.containsKey(me.id)) {
            return 3;
        }
        if (l.opened.size() >= l.shares.size()) {
            return 1;
        }
        return System.currentTimeMillis() / 1000 - l.createdAt > 86400 ? 2 : 0;
    }

    private Object focusLuckyMoney(Map<String, String> q, User me) {
        LuckyMoney l = luckyMoney.get(q.get("luckyId"));
        if (l == null) {
            // a packet the server doesn't hold is answered as gone (2), as checkTeamLuckyMoney does
            return m("result", "1", "status", 2);
        }
        User from = users.get(l.from);
        boolean got = "get".equals(q.get("action")) && open(l, me);
        Integer mine = l.opened.get(me.id);
        return m("result", "0", "status", got ? 0 : luckyStatus(l, me), "name", from.nickname, "avatar", from.icon, "content", l.content,
                "money", mine == null ? "0" : String.valueOf(mine), "moneyType", "coin", "moneyValue", mine == null ? "0" : String.valueOf(mine));
    }

    private void asked(Session s, String luckyId) {
        if (luckyMoney.containsKey(luckyId)) {
            s.luckyId = luckyId;
        }
    }

    /** Opens the packet for me once: the next share goes to me and into my coins; true when it did. */
    private boolean open(LuckyMoney l, User me) {
        if (luckyStatus(l, me) != 0) {
            return false;
        }
        int share = l.shares.get(l.opened.size());
        l.opened.put(me.id, share);
        l.openedAt.put(me.id, System.currentTimeMillis() / 1000);
        earn(me, "luckyMoney", share);
        return true;
    }

    private Object openLuckyMoney(LuckyMoney l, User me, boolean get) {
        if (l == null) {
            return m("result", "1", "status", "2");
        }
        boolean got = get && open(l, me);
        User from = users.get(l.from);
        int total = 0;
        for (int share : l.shares) {
            total += share;
        }
        int fetched = 0;
        List<Object> detail = new ArrayList<>();
        for (Map.Entry<String, Integer> e : l.opened.entrySet()) {
            User u = users.get(e.getKey());
            fetched += e.getValue();
            detail.add(m("uid", u.id, "name", u.nickname, "avatar", u.icon, "money", String.valueOf(e.getValue()),
                    "time", String.valueOf(l.openedAt.get(u.id))));
        }
        Integer mine = l.opened.get(me.id);
        return m("result", "0", "status", got ? "0" : String.valueOf(luckyStatus(l, me)), "name", from.nickname, "avatar", from.icon,
                "content", l.content, "money", mine == null ? "0" : String.valueOf(mine), "moneyType", "coin",
                "lucky_uid", from.id, "total_money", String.valueOf(total), "total_num", l.shares.size(),
                "fetch_money", String.valueOf(fetched), "fetch_num", l.opened.size(), "time", l.createdAt, "detail", detail);
    }

    /* ---- little helpers ---- */

    private static Map<String, Object> ok() {
        return m("result", "0");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static int num(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    /** The user the account is logged in as (for tests). */
    public synchronized User userOf(String account) {
        Session s = sessions.get(account);
        return s == null ? null : users.get(s.userId);
    }

    /** The operator's review of a user's pending withdrawals: 1 paid out, 2 refused (for tests). */
    public synchronized void review(String userId, int status) {
        for (Map<String, Object> record : user(userId).exchanges) {
            if (Integer.valueOf(0).equals(record.get("status"))) {
                record.put("status", status);
            }
        }
    }

    /** Gives a user coins as a task reward would (for tests). */
    public synchronized void reward(String userId, int coins) {
        earn(user(userId), "task", coins);
    }

    /** The same, as a reward earned daysAgo days before today (for tests). */
    public synchronized void reward(String userId, int coins, int daysAgo) {
        earn(user(userId), "task", coins);
        user(userId).income.get(0).put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000)));
    }

    /** A post as the server holds it, null once deleted (for tests). */
    public synchronized Post postOf(String id) {
        Post p = post(id);
        return p == null || p.deleted ? null : p;
    }

    /** A text post by the user, as an upload makes it (for tests). */
    public synchronized Post addPost(String authorId, String text) {
        Post p = new Post();
        p.id = String.valueOf(nextId++);
        p.type = "duanzi";
        p.authorId = authorId;
        p.text = text;
        p.createdAt = System.currentTimeMillis() / 1000;
        posts.put(Integer.parseInt(p.id), p);
        return p;
    }

    /** What the server recorded of reports and events, oldest first (for tests). */
    public List<String> records() {
        return new ArrayList<>(records);
    }
}
