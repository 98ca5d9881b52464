package com.ixmezo.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.standin.StandInServer;
import com.google.gson.Gson;
import com.ixmezo.net.callback.StringCallback;
import com.ixmezo.net.cookie.MemoryCookieStore;
import com.ixmezo.net.frame.IClient;
import com.ixmezo.net.frame.IClientBuilder;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The app's HTTP client reaches the stand-in server through the JVM's proxy settings, over http and https. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MyApplication is not in the build yet
public class OkIClientProxyTest {

    private IClient client;
    private final Object[] result = new Object[2];

    @Before
    public void setUp() {
        StandInServer.start().installProxy();
        IClientBuilder builder = new IClientBuilder();
        builder.setTimeOut(20, TimeUnit.SECONDS);
        builder.setCookieStore(new MemoryCookieStore());
        client = IClient.getIClient(builder);
    }

    private StringCallback strings() {
        result[0] = result[1] = null;
        return new StringCallback() {
            @Override
            public void onResponse(String url, String body, int code) {
                result[0] = body;
                result[1] = code;
            }

            @Override
            public void onFailure(String url, int code) {
                result[1] = code;
            }
        };
    }

    private Map<?, ?> await() throws InterruptedException {
        for (int i = 0; i < 1000 && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(200, result[1]);
        return new Gson().fromJson((String) result[0], Map.class);
    }

    @Test
    public void wechatCodeIsExchangedOverHttpsOnce() throws Exception {
        // the code as the WeChat stand-in hands it to the app's entry activity
        IWXAPI api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "quanminhongbao";
        assertTrue(api.sendReq(req));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final String[] code = new String[1];
        api.handleIntent(answer, new IWXAPIEventHandler() {
            @Override
            public void onReq(com.tencent.mm.sdk.modelbase.BaseReq r) {
            }

            @Override
            public void onResp(BaseResp resp) {
                code[0] = ((SendAuth.Resp) resp).code;
            }
        });
        // as WechatLogin.fetchToken builds it
        String url = HostConstant.getWechatLoginPath() + "&appid=WECHAT_APP_ID&secret=WECHAT_APP_SECRET&code="
                + code[0] + "&grant_type=authorization_code";
        assertTrue(url.startsWith("https://"));

        client.get(this, null, url, strings());
        Map<?, ?> token = await();
        assertNotNull(token.get("openid"));
        assertNotNull(token.get("access_token"));

        client.get(this, null, url, strings());
        assertNull(await().get("openid"));
    }

    @Test
    public void apiHostAnswersOverPlainHttp() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("a", "proxy-test");
        form.put("e", "0");
        form.put("q", "{}");
        client.post(this, null, HostConstant.getInitLoginPath(), form, strings());
        Map<?, ?> reply = await();
        assertEquals("0", reply.get("error"));
        Map<?, ?> data = new Gson().fromJson((String) reply.get("data"), Map.class);
        assertNotNull(data.get("token"));
    }
}
