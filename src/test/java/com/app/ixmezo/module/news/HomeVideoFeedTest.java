package com.app.ixmezo.module.news;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.module.video.NewsListFragmentVideo;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.news.fragment.HomeFragment;
import com.app.ixmezo.module.news.helper.PreviewPlayerHolder;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.video.exoplayer.MyPlayerView;
import com.google.android.exoplayer2.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home video feed's autoplay, in a JVM of its own: the feed's player is made once per process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeVideoFeedTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    private static MyPlayerView player(View v) {
        if (v instanceof MyPlayerView && ((MyPlayerView) v).getPlayer() != null) {
            return (MyPlayerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MyPlayerView found = player(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void videoFeedPlaysItsFirstVideoByItself() {
        SpManager.AdPm.setShowSplashAd(false);
        SpManager.AdGdt.setShowSplashAd(false);
        SpManager.AdToutiao.setShowSplashAd(false);
        PreviewPlayerHolder.Release();
        // the player keeps its cache on the shared storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        device.launch();
        device.settle(60);
        device.tap("rb2");
        device.settle(60);
        NewsListFragmentVideo video = null;
        for (Fragment tab : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab instanceof HomeFragment ? tab.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                video = page instanceof NewsListFragmentVideo ? (NewsListFragmentVideo) page : video;
            }
        }
        for (Object post : video.getAdapter().getData()) {
            assertEquals("video", ((NewsObj.Item) post).getItemType());
        }
        Player player = player(video.getView()).getPlayer();
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        assertTrue(player.getPlayWhenReady());
        assertTrue(player.getCurrentPosition() > 0);
    }

}
