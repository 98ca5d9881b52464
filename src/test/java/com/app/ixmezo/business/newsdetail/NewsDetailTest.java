package com.app.ixmezo.business.newsdetail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.standin.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A post's detail page, its comments and likes, from the start through the home feed, against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NewsDetailTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    /** Starts the app and taps the post with this text in the hot feed. */
    private Activity open(String text) throws InterruptedException {
        SpManager.AdPm.setShowSplashAd(false);
        SpManager.AdGdt.setShowSplashAd(false);
        SpManager.AdToutiao.setShowSplashAd(false);
        device.launch();
        if (!(device.current() instanceof MainActivityIm)) {
            // The splash's minimum stay is measured on the wall clock, which lags the looper's
            // clock once the JVM is warm: the splash then moves on when it is resumed again.
            Thread.sleep(1100);
            device.awayFor(0);
        }
        device.settle(60);
        assertTrue(String.join("\n", device.views()), device.tap(text));
        return device.current();
    }

    /** Logs in through the login screen that a like or comment opens first. */
    private void logInThrough(String target) {
        device.tap(target);
        assertTrue(String.join("\n", device.views()), device.current() instanceof LoginActivity);
        device.tap("btn_login_wechat");
        device.settle(30);
        assertTrue(SpManager.getUserLoginStatus());
    }

    private RecyclerView list() {
        return (RecyclerView) device.find("recyclerView");
    }

    /** Scrolls the detail list row by row until a view with this text shows. */
    private boolean shows(String text) {
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            list().scrollToPosition(i);
            device.settle(2);
            if (device.find(text) != null) {
                return true;
            }
        }
        return false;
    }

    private String text(String target) {
        return ((TextView) device.find(target)).getText().toString();
    }

    @Test
    public void videoPostPlaysWithItsCommentsAndGoesFullScreenAndBack() throws Exception {
        NewsVideoActivity video = (NewsVideoActivity) open("Waves at sunset on the beach");
        assertTrue(shows("Where is this?"));
        list().scrollToPosition(0);
        device.settle();
        device.tap("vgVideoAll");
        assertTrue(String.join("\n", device.views()), device.tap("my_control_orientation"));
        assertTrue(video.isOnFullScreen());
        device.back();
        assertFalse(video.isOnFullScreen());
        assertSame(video, device.current());
    }

    @Test
    public void jokePostShowsItsTextAndComments() throws Exception {
        assertTrue(open("I told my wifi a joke. It lost the connection.") instanceof NewsTextActivity);
        assertEquals("I told my wifi a joke. It lost the connection.", text("tvDesc"));
        assertTrue(shows("Ha, good one"));
    }

    @Test
    public void imagePostShowsItsImagesAndComments() throws Exception {
        assertTrue(open("My cat found a new box") instanceof NewsImageActivity);
        assertEquals(3, ((ViewGroup) device.find("ll_news_images")).getChildCount());
        assertTrue(shows("That box is clearly his now"));
    }

    @Test
    public void likeCountsAndStays() throws Exception {
        open("I told my wifi a joke. It lost the connection.");
        logInThrough("newsBottomLike");
        device.tap("newsBottomLike");
        device.settle();
        assertEquals("1", text("newsBottomLike"));
        device.back();
        device.tap("I told my wifi a joke. It lost the connection.");
        assertEquals("1", text("newsBottomLike"));
    }

    @Test
    public void commentIsSentAndAnEmptyOneIsRefused() throws Exception {
        open("I told my wifi a joke. It lost the connection.");
        device.tap("newsBottomComment");
        device.type("edit_comment_content", "   ");
        assertFalse(device.find("btn_comment_send").isEnabled());
        device.type("edit_comment_content", "Made me laugh");
        logInThrough("btn_comment_send");
        device.tap("btn_comment_send");
        assertTrue(shows("Made me laugh"));
        assertEquals("2", text("tvComments"));
    }

}
