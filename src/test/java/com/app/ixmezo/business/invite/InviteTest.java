package com.app.ixmezo.business.invite;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite friends and the pages' floating entrance and popups. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class InviteTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @After
    public void closeApp() {
        AppManager.getInstance().finishAllActivity();
        device.settle(1);
    }

    private void start() {
        AppStart.toMainScreen(device);
    }

    @Test
    public void inviteCardOpensThePageWhosePosterSharesTheInviteLinkAsQrCode() throws Exception {
        start();
        RecyclerView feed = (RecyclerView) device.find("recycler_view_news");
        feed.scrollToPosition(4);
        device.settle();
        device.tap("Invite friends, earn coins");
        assertTrue(device.current() instanceof NormalWebViewActivity);
        WebView web = (WebView) device.find("web_view");
        assertEquals("http://www.homepage.example/invite", shadowOf(web).getLastLoadedUrl());

        // the page's script shares its poster to a WeChat chat through the JS object
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        String link = "http://www.homepage.example/invite/join?code=I1";
        Object bridge = shadowOf(web).getJavascriptInterface("NORMAL_WEB_VIEW");
        Method share = bridge.getClass().getMethod("directShare", String.class);
        share.setAccessible(true);
        share.invoke(bridge, "{\"shareMode\":\"wechat_session\",\"contentType\":\"singleImage\",\"connector\":\"official\","
                + "\"img\":\"https://lyq-crawler.oss-cn-qingdao.aliyuncs.com/seed/poster-invite.png\",\"url\":\"" + link
                + "\",\"isSupport\":1,\"statisticEvents\":[\"A\",\"B\",\"C\"]}");
        device.settle(10);
        byte[] png = ((WXImageObject) ((SendMessageToWX.Req) WXAPIFactory.received).message.mediaObject).imageData;
        Bitmap poster = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(750, poster.getWidth());
        int[] qr = new int[280 * 280];
        poster.getPixels(qr, 0, 280, 240, 885, 280, 280);
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(280, 280, qr)))).getText());
    }

    @Test
    public void meTabFloatsItsEntranceThatReportsItsTapAndDiscoverPopsItsInterstitialOnce() throws Exception {
        start();
        device.tap("Me");
        View floating = device.find("float_layout");
        long now = SystemClock.uptimeMillis();
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        device.settle();
        assertTrue(StandInServer.get().api.records().toString().contains("floatViewClick"));
        assertEquals("http://www.homepage.example/lucky-wheel", device.started.get(device.started.size() - 1).getStringExtra("extra_url"));
        device.back();

        device.tap("main_im_tab_discover");
        device.settle(5);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        pop.dismiss();
        device.tap("Me");
        device.tap("main_im_tab_discover");
        device.settle(5);
        assertTrue(ShadowDialog.getLatestDialog() == pop);
    }
}
