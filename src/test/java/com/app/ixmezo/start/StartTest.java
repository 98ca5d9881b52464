package com.app.ixmezo.start;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.app.ixmezo.ads.supplier.pm.PMNativeADView;
import com.app.ixmezo.ads.tool.web.ADsWebViewActivity;
import com.app.ixmezo.app.LoginManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.config.net.v2.InitLoginConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.launchguide.LaunchGuideActivity;
import com.app.ixmezo.business.news.module.hot.NewsListFragmentHot;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.module.news.fragment.HomeFragment;
import com.app.ixmezo.module.red.view.activity.SplashActivity;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.utils.ApplicationUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The start path, from the manifest's launcher activity on, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StartTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    private static List<?> hotFeed(Activity main) {
        for (Fragment tab : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof NewsListFragmentHot) {
                        return ((NewsListFragmentHot) page).getAdapter().getData();
                    }
                }
            }
        }
        throw new AssertionError("no hot feed on " + main);
    }

    private static NewsObj.Item firstJoke(List<?> feed) {
        for (Object o : feed) {
            if (o instanceof NewsObj.Item && ApplicationUtils.isTextItem((NewsObj.Item) o)) {
                return (NewsObj.Item) o;
            }
        }
        throw new AssertionError("no joke in the feed");
    }

    private void disableSplashAds() {
        SpManager.AdPm.setShowSplashAd(false);
        SpManager.AdGdt.setShowSplashAd(false);
        SpManager.AdToutiao.setShowSplashAd(false);
    }

    @Test
    public void appStartsToTheMainScreenWithTheHomeFeed() {
        disableSplashAds();
        device.launch();
        device.settle(60);
        assertTrue(device.current() instanceof MainActivityIm);
        assertFalse(hotFeed(device.current()).isEmpty());
    }

    @Test
    public void mainScreenLogsTheDeviceInSilently() {
        disableSplashAds();
        device.launch();
        device.settle(60);
        assertTrue(LoginManager.getInstance().loginFinished());
        assertNotNull(InitLoginConfig.instance.getConfig().getToken());
        assertNotNull(LoginConfig.instance.getConfig().getUserId());
    }

    @Test
    public void splashShowsTheAppsOwnAdFirst() {
        disableSplashAds();
        SpManager.AdPm.setShowSplashAd(true);
        SpManager.AdPm.setSplashPositionId("S1");
        SpManager.AdGdt.setShowSplashAd(true);
        SpManager.AdGdt.setSplashAppId("gdt-app");
        SpManager.AdGdt.setSplashPositionId("gdt-splash");
        assertTrue(device.launch() instanceof SplashActivity);
        assertTrue(((ViewGroup) device.find("splash_container")).getChildAt(0) instanceof PMNativeADView);
        // a tap on the ad opens its landing page; back from it, the app moves on
        device.tap("title");
        assertTrue(String.valueOf(device.current()), device.current() instanceof ADsWebViewActivity);
        device.back();
        device.settle(60);
        assertTrue(device.current() instanceof MainActivityIm);
    }

    @Test
    public void splashFallsBackToTheNextSourceAndMovesOnWithoutAnAd() {
        disableSplashAds();
        SpManager.AdGdt.setShowSplashAd(true);
        SpManager.AdGdt.setSplashAppId("gdt-app");
        SpManager.AdGdt.setSplashPositionId("gdt-splash");
        device.launch();
        device.settle(60);
        assertTrue(device.current() instanceof MainActivityIm);
    }

    @Test
    public void splashShowsAgainAfterALongTimeAway() {
        device.launch();
        device.settle(60);
        assertTrue(SpManager.AdPm.getShowSplashAd());
        int before = device.started.size();
        device.awayFor(60 * 1000L);
        assertEquals(before, device.started.size());
        device.awayFor(4 * 60 * 1000L);
        Intent again = device.started.get(before);
        assertEquals(SplashActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("splashOnly", false));
        assertTrue(device.find("splash_container") != null);
        device.settle(60);
        assertTrue(device.current() instanceof MainActivityIm);
    }

    @Test
    public void newUserPicksAGenderAndPublishersBeforeTheMainScreen() {
        disableSplashAds();
        SpManager.putShowUserGuide(true);
        device.launch();
        assertTrue(device.current() instanceof LaunchGuideActivity);
        device.tap("rlBoy");
        device.tap("tvStart");
        assertTrue(device.current() instanceof LaunchGuideActivity);
        device.tap("Tom");
        device.tap("tvStart");
        assertTrue(device.current() instanceof MainActivityIm);
        assertFalse(SpManager.getShowUserGuide());
    }

    @Test
    public void feedDetailLinkOpensThatPost() {
        disableSplashAds();
        device.launch();
        device.settle(60);
        NewsObj.Item post = firstJoke(hotFeed(device.current()));
        device.start(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "xlook://viewcontroller.router.component/default/feedDetail?itemId=" + post.getItemId()
                        + "&itemType=" + post.getItemType())));
        device.settle(60);
        assertTrue(device.current() instanceof NewsTextActivity);
        NewsObj.Item opened = (NewsObj.Item) device.current().getIntent().getSerializableExtra("item");
        assertEquals(post.getItemId(), opened.getItemId());
    }
}
