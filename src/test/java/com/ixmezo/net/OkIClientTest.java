package com.ixmezo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixmezo.net.callback.FileCallBack;
import com.ixmezo.net.callback.NetCallback;
import com.ixmezo.net.callback.StringCallback;
import com.ixmezo.net.cookie.MemoryCookieStore;
import com.ixmezo.net.frame.IClient;
import com.ixmezo.net.frame.IClientBuilder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/** The HTTP client behind ApiRequest: form posts, cookies, error codes and file downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MyApplication is not in the build yet
public class OkIClientTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private IClient client;
    private final Object[] result = new Object[3];

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            String body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
            reply(ex, 200, (body + "|" + cookie).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/busy", ex -> reply(ex, 503, new byte[0]));
        server.createContext("/file", ex -> reply(ex, 200, new byte[100_000]));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        IClientBuilder builder = new IClientBuilder();
        builder.setTimeOut(5, TimeUnit.SECONDS);
        builder.setCookieStore(new MemoryCookieStore());
        client = IClient.getIClient(builder);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private StringCallback strings() {
        return new StringCallback() {
            @Override
            public void onResponse(String url, String body, int code) {
                result[0] = body;
                result[1] = code;
                result[2] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(String url, int code) {
                result[1] = code;
                result[2] = Looper.myLooper() == Looper.getMainLooper();
            }
        };
    }

    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsTheFormAndKeepsTheServersCookieOnTheMainThread() throws Exception {
        client.post(this, null, base + "/echo", Collections.singletonMap("q", "a b"), strings());
        await();
        assertEquals("q=a%20b|null", result[0]);
        assertEquals(true, result[2]);

        result[0] = result[1] = null;
        client.post(this, null, base + "/echo", Collections.singletonMap("q", "2"), strings());
        await();
        assertEquals("q=2|sid=abc", result[0]);
    }

    @Test
    public void aServerErrorEndsInOnFailureWithItsCode() throws Exception {
        client.get(this, null, base + "/busy", strings());
        await();
        assertEquals(503, result[1]);
        assertNull(result[0]);
    }

    @Test
    public void downloadsAFileWithProgressToTheEnd() throws Exception {
        File dir = tmp.newFolder("dl");
        final float[] last = {0};
        NetCallback<File> callBack = new FileCallBack(dir.getPath(), "v.mp4", 0.1f) {
            @Override
            protected void inProgress(float progress, long total) {
                assertTrue(progress >= last[0]);
                last[0] = progress;
            }

            @Override
            public void onResponse(String url, File file, int code) {
                result[0] = file;
                result[1] = code;
            }

            @Override
            public void onFailure(String url, int code) {
                result[1] = code;
            }
        };
        client.get(this, null, base + "/file", callBack);
        await();
        assertEquals(100_000L, Files.size(((File) result[0]).toPath()));
        assertEquals(1f, last[0], 0f);
    }
}
