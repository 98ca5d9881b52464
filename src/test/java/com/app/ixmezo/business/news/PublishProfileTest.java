package com.app.ixmezo.business.news;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.bean.news.CommentResultObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.person.NewsListFragmentPerson;
import com.app.ixmezo.business.news.collection.MyCommentActivity;
import com.app.ixmezo.business.news.collection.MyPushActivity;
import com.app.ixmezo.business.publish.PublishActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.net.neptunecallback.CommentResultCallback;
import com.app.ixmezo.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Publishing, profiles, follows and my lists (issue 16), from the start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PublishProfileTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    /** Starts the app and logs in through the Me tab, the login screen and WeChat; stays on the Me tab. */
    private void logIn() {
        SpManager.AdPm.setShowSplashAd(false);
        SpManager.AdGdt.setShowSplashAd(false);
        SpManager.AdToutiao.setShowSplashAd(false);
        device.launch();
        for (int i = 0; i < 5 && !(device.current() instanceof MainActivityIm); i++) {
            device.settle(60);
        }
        device.tap("Me");
        device.tap("relative_user_like");
        device.tap("btn_login_wechat");
        for (int i = 0; i < 10 && !SpManager.getUserLoginStatus(); i++) {
            device.settle(30);
        }
        device.settle(30);
        assertTrue(device.current() + " " + device.takeNotes(), SpManager.getUserLoginStatus());
    }

    @Test
    public void publishedTextShowsInMyUploadsAndMyCommentsListShowsMine() {
        logIn();
        device.tap("Home");
        device.tap("ivPublish");
        device.tap("tvPublish");
        assertTrue(device.current() instanceof PublishActivity);
        device.type("etInput", "Hello from the stand-in device");
        device.tap("tvPublish");
        device.settle(60);
        assertTrue(device.current() + " " + device.takeNotes(), device.current() instanceof MyPushActivity);
        device.settle(60);
        NewsListFragmentPerson list = (NewsListFragmentPerson) ((MyPushActivity) device.current())
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(list.getAdapter().getData().toString(), list.getAdapter().getData().stream().anyMatch(o ->
                o instanceof NewsObj.Item && "Hello from the stand-in device".equals(((NewsObj.Item) o).getTitle())));
        // my comments, from the Me tab row
        device.back();
        device.tap("Me");
        NetManager.doComment(device.current(), "10", "3", "Ha, good one", null, new CommentResultCallback() {
            @Override
            public void onResponse(String url, CommentResultObj response, int statusCode) {
            }

            @Override
            public void onFailure(String url, int statusCode) {
            }
        });
        device.settle(60);
        device.tap("relative_user_comment");
        assertTrue(device.current() instanceof MyCommentActivity);
        assertNotNull(device.find("Ha, good one"));
    }
}
