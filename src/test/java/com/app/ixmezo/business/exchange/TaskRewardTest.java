package com.app.ixmezo.business.exchange;

import android.os.Looper;
import android.widget.TextView;

import com.app.ixmezo.device.Device;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coins for watching a reward video, on demand from the feed's header and as the timed popup: the
 * ad SDK answers no ad, so the app tells the user and the server grants nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TaskRewardTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void start() {
        AppStart.toMainScreen(device);
        device.takeNotes();
    }

    @Test
    public void rewardVideoOnDemandFallsBackWhenNoAdLoads() {
        device.tap("Watch & earn");
        assertTrue(device.takeNotes().contains("toast: no ad"));
    }

    @Test
    public void timedRewardPopupCountsDownAndFallsBack() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        device.settle();
        assertEquals("50", ((TextView) device.find("tvCoins")).getText().toString());
        device.settle(60);
        assertTrue(device.takeNotes().contains("toast: no ad"));
    }
}
