package com.app.ixmezo.business.newsdetail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.device.DeviceMedia;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
    private Activity open(String text) {
        AppStart.toMainScreen(device);
        tapPost(text);
        return device.current();
    }

    /** Scrolls the home feed row by row, as a finger would, until the post with this text shows, and taps it. */
    private void tapPost(String text) {
        RecyclerView feed = (RecyclerView) device.find("recycler_view_news");
        for (int i = 0; device.find(text) == null && i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            device.settle(2);
        }
        assertTrue(String.join("\n", device.views()), device.tap(text));
    }

    /** Logs in through the login screen that a like or comment opens first. */
    private void logInThrough(String target) {
        device.tap(target);
        assertTrue(String.join("\n", device.views()), device.current() instanceof LoginActivity);
        device.tap("btn_login_qq");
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

    /** Scrolls the open reply thread row by row, as a finger would, until a row holding this text shows. */
    private boolean threadShows(String text) {
        RecyclerView thread = device.find("slideParentLayout").findViewById(R.id.recyclerView);
        for (int i = 0; !String.join("\n", device.views()).contains(text) && i < thread.getAdapter().getItemCount(); i++) {
            thread.scrollToPosition(i);
            device.settle(2);
        }
        return String.join("\n", device.views()).contains(text);
    }

    private String text(String target) {
        return ((TextView) device.find(target)).getText().toString();
    }

    /** The view with this id in the comment row that shows this text. */
    private View inRow(String comment, int id) {
        View row = device.find(comment);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(id);
    }

    @Test
    public void videoPostPlaysWithItsCommentsAndGoesFullScreenAndBack() throws Exception {
        NewsVideoActivity video = (NewsVideoActivity) open("Waves at sunset on the beach");
        assertTrue(shows("Where is this?"));
        list().scrollToPosition(0);
        device.settle();
        // attached paused, the video shows its controller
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
        // the post's like bar is on screen below its short text
        logInThrough("vgLike");
        device.tap("vgLike");
        assertEquals("1", text("tvLikeNum"));
        device.back();
        tapPost("I told my wifi a joke. It lost the connection.");
        assertEquals("1", text("tvLikeNum"));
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
        assertTrue(shows("tvComments"));
        assertEquals("2", text("tvComments"));
    }

    @Test
    public void replyThreadOpensFromItsComment() throws Exception {
        open("My cat found a new box");
        assertTrue(shows("That box is clearly his now"));
        assertEquals("View replies (1)", ((TextView) inRow("That box is clearly his now", R.id.tvCheckReply)).getText().toString());
        device.tap("View replies (1)");
        assertTrue(String.join("\n", device.views()), threadShows("He sleeps in it too"));
        // a reply's long press offers its menu
        RecyclerView thread = device.find("slideParentLayout").findViewById(R.id.recyclerView);
        for (int i = 0; i < thread.getChildCount(); i++) {
            TextView content = thread.getChildAt(i).findViewById(R.id.tvContent);
            if (content != null && content.getText().toString().endsWith("He sleeps in it too")) {
                assertTrue(device.hold(content));
            }
        }
        assertNotNull(device.find("Copy"));
        device.tap("Copy");
        device.tap("ivClose");
        assertFalse(String.join("\n", device.views()).contains("He sleeps in it too"));
        // a comment without replies shows no reply link
        assertTrue(shows("So cute!"));
        assertNull(device.find(device.current().getString(R.string.check_reply, "0")));
    }

    @Test
    public void commentLikeCountsAndStays() throws Exception {
        open("My phone battery lasts longer than my diet.");
        device.tap("newsBottomComment");
        device.type("edit_comment_content", "Pretty shells");
        logInThrough("btn_comment_send");
        device.tap("btn_comment_send");
        assertTrue(shows("Pretty shells"));
        device.tap(inRow("Pretty shells", R.id.cbLike));
        assertEquals("1", ((TextView) inRow("Pretty shells", R.id.tvLikeNum)).getText().toString());
        device.back();
        tapPost("My phone battery lasts longer than my diet.");
        assertTrue(shows("Pretty shells"));
        assertEquals("1", ((TextView) inRow("Pretty shells", R.id.tvLikeNum)).getText().toString());
    }

    @Test
    public void commentMenuCopiesReportsAndDeletesMine() throws Exception {
        open("Waves at sunset on the beach");
        device.tap("newsBottomComment");
        device.type("edit_comment_content", "Lovely light");
        logInThrough("btn_comment_send");
        device.tap("btn_comment_send");
        assertTrue(shows("Where is this?"));
        assertTrue(device.hold("Where is this?"));
        assertNull(device.find("Delete"));
        device.tap("Copy");
        ClipboardManager clipboard = (ClipboardManager) device.current().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Where is this?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        device.takeNotes();
        device.hold("Where is this?");
        device.tap("Report");
        device.tap("tv_other");
        List<String> notes = device.takeNotes();
        assertTrue(notes + "\n" + String.join("\n", device.views()), notes.toString().contains("Reported, thank you"));
        assertTrue(shows("Lovely light"));
        device.hold("Lovely light");
        device.tap("Delete");
        device.tap("pmAlertNegative");
        assertFalse(shows("Lovely light"));
        assertTrue(shows("Where is this?"));
    }

    @Test
    public void imageOpensFullScreenAndSavesToTheGallery() throws Exception {
        open("My cat found a new box");
        device.tap("Image 2");
        assertTrue(device.current() instanceof ImagePreviewActivity);
        assertEquals("2/3", text("introduction"));
        assertTrue(device.hold("photoView"));
        device.takeNotes();
        device.tap("Save");
        assertTrue(device.takeNotes().toString().contains("图片已保存"));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "挖趣视频").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void commentWithAnImageIsUploadedAndShows() throws Exception {
        DeviceMedia.put(new File("src/main/res/drawable/resource_psd.png"), "Pictures");
        open("Waves at sunset on the beach");
        assertTrue(shows("tvComments"));
        int before = Integer.parseInt(text("tvComments"));
        device.tap("newsBottomComment");
        device.tap("btn_comment_input_image");
        device.tap("resource_psd.png");
        device.tap("完成(1/1)");
        device.type("edit_comment_content", "Shell I found");
        logInThrough("btn_comment_send");
        device.tap("btn_comment_send");
        device.settle(60);
        assertTrue(shows("Shell I found"));
        ImageView image = inRow("Shell I found", R.id.commentImageView).findViewById(R.id.ivImage);
        assertFalse(String.valueOf(image.getDrawable()), image.getDrawable() == null || image.getDrawable() instanceof ColorDrawable);
        assertTrue(shows("tvComments"));
        assertEquals(before + 1, Integer.parseInt(text("tvComments")));
    }

    @Test
    public void dislikeCountsAndStays() throws Exception {
        open("Night market noodles in Wuhan");
        assertTrue(shows("vgDislike"));
        logInThrough("vgDislike");
        device.tap("vgDislike");
        assertEquals("1", text("tvDislikeNum"));
        device.back();
        device.tap("imageview_main_refrsh");
        device.settle(60);
        tapPost("Night market noodles in Wuhan");
        assertTrue(shows("tvDislikeNum"));
        assertEquals("1", text("tvDislikeNum"));
    }

    @Test
    public void replyShowsInItsThreadAndRaisesTheReplyCount() throws Exception {
        open("Waves at sunset on the beach");
        assertTrue(shows("Where is this?"));
        device.tap("Where is this?");
        device.type("edit_comment_content", "Xiamen, last summer");
        logInThrough("btn_comment_send");
        device.tap("btn_comment_send");
        assertTrue(String.join("\n", device.views()), threadShows("Xiamen, last summer"));
        assertEquals("Replies (1)", text("tvReplyNumber"));
        device.tap("ivClose");
        device.back();
        tapPost("Waves at sunset on the beach");
        assertTrue(shows("Where is this?"));
        assertEquals("View replies (1)", ((TextView) inRow("Where is this?", R.id.tvCheckReply)).getText().toString());
    }
}
