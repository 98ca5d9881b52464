package com.app.ixmezo.module.news;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.business.news.module.hot.NewsListFragmentHot;
import com.app.ixmezo.business.news.module.image.NewsListFragmentImage;
import com.app.ixmezo.business.news.module.text.NewsListFragmentText;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.news.fragment.HomeFragment;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.module.news.preview.glidewithokhttp.RingProgressBar;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.third.ad.ADProvider;
import com.app.ixmezo.third.ad.ThirdFeedAd;
import com.app.ixmezo.widget.FeedImageView;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home feed and its header, from the start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeFeedTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void toTheHomeFeed() {
        SpManager.AdPm.setShowSplashAd(false);
        SpManager.AdGdt.setShowSplashAd(false);
        SpManager.AdToutiao.setShowSplashAd(false);
    }

    private void start() {
        device.launch();
        device.settle(60);
    }

    private <T extends NewsListFragment> T page(Class<T> type) {
        for (Fragment tab : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(page)) {
                        return type.cast(page);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + device.current());
    }

    private static List<NewsObj.Item> posts(NewsListFragment page) {
        List<NewsObj.Item> posts = new ArrayList<>();
        for (Object o : page.getAdapter().getData()) {
            if (o instanceof NewsObj.Item) {
                posts.add((NewsObj.Item) o);
            }
        }
        return posts;
    }

    private static View firstCard(NewsListFragment page) {
        RecyclerView list = page.getView().findViewById(com.app.ixmezo.R.id.recycler_view_news);
        return list.getLayoutManager().findViewByPosition(page.getAdapter().getHeaderLayoutCount());
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private String lastStarted() {
        return device.started.get(device.started.size() - 1).getComponent().getShortClassName();
    }

    @Test
    public void hotFeedRefreshesAndLoadsMoreWithTheAppsOwnFeedAd() throws Exception {
        // feed ad ids stored by the last session's user info; the ad pools are built at the app's start
        SpManager.AdPm.setFeedImagePositionId("feed-image");
        Field scheduler = ADProvider.class.getDeclaredField("mNewsListADScheduler");
        scheduler.setAccessible(true);
        scheduler.set(null, null);
        start();
        NewsListFragmentHot hot = page(NewsListFragmentHot.class);
        View card = firstCard(hot);
        NewsObj.Item first = posts(hot).get(0);
        assertEquals(first.getNickname(), text(card, com.app.ixmezo.R.id.tvNickname));
        assertEquals(first.getTitle(), text(card, com.app.ixmezo.R.id.tvTextContent));

        device.tap("imageview_main_refrsh");
        device.settle(60);
        List<Object> rows = hot.getAdapter().getData();
        assertTrue(rows.get(2) instanceof ThirdFeedAd);

        int shown = posts(hot).size();
        RecyclerView list = device.current().findViewById(com.app.ixmezo.R.id.recycler_view_news);
        list.scrollBy(0, 100000);
        device.settle(60);
        assertTrue(posts(hot).size() > shown);
        assertEquals("1", posts(hot).get(posts(hot).size() - 1).getItemId());
    }

    @Test
    public void imageFeedShowsThePostsPicturesAndOneFullScreenWithItsDownload() {
        start();
        device.tap("rb3");
        NewsListFragmentImage image = page(NewsListFragmentImage.class);
        NewsObj.Item first = posts(image).get(0);
        assertEquals("image", first.getItemType());
        View card = firstCard(image);
        assertEquals(first.getNickname(), text(card, com.app.ixmezo.R.id.tvNickname));
        ViewGroup pictures = card.findViewById(com.app.ixmezo.R.id.linearLayout_feedimagesview);
        assertTrue(pictures.getChildCount() > 0);
        // the feed shows previews: the viewer downloads the full picture, its ring telling the progress
        View picture = pictures.getChildAt(0);
        while (!(picture instanceof FeedImageView)) {
            picture = ((ViewGroup) picture).getChildAt(0);
        }
        picture.performClick();
        device.settle(30);
        assertTrue(device.current() instanceof ImagePreviewActivity);
        RingProgressBar ring = device.current().findViewById(com.app.ixmezo.R.id.progress_bar);
        assertEquals(100, ring.getProgress());
        assertEquals(View.GONE, ring.getVisibility());
    }

    @Test
    public void jokeFeedShowsTheJokes() {
        start();
        device.tap("rb4");
        NewsListFragmentText jokes = page(NewsListFragmentText.class);
        NewsObj.Item first = posts(jokes).get(0);
        assertEquals("duanzi", first.getItemType());
        View card = firstCard(jokes);
        assertEquals(first.getTitle(), text(card, com.app.ixmezo.R.id.tvTextContent));
        assertEquals(String.valueOf(first.getCommentNum()), text(card, com.app.ixmezo.R.id.tvComment));
    }

    @Test
    public void feedShortcutOpensItsPageOrAsksToLogIn() {
        start();
        device.tap("Tasks");
        assertEquals(".module.news.activity.LoginActivity", lastStarted());
        device.back();
        device.tap("Help");
        Intent web = device.started.get(device.started.size() - 1);
        assertEquals(".module.h5.NormalWebViewActivity", web.getComponent().getShortClassName());
        assertEquals("http://www.homepage.example/help", web.getStringExtra("extra_url"));
        device.back();
        device.tap("Invite");
        assertNotNull(device.find("WeChat"));
    }

    @Test
    public void notInterestedTakesTheCardAwayForGood() {
        start();
        NewsListFragmentHot hot = page(NewsListFragmentHot.class);
        String first = posts(hot).get(0).getItemId();
        device.tap("ivFeedback");
        device.tap("不感兴趣");
        assertFalse(first.equals(posts(hot).get(0).getItemId()));
        device.tap("imageview_main_refrsh");
        device.settle(60);
        for (NewsObj.Item post : posts(hot)) {
            assertFalse(first.equals(post.getItemId()));
        }
    }

    @Test
    public void headerShowsTheTimedRedPacketAndPublishAsksToLogIn() {
        start();
        assertNotNull(device.find("ivFloatTask"));
        device.tap("ivPublish");
        assertEquals(".module.news.activity.LoginActivity", lastStarted());
    }

    @Test
    public void searchBoxSearchesTheHotKeywordOrWhatWasTyped() {
        start();
        device.tap("PS 教程");
        Intent search = device.started.get(device.started.size() - 1);
        assertEquals("PS 教程", search.getStringExtra("searchKey"));
        device.back();
        EditText box = (EditText) device.find("search_et");
        int before = device.started.size();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
        assertEquals(before, device.started.size());
        device.type("search_et", "纪录片");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        device.settle();
        assertEquals("纪录片", device.started.get(device.started.size() - 1).getStringExtra("searchKey"));
    }

    @Test
    public void homeTaskPushBringsTheRedPacketBack() {
        start();
        device.tap("ivFloatTask");
        device.back();
        assertEquals(null, device.find("ivFloatTask"));
        CustomNotification push = new CustomNotification();
        push.setContent("{\"type\":2}");
        NimCore.get().receiveCustomNotification(push);
        device.settle();
        assertNotNull(device.find("ivFloatTask"));
    }
}
