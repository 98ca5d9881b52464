package com.app.ixmezo.module.news.activity;

import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.h5.TaskCenterWebViewActivity;
import com.app.ixmezo.module.im.activity.MainActivityIm;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Logging in and out: WeChat and QQ from a login gate (the Tasks tab's among them), forced re-login,
 * log out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    /** Closes what a test left open: their EventBus subscriptions outlive the test otherwise. */
    @After
    public void closeApp() {
        AppManager.getInstance().finishAllActivity();
        device.settle(1);
    }

    /** From the start to the Me tab's login gate, then one login button. */
    private void logInWith(String button) {
        AppStart.toMainScreen(device);
        device.tap("main_im_tab_me");
        device.tap("relative_user_feedback");
        assertTrue(device.current() instanceof LoginActivity);
        device.tap(button);
        device.settle(60);
    }

    @Test
    public void wechatLoginGoesBackToTheGateLoggedIn() {
        logInWith("btn_login_wechat");
        assertTrue(SpManager.getUserLoginStatus());
        assertTrue(device.current() instanceof MainActivityIm);
        assertFalse(((TextView) device.find("tvName")).getText().toString().isEmpty());
    }

    @Test
    public void qqLoginGoesBackToTheGateLoggedIn() {
        logInWith("btn_login_qq");
        assertTrue(SpManager.getUserLoginStatus());
        assertTrue(device.current() instanceof MainActivityIm);
        assertFalse(((TextView) device.find("tvName")).getText().toString().isEmpty());
    }

    /** The app server's login fails: the gate stays, with no loading left up and a failed login said, for QQ and WeChat. */
    @Test
    public void failedServerLoginLeavesTheGateAndSaysSo() {
        AppStart.toMainScreen(device);
        device.tap("main_im_tab_me");
        device.tap("relative_user_feedback");
        String failed = "toast: " + RuntimeEnvironment.getApplication().getString(R.string.login_failed);
        for (String button : new String[]{"btn_login_qq", "btn_login_wechat"}) {
            device.takeNotes();
            StandInServer.get().api.tokenErrors = 100;
            device.tap(button);
            device.settle(60);
            StandInServer.get().api.tokenErrors = 0;
            assertFalse(SpManager.getUserLoginStatus());
            assertTrue(device.current() instanceof LoginActivity);
            assertNull(device.find("wxLoadingProgressText"));
            assertTrue(button, device.takeNotes().contains(failed));
        }
    }

    @Test
    public void tasksTabAsksAGuestToLogInThenOpensTheTaskCentre() {
        AppStart.toMainScreen(device);
        device.tap("main_im_tab_task");
        assertTrue(device.current() instanceof LoginActivity);
        device.tap("btn_login_qq");
        device.settle(60);
        device.tap("main_im_tab_task");
        assertTrue(String.valueOf(device.current()), device.current() instanceof TaskCenterWebViewActivity);
    }

    @Test
    public void bannedAccountIsLoggedOutAndTheNoticeClosesTheApp() {
        logInWith("btn_login_wechat");
        StandInServer.get().api.answerNext = "21";
        device.awayFor(1000);
        assertTrue(device.current() instanceof LoginActivity);
        assertFalse(SpManager.getUserLoginStatus());
        assertTrue(device.find("This account has been banned.") != null);
        device.tap("OK, got it");
        assertEquals(null, device.current());
    }

    @Test
    public void loginElsewhereLeavesTheUserOnTheLoginScreen() {
        logInWith("btn_login_wechat");
        StandInServer.get().api.answerNext = "18";
        device.awayFor(1000);
        device.tap("OK, got it");
        assertTrue(device.current() instanceof LoginActivity);
        assertFalse(SpManager.getUserLoginStatus());
    }

    @Test
    public void logOutFromSettingsAndLogInToTheSameAccount() {
        logInWith("btn_login_wechat");
        String name = ((TextView) device.find("tvName")).getText().toString();
        device.tap("relative_user_setting");
        device.tap("rl_exit_login");
        device.tap("pmAlertNegative");
        assertFalse(SpManager.getUserLoginStatus());
        device.settle(60); // logging out starts the app again from the splash
        device.tap("main_im_tab_me");
        device.tap("relative_user_feedback");
        assertTrue(device.current() instanceof LoginActivity);
        device.tap("btn_login_wechat"); // the phone's WeChat user again: the account it made
        device.settle(60);
        assertEquals(name, ((TextView) device.find("tvName")).getText().toString());
    }
}
