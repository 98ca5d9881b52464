package com.app.ixmezo.business.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.supplier.pm.feed.PMFeedView;
import com.app.ixmezo.ads.tool.install.AppInstallReceiver;
import com.app.ixmezo.ads.tool.web.ADsWebViewActivity;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.business.news.dialog.InstallTipDialog;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;
import com.app.ixmezo.third.ad.ADProvider;
import com.app.ixmezo.third.ad.ThirdFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages and what they hand off: the general page's JS bridge, the ad landing page with its
 * app download and install, the exit tip that offers the downloaded app. Pages don't run under
 * Robolectric: the tests call what a page would (the bridge, the download) and check the hand-offs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebPagesTest {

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

    private void start() {
        AppStart.toMainScreen(device);
    }

    private WebView web() {
        return (WebView) device.find("web_view");
    }

    private Intent lastStarted() {
        return device.started.get(device.started.size() - 1);
    }

    /** Calls the page's JS object as the page's script would. */
    private void js(String name, Object... args) throws Exception {
        Object bridge = shadowOf(web()).getJavascriptInterface("NORMAL_WEB_VIEW");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        device.settle();
    }

    @Test
    public void webPageBridgeSharesOpensTheBrowserPaysAndLogsIn() throws Exception {
        start();
        device.tap("main_im_tab_discover");
        ViewPager banner = (ViewPager) device.find("vpBanner");
        banner.setCurrentItem(3, false);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        device.settle();
        assertTrue(device.current() instanceof NormalWebViewActivity);
        assertEquals("http://www.homepage.example/food", shadowOf(web()).getLastLoadedUrl());

        js("showShareAlert", "[{\"shareMode\":\"wechat_session\",\"contentType\":\"singleLink\",\"connector\":\"official\","
                + "\"url\":\"http://www.homepage.example/food\",\"isSupport\":1,\"statisticEvents\":[\"A\",\"B\",\"C\"]}]");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.dismiss();
        js("showShareAlert", "not json");
        assertTrue(device.takeNotes().toString().contains("toast"));

        js("openSystemBrowser", "http://www.homepage.example/menu");
        assertEquals(Uri.parse("http://www.homepage.example/menu"), lastStarted().getData());
        assertEquals("com.android.browser", lastStarted().getComponent().getPackageName());

        String pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
        assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), pay));
        device.settle();
        assertEquals(pay, shadowOf(web()).getLastLoadedUrl());

        js("executeLogin");
        assertTrue(device.current() instanceof LoginActivity);
    }

    /** The feed ad a refresh of the hot feed brings, tapped on its title as a finger would. */
    private FeedAdView tapFeedAd(String title) throws Exception {
        // the feed ad ids the last session's user info stored; the ad pools are built at the app's start
        SpManager.AdPm.setFeedImagePositionId("feed-image");
        Field scheduler = ADProvider.class.getDeclaredField("mNewsListADScheduler");
        scheduler.setAccessible(true);
        scheduler.set(null, null);
        start();
        // refreshed until the hot feed holds the ad (which refresh brings it depends on when the ad pool fills)
        int row = -1;
        for (int i = 0; i < 6 && row < 0; i++) {
            device.tap("imageview_main_refrsh");
            device.settle(60);
            row = adRow((BaseQuickAdapter<?, ?>) ((RecyclerView) device.find("recycler_view_news")).getAdapter(), title);
        }
        // the ad's row, scrolled into view as the hot feed's adapter binds it
        RecyclerView list = (RecyclerView) device.find("recycler_view_news");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        list.scrollToPosition(adapter.getHeaderLayoutCount() + row);
        device.settle(1);
        FeedAdView ad = ((ThirdFeedAd) adapter.getData().get(row)).getAdObj();
        device.tap(title);
        return ad;
    }

    private static int adRow(BaseQuickAdapter<?, ?> adapter, String title) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object item = adapter.getData().get(i);
            if (item instanceof ThirdFeedAd && ((ThirdFeedAd) item).getAdObj() instanceof PMFeedView
                    && title.equals(((PMFeedView) ((ThirdFeedAd) item).getAdObj()).getData().getTitle())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void feedAdLandingPageDownloadsInstallsAndTheExitTipOffersTheApp() throws Exception {
        tapFeedAd("Garden Puzzle");
        assertTrue(device.current() instanceof ADsWebViewActivity);
        assertEquals("http://www.homepage.example/garden", shadowOf(web()).getLastLoadedUrl());

        String apk = "http://www.homepage.example/garden.apk";
        shadowOf(web()).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 0);
        device.settle(60);
        Intent install = lastStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).exists());

        // the system's broadcast once the installer is done (Robolectric's filters drop the package scheme: sent by name)
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.gardenpuzzle")).setClass(RuntimeEnvironment.getApplication(), AppInstallReceiver.class));
        device.settle();
        assertEquals(Integer.valueOf(1), StandInServer.get().sites.adReports.get("A1 install"));

        device.back();
        device.back();
        assertTrue(device.find("bt_right") != null);
        device.tap("bt_right");
        assertEquals(install.getData().getPath(), lastStarted().getData().getPath());
    }

    @Test
    public void tappingTheAdOfAnAppInstalledWithoutALaunchScreenKeepsTheFeed() throws Exception {
        PackageInfo weather = new PackageInfo();
        weather.packageName = "com.example.weatherdaily";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weather);
        Integer downloads = StandInServer.get().sites.adReports.get("A4 download");
        tapFeedAd("Weather Daily");
        // nothing to open and nothing to download: the app stays where it was
        assertTrue(device.current() instanceof MainActivityIm);
        assertEquals(downloads, StandInServer.get().sites.adReports.get("A4 download"));
    }

    @Test
    public void downloadAdShowsTheInstallTipOnceADayOnVivo() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        FeedAdView ad = tapFeedAd("Weather Daily");
        FragmentManager fm = ((FragmentActivity) device.current()).getSupportFragmentManager();
        DialogFragment tip = (DialogFragment) fm.findFragmentByTag(InstallTipDialog.class.getSimpleName());
        assertTrue(tip.getDialog().isShowing());
        assertTrue(device.tap("tvConfirm"));
        assertNull(fm.findFragmentByTag(InstallTipDialog.class.getSimpleName()));
        // the tip hands nothing on (its one button closes it); the ad's own download goes on and is reported
        device.settle(60);
        assertEquals(Integer.valueOf(1), StandInServer.get().sites.adReports.get("A4 download"));

        ad.findViewById(com.app.ixmezo.ads.R.id.content).performClick();
        device.settle();
        assertEquals(Integer.valueOf(2), StandInServer.get().sites.adReports.get("A4 click"));
        assertNull(fm.findFragmentByTag(InstallTipDialog.class.getSimpleName()));
    }
}
