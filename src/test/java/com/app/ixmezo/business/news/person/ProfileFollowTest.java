package com.app.ixmezo.business.news.person;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.config.local.BlockConfig;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.crowd.type1.CrowdActivity;
import com.app.ixmezo.business.crowd.type2.Type2CrowdActivity;
import com.app.ixmezo.start.AppStart;
import com.app.ixmezo.utils.notification.NotificationHelper;
import com.app.ixmezo.business.news.collection.MyCollectionActivity;
import com.app.ixmezo.business.news.collection.MyPraiseActivity;
import com.app.ixmezo.business.user.userinfoedit.UserInfoEditActivity;
import com.app.ixmezo.module.news.fragment.HomeFragment;
import com.app.ixmezo.business.news.module.hot.NewsListFragmentHot;
import com.app.ixmezo.R;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.module.news.activity.UserAttentionActivity;
import com.app.ixmezo.module.news.activity.UserFansActivity;
import com.app.ixmezo.standin.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An author's profile, following them, follow and fan lists, report and block, from the
 * start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileFollowTest {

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

    /** Starts the app, logs in with WeChat from the Me tab and opens Mia's profile from her post in the feed. */
    private void openProfileFromFeed() {
        AppStart.toMainScreen(device);
        device.tap("main_im_tab_me");
        device.tap("relative_user_feedback");
        device.tap("btn_login_wechat");
        device.settle(60);
        device.tap("main_im_tab_home");
        for (int i = 0; i < 10 && device.find("recycler_view_news") == null; i++) {
            device.settle(30);
        }
        // only the rows on screen exist: scroll the feed row by row, as a finger would, until her post shows
        RecyclerView feed = (RecyclerView) device.find("recycler_view_news");
        for (int i = 0; i < 10 && feed.getAdapter().getItemCount() == 0; i++) {
            device.settle(30);
        }
        for (int i = 0; device.find("Mia") == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            device.settle(2);
        }
        device.tap("Mia");
        assertTrue(device.current() + " " + device.takeNotes(), device.current() instanceof PersonActivity);
    }

    private String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    /** ToastPm's toasts carry their text in their own view. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void profileShowsTheAuthorAndTheirTabs() {
        openProfileFromFeed();
        assertEquals("Mia", text("personal_nickname"));
        assertEquals("Beach videos", text("personal_intro"));
        assertEquals("Xiamen", text("personal_location"));
        assertNotNull(device.find("Waves at sunset on the beach"));
        device.tap("personal_type_comment");
        device.settle(30);
        assertNotNull(device.find("So cute!"));
    }

    @Test
    public void followAndUnfollowChangeFansAndBothLists() {
        openProfileFromFeed();
        device.tap("关注");
        assertEquals("1", text("personal_fans_count"));
        device.tap("linearlayout_userinfo_fans");
        assertTrue(device.current() instanceof UserFansActivity);
        assertNotNull(device.find("tv_nickname"));
        device.back();
        device.back();
        device.tap("main_im_tab_me");
        device.tap("vgFollow");
        assertTrue(device.current() instanceof UserAttentionActivity);
        assertNotNull(device.find("Mia"));
        device.back();
        device.tap("main_im_tab_home");
        device.tap("Mia");
        device.tap("已关注");
        assertEquals("0", text("personal_fans_count"));
        device.tap("linearlayout_userinfo_fans");
        assertNull(device.find("tv_nickname"));
    }

    @Test
    public void reportAndBlockAnAuthorTakesTheirPostsOutOfMyFeed() {
        openProfileFromFeed();
        device.tap("ibMoreCover");
        device.tap("shareImageView");
        device.tap("Spam or marketing");
        assertEquals("Done", toast());
        device.tap("ibMoreCover");
        ((View) device.find("Block").getParent()).findViewById(R.id.shareImageView).performClick();
        device.settle();
        assertEquals("Blocked: you won't see their posts", toast());
        assertTrue(BlockConfig.sBlockSet.contains("1003"));
        device.back();
        device.tap("imageview_main_refrsh");
        device.settle(30);
        for (Fragment tab : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab instanceof HomeFragment ? tab.getChildFragmentManager().getFragments() : new java.util.ArrayList<Fragment>()) {
                if (page instanceof NewsListFragmentHot) {
                    List<Object> feed = ((NewsListFragmentHot) page).getAdapter().getData();
                    assertFalse(feed.isEmpty());
                    for (Object o : feed) {
                        assertFalse(o instanceof NewsObj.Item && "1003".equals(((NewsObj.Item) o).getAuthorId()));
                    }
                    // she stays blocked on the server for the other tests otherwise
                    BlockConfig.sBlockSet.remove("1003");
                    Map<String, String> q = new HashMap<>();
                    q.put("authorId", "1003");
                    StandInServer.get().api.callAs(UserInfoConfig.instance.getConfig().getAuthorId(), "shieldAuthor", q);
                    return;
                }
            }
        }
        throw new AssertionError("no hot feed");
    }

    @Test
    public void editMyProfileRefusesAnEmptyNicknameAndSavesNameAndRegion() {
        openProfileFromFeed();
        device.back();
        device.tap("main_im_tab_me");
        device.tap("vgAvatarZone");
        device.tap("personal_middle_change");
        assertTrue(device.current() instanceof UserInfoEditActivity);
        device.type("etNickname", "");
        device.tap("tvEdit");
        assertEquals("昵称不能为空", toast());
        assertTrue(device.current() instanceof UserInfoEditActivity);
        device.type("etNickname", "Sunny");
        device.tap("vgRegion");
        device.tap("确定");
        device.tap("vgBirthday");
        device.tap("textview_datepicker_success"); // the picker's date, untouched, is taken
        String birthday = text("tvBirthday");
        assertTrue(birthday, birthday.matches("\\d{4}-\\d\\d-\\d\\d"));
        device.tap("tvEdit");
        assertTrue(device.current() instanceof PersonActivity);
        assertEquals("Sunny", text("personal_nickname"));
        device.tap("personal_middle_change");
        assertEquals("Sunny", text("etNickname"));
        assertEquals("北京", text("tvCity"));
        assertEquals(birthday, text("tvBirthday"));
    }

    @Test
    public void myLikesAndFavouritesListThePostsILikedAndKept() {
        openProfileFromFeed();
        device.back();
        device.tap("vgLike");
        device.tap("vgForward");
        ((View) device.find("Favourite").getParent()).findViewById(R.id.shareImageView).performClick();
        device.settle();
        device.tap("main_im_tab_me");
        device.tap("relative_user_like");
        assertTrue(device.current() instanceof MyPraiseActivity);
        assertNotNull(device.find("Waves at sunset on the beach"));
        device.back();
        device.tap("relative_user_mark");
        assertTrue(device.current() instanceof MyCollectionActivity);
        assertNotNull(device.find("Waves at sunset on the beach"));
    }

    /** Posts the app's own notification for a push action and taps it. */
    private void tapNotification(String action) throws Exception {
        NotificationHelper.build("title", "text", action, null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        shown.get(shown.size() - 1).contentIntent.send();
        device.settle();
    }

    @Test
    public void newFansAndVisitorsFromTheirNotifications() throws Exception {
        openProfileFromFeed();
        String me = UserInfoConfig.instance.getConfig().getAuthorId();
        Map<String, String> q = new HashMap<>();
        q.put("authorId", me);
        q.put("attention", "1");
        StandInServer.get().api.callAs("1002", "attention", q);
        StandInServer.get().api.callAs("1001", "attention", q);
        q.put("action", "new"); // Tom opens the page: its first load
        StandInServer.get().api.callAs("1004", "fetchPersonPage", q);
        tapNotification("4");
        assertTrue(device.current() instanceof CrowdActivity);
        // every new fan's row shows, with when they followed
        assertNotNull(device.find("Lily 关注了你"));
        assertNotNull(device.find("Ben 关注了你"));
        assertTrue(text("textview_crowd_time").matches("\\d\\d:\\d\\d")); // today's HH:mm
        device.back();
        tapNotification("5");
        assertEquals("Tom 访问了你的主页", text("textview_crowd_text"));
        assertTrue(text("textview_crowd_time").matches("\\d\\d:\\d\\d")); // today's HH:mm
        // two pushes in one second: both stay on show
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = shadowOf(manager).size();
        NotificationHelper.build("title", "text", "4", null);
        NotificationHelper.build("title", "text", "5", null);
        assertEquals(shown + 2, shadowOf(manager).size());
    }

    @Test
    public void likesAndCommentsReceivedWithAnInlineReply() throws Exception {
        openProfileFromFeed();
        String me = UserInfoConfig.instance.getConfig().getAuthorId();
        Map<String, String> q = new HashMap<>();
        q.put("type", "duanzi");
        q.put("text", "My own joke");
        q.put("authorId", me);
        StandInServer.get().api.callAs(me, "itemUpload", q);
        Map<?, ?> page = (Map<?, ?>) StandInServer.get().api.callAs(me, "fetchPersonPage", q);
        q.put("itemId", (String) ((Map<?, ?>) ((List<?>) page.get("item")).get(0)).get("itemId"));
        q.put("action", "praise");
        q.put("content", "Nice one");
        StandInServer.get().api.callAs("1002", "praise", q);
        StandInServer.get().api.callAs("1002", "conmment", q);
        tapNotification("6");
        assertTrue(device.current() instanceof Type2CrowdActivity);
        assertNotNull(device.find("Ben"));
        device.back();
        tapNotification("7");
        assertNotNull(device.find("Nice one"));
        device.tap("tv_type2_crowd_reply");
        device.type("edit_comment_content", "Thanks!");
        device.tap("btn_comment_send");
        assertEquals("Reply sent", toast());
    }
}
