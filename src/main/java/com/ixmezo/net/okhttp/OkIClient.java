package com.ixmezo.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.ixmezo.net.callback.NetCallback;
import com.ixmezo.net.cookie.CookieStore;
import com.ixmezo.net.frame.IClient;
import com.ixmezo.net.frame.IClientBuilder;
import com.ixmezo.net.frame.IRequest;
import com.ixmezo.net.frame.IRequestBuilder;
import com.ixmezo.net.frame.IResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp client behind IClient. Each request is tagged with the tag it was started with, so
 * cancelRequest(tag) stops all of a page's requests. The callback's handleResponseInBackground
 * runs off the main thread; onResponse, onFailure and onError arrive on the main thread (for the
 * sync variants, on the calling thread). The first argument of each is the request's URL.
 * A reply outside 2xx ends in onFailure with its HTTP code; a request that fails or is cancelled
 * ends in onError with the cause, then onFailure with ERROR_IO.
 */
public class OkIClient extends IClient {

    public static final int ERROR_IO = -1;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OkIClient(IClientBuilder builder) {
        super(builder);
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .connectTimeout(builder.getTimeout(), builder.getTimeoutTimeUnit())
                .readTimeout(builder.getTimeout(), builder.getTimeoutTimeUnit())
                .writeTimeout(builder.getTimeout(), builder.getTimeoutTimeUnit());
        final CookieStore store = builder.getCookieStore();
        if (store != null) {
            b.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    store.add(url, cookies);
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    return store.get(url);
                }
            });
        }
        client = b.build();
    }

    @Override
    public IRequest get(Object tag, IRequestBuilder builder, String url, NetCallback callback) {
        return enqueue(newRequest(tag, builder, url).get().build(), callback);
    }

    @Override
    public IRequest post(Object tag, IRequestBuilder builder, String url, Map<String, String> params, NetCallback callback) {
        return enqueue(newRequest(tag, builder, url).post(form(params)).build(), callback);
    }

    @Override
    public void syncGet(Object tag, IRequestBuilder requestBuilder, String url, NetCallback callback) {
        execute(newRequest(tag, requestBuilder, url).get().build(), callback);
    }

    @Override
    public void syncPost(Object tag, IRequestBuilder requestBuilder, String url, Map<String, String> params, NetCallback callback) {
        execute(newRequest(tag, requestBuilder, url).post(form(params)).build(), callback);
    }

    @Override
    public void cancelRequest(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static Request.Builder newRequest(Object tag, IRequestBuilder builder, String url) {
        Request.Builder rb = new Request.Builder().url(url).tag(tag);
        if (builder != null && builder.headers != null) {
            for (Map.Entry<String, String> e : builder.headers.entrySet()) {
                rb.header(e.getKey(), e.getValue());
            }
        }
        return rb;
    }

    private static FormBody form(Map<String, String> params) {
        FormBody.Builder fb = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    fb.add(e.getKey(), e.getValue());
                }
            }
        }
        return fb.build();
    }

    private IRequest enqueue(Request request, final NetCallback callback) {
        final Call call = client.newCall(request);
        final String url = request.url().toString();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(url, e, callback, mainHandler);
            }

            @Override
            public void onResponse(Call c, Response response) {
                handle(url, response, callback, mainHandler);
            }
        });
        return new OkRequest(call);
    }

    private void execute(Request request, NetCallback callback) {
        Call call = client.newCall(request);
        String url = request.url().toString();
        // The sync forms deliver on the calling thread.
        Handler direct = new Handler(mainHandler.getLooper()) {
            @Override
            public boolean sendMessageAtTime(android.os.Message msg, long uptimeMillis) {
                msg.getCallback().run();
                return true;
            }
        };
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            deliverError(url, e, callback, direct);
            return;
        }
        handle(url, response, callback, direct);
    }

    @SuppressWarnings("unchecked")
    private static void handle(final String url, Response response, final NetCallback callback, Handler handler) {
        try {
            final int code = response.code();
            if (!response.isSuccessful()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(url, code);
                    }
                });
                return;
            }
            final Object result = callback.handleResponseInBackground(new OkResponse(response), handler);
            if (!callback.getInterruptFlag()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(url, result, code);
                    }
                });
            }
        } catch (RuntimeException e) {
            deliverError(url, new IOException(e), callback, handler);
        } finally {
            response.close();
        }
    }

    private static void deliverError(final String url, final IOException e, final NetCallback callback, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(url, e);
                callback.onFailure(url, ERROR_IO);
            }
        });
    }

    private static class OkRequest implements IRequest {
        private final Call call;

        OkRequest(Call call) {
            this.call = call;
        }

        @Override
        public void cancel() {
            call.cancel();
        }
    }

    /**
     * The OkHttp response as IResponse. The body text is read once and kept.
     */
    private static class OkResponse extends IResponse<Response> {
        private String body;

        OkResponse(Response response) {
            super(response);
        }

        @Override
        public int code() {
            return response.code();
        }

        @Override
        public InputStream byteStream() {
            return response.body().byteStream();
        }

        @Override
        public String string() {
            if (body == null) {
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            return body;
        }

        @Override
        public String header(String name) {
            return response.header(name);
        }

        @Override
        public String url() {
            return response.request().url().toString();
        }

        @Override
        public Long contentLength() {
            return response.body().contentLength();
        }
    }
}
