package com.app.ixmezo.business.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.im.activity.FeedbackActivity;
import com.app.ixmezo.module.news.activity.AboutUsActivity;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab and what it opens: account header, feedback, settings, update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MeTest {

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

    private void openMeTab(boolean logIn) {
        AppStart.toMainScreen(device);
        device.tap("main_im_tab_me");
        if (logIn) {
            device.tap("relative_user_feedback");
            device.tap("btn_login_qq");
            device.settle(60);
        }
    }

    @Test
    public void meTabShowsTheAccountFromTheServer() {
        openMeTab(true);
        String name = ((TextView) device.find("tvName")).getText().toString();
        assertTrue(name, name.startsWith("user"));
        assertTrue(((TextView) device.find("tvInviteCode")).getText().toString().startsWith("邀请码：I"));
    }

    @Test
    public void feedbackOpensTheFeedbackPage() {
        openMeTab(true);
        device.tap("relative_user_feedback");
        assertTrue(device.current() instanceof FeedbackActivity);
        String url = shadowOf((WebView) device.find("web_view")).getLastLoadedUrl();
        assertTrue(url, url.contains("feedback"));
    }

    @Test
    public void settingsTurnsWifiAutoplayOnAndOpensAboutUs() {
        openMeTab(false);
        device.tap("relative_user_setting");
        int before = SpManager.getWifiAutoPlay(0);
        device.tap("sbSetting");
        assertEquals(1 - before, SpManager.getWifiAutoPlay(0));
        device.tap("rl_about_us");
        assertTrue(device.current() instanceof AboutUsActivity);
    }

    @Test
    public void checkUpdateDownloadsTheNewPackage() {
        openMeTab(false);
        device.tap("relative_user_setting");
        device.tap("rl_check_update");
        device.tap("立即更新");
        device.settle(60);
        // the download service fetched the package and handed it to the system's installer
        Intent install = device.started.get(device.started.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
        // the download service has stopped, and its "downloaded" notification stays on show
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void communityRulesRowsOpenTheirPages() {
        openMeTab(false);
        device.tap("relative_user_setting");
        device.tap("relative_convention");
        assertEquals(HostConstant.getConvention(), shadowOf((WebView) device.find("web_view")).getLastLoadedUrl());
        device.back();
        device.tap("relativew_specification");
        assertEquals(HostConstant.getSpecification(), shadowOf((WebView) device.find("web_view")).getLastLoadedUrl());
    }
}
