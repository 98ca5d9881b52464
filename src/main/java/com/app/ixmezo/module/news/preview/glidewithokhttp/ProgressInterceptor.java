package com.app.ixmezo.module.news.preview.glidewithokhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor in the image loader's client: while a response body for a URL with a
 * listener is read, it reports the percent read to that listener on the main thread.
 */
public class ProgressInterceptor implements Interceptor {

    private static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            LISTENERS.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENERS.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        if (response.body() == null || !LISTENERS.containsKey(url)) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new CountingSource(body.source()));
            }
            return source;
        }

        private class CountingSource extends ForwardingSource {
            private long read;
            private int lastProgress = -1;

            CountingSource(Source delegate) {
                super(delegate);
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long count = super.read(sink, byteCount);
                long total = contentLength();
                if (count == -1) {
                    read = total > 0 ? total : read;
                } else {
                    read += count;
                }
                final int progress = total > 0 ? (int) (100 * read / total) : (count == -1 ? 100 : 0);
                if (progress != lastProgress) {
                    lastProgress = progress;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressListener listener = LISTENERS.get(url);
                            if (listener != null) {
                                listener.onProgress(progress);
                            }
                        }
                    });
                }
                return count;
            }
        }
    }
}
