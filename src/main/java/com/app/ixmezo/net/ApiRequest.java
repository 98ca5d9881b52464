/*
 * Wraps one shared IClient, built once in the static block with a 20-second timeout and an
 * in-memory cookie store, behind static GET and POST helpers that first attach the caller's
 * Context to the callback. pmPost is the main business entry. It logs the call and copies url,
 * token, args, account and encrypt flag onto the BaseJsonCallback so a later retry can replay the
 * same request. It then moves to a cached thread pool, where it makes sure the init-login and
 * login configs exist before packing and posting the parameters. If a config is missing, it
 * refreshes it in blocking mode and re-enters pmPost from the main thread.
 */
package com.app.ixmezo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.ixmezo.app.config.net.v2.InitLoginConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.net.neptunecallback.BaseJsonCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.ixmezo.net.callback.FileCallBack;
import com.ixmezo.net.callback.NetCallback;
import com.ixmezo.net.callback.StringCallback;
import com.ixmezo.net.cookie.MemoryCookieStore;
import com.ixmezo.net.frame.IClient;
import com.ixmezo.net.frame.IClientBuilder;
import com.ixmezo.net.frame.IRequest;
import com.ixmezo.net.frame.IRequestBuilder;
import com.ixmezo.utils.MapUtils;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApiRequest {

    /**
     * Every request in the process goes through this one client, and cancelRequest passes its
     * Context to the same instance.
     */
    private static IClient iClient;
    /**
     * Cached pool: a worker is reused when idle, otherwise a new thread is created. The blocking
     * config refreshes and parameter packing run here instead of on the caller's thread.
     */
    private static ThreadPoolExecutor encryptThreadPool;

    static {
        // Runs once when the class loads, so the client exists before any helper is called; a
        // change to the timeout or cookie store here affects every request.
        IClientBuilder builder = new IClientBuilder();
        builder.setTimeOut(20, TimeUnit.SECONDS);
        builder.setCookieStore(new MemoryCookieStore());
        iClient = IClient.getIClient(builder);
        encryptThreadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    /**
     * These convenience forms pass a null IRequestBuilder straight through to the client.
     */
    public static IRequest stringGet(Context context, String url, StringCallback pmCallback) {
        return get(context, null, url, pmCallback);
    }

    public static IRequest stringPost(Context context, String url, Map<String, String> params,
                                      StringCallback pmCallback) {
        return post(context, null, url, params, pmCallback);
    }

    public static IRequest fileGet(Context context, String url, FileCallBack callBack) {
        return get(context, null, url, callBack);
    }

    /**
     * Unlike fileGet, returns no IRequest handle and goes through the client's synchronous GET.
     */
    public static void syncFileGet(Context context, String url, FileCallBack callBack) {
        syncGet(context, null, url, callBack);
    }

    public static IRequest post(Context context, IRequestBuilder requestBuilder, String url,
                                Map<String, String> params, NetCallback netCallback) {
        // The context is set on the callback before the call because BaseJsonCallback later uses
        // its context for alerts, config refreshes and relogin screens.
        netCallback.setContext(context);
        return iClient.post(context, requestBuilder, url, params, netCallback);
    }

    public static IRequest get(Context context, IRequestBuilder requestBuilder, String url,
                               NetCallback netCallback) {
        netCallback.setContext(context);
        return iClient.get(context, requestBuilder, url, netCallback);
    }

    private static void syncPost(Context context, IRequestBuilder iRequestBuilder, String url,
                                 Map<String, String> params, NetCallback netCallback) {
        netCallback.setContext(context);
        iClient.syncPost(context, iRequestBuilder, url, params, netCallback);
    }

    private static void syncGet(Context context, IRequestBuilder iRequestBuilder, String url,
                                NetCallback netCallback) {
        netCallback.setContext(context);
        iClient.syncGet(context, iRequestBuilder, url, netCallback);
    }

    public static void cancelRequest(Context context) {
        iClient.cancelRequest(context);
    }

    /**
     * Takes the token from the cached init-login config and falls back to a fixed literal when
     * none is loaded; this overload always passes encrypt as true.
     */
    public static void pmPost(final Context context, final String url, final BaseJsonCallback callback, final String... args) {
        String token;
        if (InitLoginConfig.instance.getConfig() == null) {
            token = "fake_token";
        } else {
            token = InitLoginConfig.instance.getConfig().getToken();
        }
        pmPost(context, url, token, true, callback, args);
    }

    public static void pmPost(final Context context, final String url, final String token,
                              final boolean encrypt, final BaseJsonCallback callback, final String... args) {
        // Read fresh on every call, including retries, and stored on the callback.
        final String account = UserPreferences.getAccount();
        StringBuilder sb = new StringBuilder(url);
        // args alternate key and value: even indexes are keys, odd ones are values. For
        // {"a","1","b","2"} the log reads the url, then "a -> 1" and "b -> 2" on separate lines,
        // then the account.
        for (int i = 0; i < args.length; i++) {
            if (i % 2 == 0) {
                sb.append("\n" + args[i] + " -> ");
            } else {
                sb.append(args[i]);
            }
        }
        sb.append("\naccount: " + account);
        L.d("__ApiRequest", sb.toString());
        // These fields let BaseJsonCallback rebuild the same call in its retry runnable and
        // decrypt the reply with the same token. They are overwritten on every pmPost, so a
        // callback shared by two overlapping requests would mix their values.
        callback.account = account;
        callback.token = token;
        callback.args = args;
        callback.url = url;
        callback.encrypt = encrypt;
        // Built now but run only at the end of the worker task, once the configs are in place. It
        // reads account, token and encrypt from the callback fields, not from the locals.
        final Runnable command = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = MapUtils.getOperationParams(args);
                params = ApplicationUtils.packParams(params, callback.account, callback.token, callback.encrypt);
                ApiRequest.post(context, null, url, params, callback);
            }
        };
        encryptThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // The init-login request skips both config checks and goes straight to the post.
                if (url.equals(HostConstant.getInitLoginPath())) {
                } else {
                    // The refresh results are handed to the main looper, so the re-entered pmPost
                    // and any onFailure run on the main thread.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    if (InitLoginConfig.instance.getConfig() == null) {
                        // Blocks this pool thread until the refresh finishes. On success the
                        // request re-enters pmPost with the refreshed token and counts one retry.
                        // With a limit of 3, the counter reaching 4 reports 1008 instead. A failed
                        // refresh reports 1005.
                        final boolean validData = InitLoginConfig.instance.refreshInBlockMode(context);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (validData) {
                                    callback.businessRetryCount++;
                                    if (callback.businessRetryCount <= BaseJsonCallback.MAX_BUSINESS_RETRY_COUNT) {
                                        ApiRequest.pmPost(context, url,
                                                InitLoginConfig.instance.getConfig().getToken(),
                                                encrypt, callback, args);
                                    } else {
                                        //超过最大重试次数
                                        callback.onFailure(url, 1008);
                                    }
                                } else {
                                    callback.onFailure(url, 1005);
                                }
                            }
                        });
                        // Returning means this command never runs; the re-entered pmPost builds
                        // its own.
                        return;
                    } else if (LoginConfig.instance.getConfig() == null && !url.equals(HostConstant.getLoginPath())) {
                        final boolean validLoginData = LoginConfig.instance.refreshInBlockMode(context);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (validLoginData) {
                                    //因为是同步login,此处无需更新token
                                    callback.businessRetryCount++;
                                    if (callback.businessRetryCount <= BaseJsonCallback.MAX_BUSINESS_RETRY_COUNT) {
                                        //此处已经是登陆状态，需要用自己传入token，不需要用fake_token
                                        ApiRequest.pmPost(context, url, token, encrypt, callback, args);
                                    } else {
                                        //超过最大重试次数
                                        callback.onFailure(url, 1008);
                                    }
                                } else {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(url, 1006);
                                        }
                                    });
                                    return;
                                }
                            }
                        });
                        return;
                    }
                }
                // Reached when both configs exist, or for the init-login request.
                command.run();
            }
        });
    }
}
