package com.app.ixmezo.business.player;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.ixmezo.business.video.VideoActivity;
import com.app.ixmezo.business.video.VideoPlayActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.device.DeviceMedia;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local videos tab: scanning the device's media store, the folder and video lists, and the
 * player. The app keeps what it scanned for the life of its process, so the empty scan runs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LocalVideoTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void start() {
        AppStart.toMainScreen(device);
    }

    private static File media(String name) {
        return new File("src/test/resources/media", name);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    @Test
    public void scanFindsNoVideoThenTheRescanListsThemByFolder() throws Exception {
        device.tap("main_im_tab_player");
        assertEquals("没有找到本地视频", text("empty_tv"));

        DeviceMedia.put(media("beach.mp4"), "Movies");
        DeviceMedia.put(media("party.mp4"), "Movies");
        DeviceMedia.put(media("party.mp4"), "Camera");
        device.tap("repeat_btn");
        assertNull(device.find("scanView"));
        assertEquals(2, ((RecyclerView) device.find("video_recyclerView")).getAdapter().getItemCount());

        device.tap("Movies");
        assertTrue(device.current() instanceof VideoActivity);
        assertEquals("Movies", text("tv_title"));
        assertEquals(2, ((RecyclerView) device.find("mRecyclerView")).getAdapter().getItemCount());
        assertNotNull(device.find("beach"));
        assertNotNull(device.find("00:12"));
    }

    @Test
    public void tappingAVideoPlaysItToItsEnd() throws Exception {
        DeviceMedia.put(media("beach.mp4"), "Trips");
        device.tap("main_im_tab_player");
        device.tap("Trips");
        device.tap("beach");
        assertTrue(device.current() instanceof VideoPlayActivity);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.current().getRequestedOrientation());
        VideoView video = (VideoView) ((ViewGroup) device.find("mVideoView")).getChildAt(0);
        assertTrue(video.isPlaying());

        device.tap("暂停");
        int at = video.getCurrentPosition();
        device.settle();
        assertEquals(at, video.getCurrentPosition());
        device.tap("播放");
        device.settle(120);
        assertFalse(video.isPlaying());
        assertNotNull(device.find("00:12/00:12"));
        assertNotNull(device.find("播放"));
    }

    @Test
    public void tappingAVideoDeletedAfterTheScanShowsTheErrorAndItsRetry() throws Exception {
        File gone = DeviceMedia.put(media("party.mp4"), "Gone");
        device.tap("main_im_tab_player");
        device.tap("Gone");
        assertTrue(gone.delete());
        device.tap("party");
        assertNotNull(device.find("视频播放失败"));
        device.tap("重试");
        assertNotNull(device.find("视频播放失败"));
    }
}
