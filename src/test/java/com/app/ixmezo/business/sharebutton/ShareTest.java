package com.app.ixmezo.business.sharebutton;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.bean.notification.NotificationBaseEntity;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.business.news.dialog.ShareRewardDialog;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.h5.TaskCenterWebViewActivity;
import com.app.ixmezo.module.red.view.activity.SplashActivity;
import com.app.ixmezo.standin.AppApi;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;
import com.app.ixmezo.widget.MoreReportDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's more sheet (share to WeChat/QQ, copy link, favourite, delete, report, download), the
 * share reward, and opening a post from a notification; logged in with QQ.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareTest {

    private final Device device = new Device();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppApi api = StandInServer.get().api;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    @Before
    public void startAndLogIn() {
        AppStart.toMainScreen(device);
        device.tap("Me");
        device.tap("relative_user_mark");
        device.tap("btn_login_qq");
        device.settle(60);
    }

    @After
    public void closeApp() {
        AppManager.getInstance().finishAllActivity();
        device.settle(1);
    }

    private static NewsListFragment listOf(List<Fragment> fragments, String itemId) {
        for (Fragment f : fragments) {
            if (f instanceof NewsListFragment && position((NewsListFragment) f, itemId) >= 0) {
                return (NewsListFragment) f;
            }
            NewsListFragment inner = listOf(f.getChildFragmentManager().getFragments(), itemId);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static int position(NewsListFragment list, String itemId) {
        List<?> data = list.getAdapter().getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof NewsObj.Item && itemId.equals(((NewsObj.Item) data.get(i)).getItemId())) {
                return i;
            }
        }
        return -1;
    }

    private NewsListFragment list(String itemId) {
        return listOf(((FragmentActivity) device.current()).getSupportFragmentManager().getFragments(), itemId);
    }

    /** Opens the post's more sheet: scrolls its row into view as a finger would and taps its forward button. */
    private void openMoreSheet(String itemId) {
        NewsListFragment list = list(itemId);
        int row = position(list, itemId) + list.getAdapter().getHeaderLayoutCount();
        list.mRecyclerView.scrollToPosition(row);
        device.settle();
        View forward = list.mRecyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.vgForward);
        assertTrue(forward.isShown());
        forward.performClick();
        device.settle();
    }

    /** Taps a sheet button's icon (its label takes no taps). */
    private void tapButton(String label) {
        ((View) device.find(label).getParent()).findViewById(R.id.shareImageView).performClick();
        device.settle(60);
    }

    /** The text of the last toast (the app's toasts show it in their own view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void sharesAPostToWechatAndQqAndCopiesItsLink() {
        device.tap("Home");
        openMoreSheet("7");
        tapButton("WeChat");
        assertEquals("WeChat is not installed", toast());
        installWechat();
        openMoreSheet("7");
        tapButton("WeChat");
        Intent answer = device.started.get(device.started.size() - 1);
        assertTrue(answer.getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
        assertEquals(1, api.postOf("7").forwardNum);
        openMoreSheet("7");
        tapButton("Qzone");
        assertEquals(2, api.postOf("7").forwardNum);
        openMoreSheet("7");
        tapButton("Copy the link");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("7"));
    }

    @Test
    public void aShareEarnsCoinsShownInTheRewardPopupWhoseButtonOpensTheTaskCenter() {
        device.tap("Home");
        openMoreSheet("10");
        tapButton("QQ");
        Fragment popup = ((FragmentActivity) device.current()).getSupportFragmentManager()
                .findFragmentByTag(ShareRewardDialog.class.getSimpleName());
        assertTrue(((ShareRewardDialog) popup).getDialog().isShowing());
        assertTrue(device.views().toString(), device.views().toString().contains("20"));
        assertEquals(1, ((TextView) device.find("tvConfirm")).getLineCount());
        assertTrue(device.tap("tvConfirm"));
        assertTrue(device.current() instanceof TaskCenterWebViewActivity);
        device.back();
    }

    @Test
    public void aShareFromThePostsPageShowsTheRewardPopupThere() {
        device.tap("Home");
        device.tap("Waves at sunset on the beach");
        Activity page = device.current();
        device.tap("vgForward");
        tapButton("QQ");
        assertNotNull(((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag(ShareRewardDialog.class.getSimpleName()));
    }

    @Test
    public void aFavouritePostShowsInMyFavourites() {
        device.tap("Home");
        openMoreSheet("11");
        tapButton("Favourite");
        device.tap("Me");
        device.tap("relative_user_mark");
        device.settle(60);
        assertNotNull(list("11"));
        device.back();
    }

    @Test
    public void deletesMyOwnPost() {
        String mine = api.addPost(LoginConfig.instance.getConfig().getUserId(), "Mine to delete").id;
        device.tap("Me");
        device.tap("relative_user_push");
        device.settle(60);
        openMoreSheet(mine);
        tapButton("Delete");
        assertNull(api.postOf(mine));
        device.back();
    }

    @Test
    public void reportsAPostWithTheReasonPicked() {
        device.tap("Home");
        openMoreSheet("10");
        tapButton("Report");
        MoreReportDialog reasons = (MoreReportDialog) ((FragmentActivity) device.current())
                .getSupportFragmentManager().findFragmentByTag("moreReport");
        String reason = ((TextView) reasons.getDialog().findViewById(R.id.textview_report1)).getText().toString();
        reasons.getDialog().findViewById(R.id.textview_report1).performClick();
        device.settle(60);
        String record = api.records().get(api.records().size() - 1);
        assertTrue(record, record.startsWith("feedbackItem") && record.contains("report=1") && record.contains(reason));
    }

    @Test
    public void downloadsAVideoToThePhoneShowingProgress() {
        device.tap("Home");
        openMoreSheet("12");
        tapButton("Save video");
        assertTrue(device.takeNotes().contains("toast: Saving the video…"));
        File[] files = new File(FileManager.getDownloadVideoPath()).listFiles();
        assertTrue(files != null && files.length == 1 && files[0].length() > 0);
        assertEquals("Video saved to\n/DCIM/Camera/", toast());
    }

    @Test
    public void aNotificationOpensThePostOnItsDetailScreen() {
        NotificationBaseEntity push = new NotificationBaseEntity();
        push.action = "3";
        push.feedId = "11";
        push.itemType = "IMAGE";
        device.start(new Intent(app, SplashActivity.class).putExtra("intoItem", true).putExtra("item", push));
        device.settle(60);
        Activity opened = device.current();
        assertTrue(String.valueOf(opened), opened instanceof NewsImageActivity);
    }
}
