package com.app.ixmezo.business.discover;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ixmezo.business.discover.topic.TopicActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Discover tab and the topic page its banners open, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DiscoverTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void discoverTab() {
        AppStart.toMainScreen(device);
        device.tap("main_im_tab_discover");
    }

    @Test
    public void discoverShowsTheBannerCarouselAndThePublishers() {
        ViewPager banner = (ViewPager) device.find("vpBanner");
        // Three banners, padded at both ends so that the carousel loops.
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
        device.settle(50);
        assertEquals(2, banner.getCurrentItem());
        assertEquals("cat", ((TextView) device.find("tvSearch")).getText().toString());
        RecyclerView list = (RecyclerView) device.find("recyclerView");
        // Banner, cards and title headers, four publishers and the footer.
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void anAuthorListBannerOpensItsTopicPage() {
        ViewPager banner = (ViewPager) device.find("vpBanner");
        banner.setCurrentItem(1, false);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        device.settle();
        assertTrue(device.current() instanceof TopicActivity);
        assertEquals("Pet lovers", ((TopicActivity) device.current()).textview_topic_title.getText().toString());
    }
}
