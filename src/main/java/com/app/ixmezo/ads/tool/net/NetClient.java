/*
 * Sends HTTP requests through OkHttp, with a User-Agent header taken from ADUtils.getUserAgent or
 * passed in. Each method uses one static client built once with a 20-second connect timeout and
 * 10-second read and write timeouts, except the timed postJson, which builds a fresh client when
 * given a positive timeout. The asynchronous methods enqueue the call and hand the outcome to the
 * caller's Callback, which OkHttp runs on a background thread. fileGetSync instead blocks the
 * calling thread and returns the Response, which the caller must close.
 */
package com.app.ixmezo.ads.tool.net;

import android.content.Context;

import com.app.ixmezo.ads.tool.utils.ADUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetClient {

    public final static MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient sClient;

    static {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(20, TimeUnit.SECONDS);
        okBuilder.readTimeout(10, TimeUnit.SECONDS);
        okBuilder.writeTimeout(10, TimeUnit.SECONDS);

        sClient = okBuilder.build();
    }


    /**
     * @param callback 回调一定跑在子线程
     */
    public static void postJson(Context ctx, String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(TYPE_JSON, json);
        Request request = new Request.Builder().
                header("User-Agent", ADUtils.getUserAgent(ctx))
                .url(url)
                .post(body)
                .build();
        sClient.newCall(request).enqueue(callback);
    }

    /**
     * timeout is in milliseconds and is split in half for each phase: for example 3000 gives 1500
     * ms each for connect, read and write. Zero or a negative value falls back to the shared
     * client.
     */
    public static void postJson(Context ctx, String url, String json, int timeout, Callback callback) {
        RequestBody body = RequestBody.create(TYPE_JSON, json);
        Request request = new Request.Builder().
                header("User-Agent", ADUtils.getUserAgent(ctx))
                .url(url)
                .post(body)
                .build();
        if (timeout > 0) {
            OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
            okBuilder.connectTimeout(timeout / 2, TimeUnit.MILLISECONDS);
            okBuilder.readTimeout(timeout / 2, TimeUnit.MILLISECONDS);
            okBuilder.writeTimeout(timeout / 2, TimeUnit.MILLISECONDS);
            // Building a separate client for this call leaves the shared client's timeouts
            // unchanged for every other request.
            OkHttpClient client = okBuilder.build();
            client.newCall(request).enqueue(callback);
        } else {
            sClient.newCall(request).enqueue(callback);
        }
    }

    public static void post(Context context, String url, Map<String, String> params, Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map sends an empty form body; otherwise each key is added with its value as
        // stored in the map.
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                builder.add(key, value);
            }
        }
        Request request = new Request.Builder().url(url).header("User-Agent", ADUtils.getUserAgent(context))
                .post(builder.build()).build();
        sClient.newCall(request).enqueue(callback);
    }

    public static void get(Context ctx, String url, Callback callback) {
        Request request = new Request.Builder().url(url).header("User-Agent", ADUtils.getUserAgent(ctx)).get().build();
        sClient.newCall(request).enqueue(callback);
    }

    /**
     * Executes on the calling thread, so on Android it must not be called from the main thread.
     */
    public static Response fileGetSync(String ua, String url) throws IOException {
        Request request = new Request.Builder().url(url).header("User-Agent", ua).get().build();
        return sClient.newCall(request).execute();
    }

    /**
     * FileCallBack is passed on as an OkHttp Callback to the plain asynchronous GET, so it
     * receives the same Response that other get callers receive.
     */
    public static void fileGet(
            Context context, String url,
            FileCallBack callback) {
        get(context, url, callback);
    }
}
