package com.app.ixmezo.business.news;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.bean.news.CommentResultObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.person.NewsListFragmentPerson;
import com.app.ixmezo.business.news.collection.MyCommentActivity;
import com.app.ixmezo.business.news.collection.MyPushActivity;
import com.app.ixmezo.business.publish.PublishActivity;
import com.app.ixmezo.business.user.userinfoedit.AvatarClipActivity;
import com.app.ixmezo.business.user.userinfoedit.UserInfoEditActivity;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.device.Device;
import com.app.ixmezo.device.DeviceMedia;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.net.neptunecallback.CommentResultCallback;
import com.app.ixmezo.standin.StandInServer;
import com.app.ixmezo.start.AppStart;
import com.app.ixmezo.utils.ApplicationUtils;
import com.dmcbig.mediapicker.PickerActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Publishing, profiles, follows and my lists, from the start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PublishProfileTest {

    private final Device device = new Device();

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start().installProxy();
    }

    /** Closes what a test left open: their EventBus subscriptions outlive the test otherwise. */
    @After
    public void closeApp() {
        AppManager.getInstance().finishAllActivity();
        device.settle(1);
    }

    /** Starts the app and logs in through the Me tab, the login screen and WeChat; stays on the Me tab. */
    private void logIn() {
        AppStart.toMainScreen(device);
        device.tap("Me");
        device.tap("relative_user_like");
        device.tap("btn_login_wechat");
        for (int i = 0; i < 10 && !SpManager.getUserLoginStatus(); i++) {
            device.settle(30);
        }
        device.settle(30);
        assertTrue(device.current() + " " + device.takeNotes(), SpManager.getUserLoginStatus());
    }

    @Test
    public void publishedTextShowsInMyUploadsAndMyCommentsListShowsMine() {
        logIn();
        device.tap("Home");
        device.tap("ivPublish");
        device.tap("tvPublish");
        assertTrue(device.current() instanceof PublishActivity);
        device.type("etInput", "Hello from the stand-in device");
        device.tap("tvPublish");
        device.settle(60);
        assertTrue(device.current() + " " + device.takeNotes(), device.current() instanceof MyPushActivity);
        device.settle(60);
        NewsListFragmentPerson list = (NewsListFragmentPerson) ((MyPushActivity) device.current())
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(list.getAdapter().getData().toString(), list.getAdapter().getData().stream().anyMatch(o ->
                o instanceof NewsObj.Item && "Hello from the stand-in device".equals(((NewsObj.Item) o).getTitle())));
        // my comments, from the Me tab row
        device.back();
        device.tap("Me");
        NetManager.doComment(device.current(), "10", "3", "Mine, from the Me tab", null, new CommentResultCallback() {
            @Override
            public void onResponse(String url, CommentResultObj response, int statusCode) {
            }

            @Override
            public void onFailure(String url, int statusCode) {
            }
        });
        device.settle(60);
        device.tap("relative_user_comment");
        assertTrue(device.current() instanceof MyCommentActivity);
        assertNotNull(device.find("Mine, from the Me tab"));
    }

    @Test
    public void videoPostKeptAsDraftIsPublishedToMyUploads() throws Exception {
        logIn();
        DeviceMedia.put(new File("src/test/resources/media/beach.mp4"), "Movies");
        device.tap("Home");
        device.tap("ivPublish");
        device.type("etInput", "Waves, kept for later");
        device.tap("ivPickVideo");
        device.tap("\u25B6");
        device.tap("ivPickImage");
        assertTrue(device.takeNotes().contains("toast: A post holds either pictures or a video, not both"));
        device.tap("ibClose");
        device.tap("Save");
        assertTrue(device.current() instanceof MainActivityIm);
        device.tap("ivPublish");
        assertEquals("Waves, kept for later", ((TextView) device.find("etInput")).getText().toString());
        device.tap("tvPublish");
        device.settle(60);
        assertTrue(device.current() + " " + device.takeNotes(), device.current() instanceof MyPushActivity);
        device.settle(60);
        NewsListFragmentPerson list = (NewsListFragmentPerson) ((MyPushActivity) device.current())
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(list.getAdapter().getData().toString(), list.getAdapter().getData().stream().anyMatch(o ->
                o instanceof NewsObj.Item && "Waves, kept for later".equals(((NewsObj.Item) o).getTitle())
                        && ApplicationUtils.isVideoItem((NewsObj.Item) o)));
    }

    @Test
    public void croppedAvatarIsUploadedAndSavedToMyProfile() throws Exception {
        logIn();
        DeviceMedia.put(photo(), "Pictures");
        device.tap("vgAvatarZone");
        device.tap("personal_middle_change");
        device.tap("ivAvatar");
        device.tap("完成(0/1)");
        assertTrue(device.current() instanceof UserInfoEditActivity);
        device.tap("ivAvatar");
        device.tap("beach.png");
        device.tap("完成(1/1)");
        assertTrue(device.current() instanceof AvatarClipActivity);
        device.tap("textview_clip_choose");
        device.tap("tvEdit");
        assertTrue(device.current() + " " + device.takeNotes(), device.current() instanceof PersonActivity);
        String me = UserInfoConfig.instance.getConfig().getAuthorId();
        Map<String, String> q = new HashMap<>();
        q.put("authorId", me);
        String icon = (String) ((Map<?, ?>) StandInServer.get().api.callAs(me, "fetchPersonInfo", q)).get("icon");
        assertTrue(icon, icon.startsWith("https://") && icon.endsWith(".jpg") && !icon.contains("/seed/"));
    }

    /** The device's media store, which Robolectric leaves out: rows inserted are what queries return. */
    public static class MediaStoreProvider extends ContentProvider {
        private final MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_ADDED});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
            for (rows.moveToPosition(-1); rows.moveToNext(); ) {
                copy.addRow(new Object[]{rows.getLong(0), rows.getString(1), rows.getString(2), rows.getLong(3), rows.getLong(4)});
            }
            return copy;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            rows.addRow(new Object[]{rows.getCount() + 1, v.getAsString(MediaStore.MediaColumns.DATA),
                    v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), new File(v.getAsString(MediaStore.MediaColumns.DATA)).length(),
                    System.currentTimeMillis() / 1000});
            return Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void publishedImagePostFromTheMediaPickerShowsInMyUploads() throws Exception {
        File photo = photo();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, photo.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, photo.getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        logIn();
        device.tap("Home");
        device.tap("ivPublish");
        device.tap("tvPublish");
        device.type("etInput", "A beach photo");
        device.tap("ivPickImage");
        assertTrue(device.current() instanceof PickerActivity);
        GridView grid = (GridView) findGrid(device.current().getWindow().getDecorView());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        device.tap("完成(1/9)");
        assertTrue(device.current() instanceof PublishActivity);
        device.tap("tvPublish");
        device.settle(60);
        assertTrue(device.current() + " " + device.takeNotes(), device.current() instanceof MyPushActivity);
        device.settle(60);
        NewsListFragmentPerson list = (NewsListFragmentPerson) ((MyPushActivity) device.current())
                .getSupportFragmentManager().getFragments().get(0);
        assertTrue(list.getAdapter().getData().toString(), list.getAdapter().getData().stream().anyMatch(o ->
                o instanceof NewsObj.Item && "A beach photo".equals(((NewsObj.Item) o).getTitle())
                        && ((NewsObj.Item) o).getImage().size() == 1));
    }

    /** A 64x48 picture in the app's files. */
    private static File photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "beach.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    private static View findGrid(View v) {
        if (v instanceof GridView) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findGrid(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
