// Stand-in for the NetEase IM SDK (NIM) core and its IM server: one in-memory object behind every
// service NIMClient.getService hands out (auth, messages, observers, teams, users, friends). No network:
// messages live in a store per account; observers are called on the main thread when a message is
// sent, saved locally or received. receive/receiveCustomMessage/receiveCustomNotification are the
// server's side (what a push from the IM server would deliver).
package com.netease.nimlib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.session.MessageImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NimCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, TeamService,
        UserService, FriendService {
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final NimCore INSTANCE = new NimCore();

    /** The local store of one account: its messages in arrival order, unread counts, friends. */
    private static final class Store implements java.io.Serializable {
        final LinkedHashMap<String, IMMessage> messages = new LinkedHashMap<>();
        final Map<String, Integer> unread = new HashMap<>();
        final List<String> friends = new ArrayList<>();
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<StatusCode>> onlineObservers = new ArrayList<>();
    private MsgAttachmentParser parser;
    private Store store;
    private String chattingKey;

    public static NimCore get() {
        return INSTANCE;
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    private Store open(String account) {
        Store s = stores.get(account);
        if (s == null) {
            s = new Store();
            stores.put(account, s);
        }
        return s;
    }

    // ---- auth ----

    /** Logs in at once (NIMClient.init with saved credentials, or AuthService.login). */
    public synchronized void loginNow(LoginInfo info) {
        store = open(info.getAccount());
        NIMClient.setState(info.getAccount(), StatusCode.LOGINED);
        notifyAll(onlineObservers, StatusCode.LOGINED);
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return InvocationFuture.failed(302);
        }
        loginNow(info);
        return InvocationFuture.success(info);
    }

    @Override
    public synchronized void logout() {
        store = null;
        chattingKey = null;
        NIMClient.setState(null, StatusCode.UNLOGIN);
        notifyAll(onlineObservers, StatusCode.UNLOGIN);
    }

    @Override
    public synchronized boolean openLocalCache(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        store = open(account);
        NIMClient.setState(account, NIMClient.getStatus());
        return true;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(onlineObservers, observer, register);
    }

    // ---- messages ----

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            notifyAll(statusObservers, message);
            return InvocationFuture.failed(1000);
        }
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        store(message);
        notifyAll(statusObservers, message);
        notifyAll(recentObservers, queryRecentContactsBlock());
        return InvocationFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (store == null) {
            return InvocationFuture.failed(1000);
        }
        store(message);
        if (notify) {
            notifyAll(receiveObservers, Collections.singletonList(message));
        }
        notifyAll(recentObservers, queryRecentContactsBlock());
        return InvocationFuture.success(null);
    }

    /** The server's side: a message for the logged-in account arrives. */
    public void receive(IMMessage message) {
        if (store == null) {
            return;
        }
        message.setDirect(MsgDirectionEnum.In);
        if (message.getStatus() == MsgStatusEnum.sending) {
            message.setStatus(MsgStatusEnum.unread);
        }
        store(message);
        notifyAll(receiveObservers, Collections.singletonList(message));
        notifyAll(recentObservers, queryRecentContactsBlock());
        if (!key(message.getSessionId(), message.getSessionType()).equals(chattingKey)) {
            showNotification(message);
        }
    }

    /** The server's side: a custom message arrives as JSON, read by the registered attachment parser. */
    public IMMessage receiveCustomMessage(String sessionId, SessionTypeEnum type, String from, String attachJson) {
        MessageImpl message = new MessageImpl(sessionId, type, MsgTypeEnum.custom, null, parse(attachJson));
        message.setFromAccount(from);
        receive(message);
        return message;
    }

    /** A custom attachment read by the registered parser (none before the app registers it). */
    public MsgAttachment parse(String attachJson) {
        return parser == null ? null : parser.parse(attachJson);
    }

    /**
     * The local caches (each account's messages) and the server's teams, kept while the app's process starts
     * again (the launcher's restart), as the SDK keeps its cache on disk.
     */
    public synchronized void save(java.io.File file) throws java.io.IOException {
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(file))) {
            out.writeObject(new Object[]{new HashMap<>(stores), new LinkedHashMap<>(teams)});
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized void restore(java.io.File file) throws java.io.IOException, ClassNotFoundException {
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.FileInputStream(file))) {
            Object[] kept = (Object[]) in.readObject();
            stores.putAll((Map<String, Store>) kept[0]);
            teams.putAll((Map<String, TeamImpl>) kept[1]);
        }
    }

    /** The server's side: a custom notification (a command, not stored) arrives. */
    public void receiveCustomNotification(CustomNotification notification) {
        notifyAll(notificationObservers, notification);
    }

    private synchronized void store(IMMessage message) {
        if (store == null) {
            return;
        }
        boolean isNew = store.messages.put(message.getUuid(), message) == null;
        String k = key(message.getSessionId(), message.getSessionType());
        if (isNew && message.getDirect() == MsgDirectionEnum.In && message.getStatus() != MsgStatusEnum.read
                && !k.equals(chattingKey)) {
            Integer n = store.unread.get(k);
            store.unread.put(k, n == null ? 1 : n + 1);
        }
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        if (store != null && uuids != null) {
            for (String uuid : uuids) {
                IMMessage m = store.messages.get(uuid);
                if (m != null) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    @Override
    public synchronized List<IMMessage> queryMessageListBySessionBlock(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        if (store != null) {
            for (IMMessage m : store.messages.values()) {
                if (m.getSessionType() == sessionType && m.getSessionId() != null && m.getSessionId().equals(sessionId)) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    @Override
    public synchronized List<RecentContact> queryRecentContactsBlock() {
        Map<String, RecentImpl> recent = new LinkedHashMap<>();
        if (store != null) {
            for (IMMessage m : store.messages.values()) {
                String k = key(m.getSessionId(), m.getSessionType());
                Integer n = store.unread.get(k);
                recent.put(k, new RecentImpl(m, n == null ? 0 : n));
            }
        }
        List<RecentContact> list = new ArrayList<RecentContact>(recent.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    @Override
    public synchronized void updateIMMessage(IMMessage message) {
        if (store != null && store.messages.containsKey(message.getUuid())) {
            store.messages.put(message.getUuid(), message);
        }
    }

    @Override
    public synchronized void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        if (store == null) {
            return;
        }
        List<String> gone = new ArrayList<>();
        for (IMMessage m : store.messages.values()) {
            if (m.getSessionType() == sessionType && account != null && account.equals(m.getSessionId())) {
                gone.add(m.getUuid());
            }
        }
        for (String uuid : gone) {
            store.messages.remove(uuid);
        }
        store.unread.remove(key(account, sessionType));
        notifyAll(recentObservers, queryRecentContactsBlock());
    }

    @Override
    public synchronized void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        chattingKey = sessionId == null ? null : key(sessionId, sessionType);
        if (chattingKey != null && store != null && store.unread.remove(chattingKey) != null) {
            notifyAll(recentObservers, queryRecentContactsBlock());
        }
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        register(notificationObservers, observer, register);
    }

    // ---- teams, users, friends ----

    @Override
    public synchronized InvocationFuture<Team> createTeam(String name, TeamTypeEnum type, List<String> members) {
        String me = NIMClient.getCurrentAccount();
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return InvocationFuture.failed(1000);
        }
        TeamImpl team = new TeamImpl(String.valueOf(1000000 + teams.size() + 1), name, type);
        team.members.add(me);
        if (members != null) {
            for (String m : members) {
                if (!team.members.contains(m)) {
                    team.members.add(m);
                }
            }
        }
        teams.put(team.id, team);
        return InvocationFuture.success((Team) team);
    }

    /** The server's side: the app's server puts account in team tid (made on first use). */
    public synchronized void joinTeam(String tid, String account) {
        TeamImpl team = teams.get(tid);
        if (team == null) {
            team = new TeamImpl(tid, tid, TeamTypeEnum.Normal);
            teams.put(tid, team);
        }
        if (!team.members.contains(account)) {
            team.members.add(account);
        }
    }

    @Override
    public synchronized List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        String me = NIMClient.getCurrentAccount();
        for (TeamImpl t : teams.values()) {
            if (t.members.contains(me)) {
                list.add(t);
            }
        }
        return list;
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public UserInfo getUserInfo(final String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return new UserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return account;
            }

            @Override
            public String getAvatar() {
                return null;
            }
        };
    }

    @Override
    public synchronized InvocationFuture<Void> addFriend(String account) {
        if (store == null || TextUtils.isEmpty(account)) {
            return InvocationFuture.failed(414);
        }
        if (!store.friends.contains(account)) {
            store.friends.add(account);
        }
        return InvocationFuture.success(null);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        return store == null ? new ArrayList<String>() : new ArrayList<>(store.friends);
    }

    // ---- helpers ----

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        synchronized (list) {
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }
    }

    private <T> void notifyAll(final List<Observer<T>> list, final T event) {
        final List<Observer<T>> copy;
        synchronized (list) {
            copy = new ArrayList<>(list);
        }
        if (copy.isEmpty()) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> o : copy) {
                    o.onEvent(event);
                }
            }
        });
    }

    /** Announces a received message in the status bar while notifications are on. */
    private void showNotification(IMMessage message) {
        Context context = NIMClient.getContext();
        StatusBarNotificationConfig config = NIMClient.getStatusBarNotificationConfig();
        if (context == null || !NIMClient.isNotificationEnabled() || config == null || config.notificationEntrance == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ArrayList<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        Intent intent = new Intent(context, config.notificationEntrance).putExtra(EXTRA_NOTIFY_CONTENT, messages)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("nim_message", "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "nim_message");
        } else {
            builder = new Notification.Builder(context);
        }
        String text = message.getPushContent() != null ? message.getPushContent() : message.getContent();
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(message.getFromAccount())
                .setContentText(text).setContentIntent(pi).setAutoCancel(true);
        nm.notify(key(message.getSessionId(), message.getSessionType()).hashCode(), builder.build());
    }

    private static final class RecentImpl implements RecentContact {
        private final IMMessage last;
        private final int unread;

        RecentImpl(IMMessage last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public IMMessage getLastMessage() {
            return last;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }

        @Override
        public long getTime() {
            return last.getTime();
        }
    }

    private static final class TeamImpl implements Team, java.io.Serializable {
        final String id;
        final String name;
        final TeamTypeEnum type;
        final List<String> members = new ArrayList<>();

        TeamImpl(String id, String name, TeamTypeEnum type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public TeamTypeEnum getType() {
            return type;
        }

        @Override
        public int getMemberCount() {
            return members.size();
        }
    }
}
