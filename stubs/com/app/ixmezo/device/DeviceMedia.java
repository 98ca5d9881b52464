package com.app.ixmezo.device;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stands in for the device's media part under Robolectric (not app code): the shared storage, the
 * media store behind MediaStore's "media" authority (its image, video and video-thumbnail tables,
 * filled by a media scanner that reads each MP4 file's header and makes a plain thumbnail), and the media
 * player behind VideoView, which opens a file from its header, plays it on the looper's clock and
 * tells its end, or an unreadable file, through VideoView's listeners; MediaPlayer takes a file's
 * duration from the same header. It draws no frames.
 */
public class DeviceMedia {

    /** Opened videos and the clock at their last step. */
    private static final Map<VideoView, Long> opened = new WeakHashMap<>();

    static void install() {
        Robolectric.setupContentProvider(Store.class, MediaStore.AUTHORITY);
        // MediaPlayer opens a file (a path or a file: uri) from its MP4 header; one it can't read has no duration
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String name = ReflectionHelpers.getField(source, "dataSource");
            int[] info = readMp4(new File(name.startsWith("file:") ? Uri.parse(name).getPath() : name));
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(info == null ? 0 : info[0], 0);
        });
    }

    /** Copies a file into folder on the device's storage, as a cable copy does, and scans it. */
    public static File put(File source, String folder) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, source.getName());
        Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        scan(file);
        return file;
    }

    /** The media scanner at power-on: every file on the storage outside hidden folders. */
    static void scanAll() throws IOException {
        List<Path> files;
        Path root = Environment.getExternalStorageDirectory().toPath();
        try (java.util.stream.Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(f -> Files.isRegularFile(f) && !root.relativize(f).toString().matches("(.*/)?\\..*"))
                    .collect(java.util.stream.Collectors.toList());
        }
        for (Path file : files) {
            scan(file.toFile());
        }
    }

    /** The media scanner: an image, or a video it can read (with a thumbnail), goes into the store. */
    private static void scan(File file) throws IOException {
        String name = file.getName();
        String type = URLConnection.guessContentTypeFromName(name);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (type != null && type.startsWith("image/")) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            image.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            image.put(MediaStore.Images.Media.SIZE, file.length());
            image.put(MediaStore.Images.Media.MIME_TYPE, type);
            image.put(MediaStore.Images.Media.WIDTH, bounds.outWidth);
            image.put(MediaStore.Images.Media.HEIGHT, bounds.outHeight);
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
            return;
        }
        int[] info = readMp4(file);
        if (info == null) {
            return;
        }
        ContentValues video = new ContentValues();
        video.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        video.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        video.put(MediaStore.Video.Media.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        video.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        video.put(MediaStore.Video.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        video.put(MediaStore.Video.Media.SIZE, file.length());
        video.put(MediaStore.Video.Media.DURATION, info[0]);
        video.put(MediaStore.Video.Media.RESOLUTION, info[1] + "x" + info[2]);
        video.put(MediaStore.Video.Media.WIDTH, info[1]);
        video.put(MediaStore.Video.Media.HEIGHT, info[2]);
        video.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        video.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        video.put(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        long id = ContentUris.parseId(resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video));

        File thumbs = new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails");
        thumbs.mkdirs();
        File thumb = new File(thumbs, "video_" + id + ".png");
        Bitmap bitmap = Bitmap.createBitmap(96, Math.max(1, 96 * info[2] / Math.max(1, info[1])), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff5c7a99);
        try (OutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Thumbnails.DATA, thumb.getAbsolutePath());
        row.put(MediaStore.Video.Thumbnails.VIDEO_ID, id);
        row.put(MediaStore.Video.Thumbnails.KIND, MediaStore.Video.Thumbnails.MINI_KIND);
        row.put(MediaStore.Video.Thumbnails.WIDTH, bitmap.getWidth());
        row.put(MediaStore.Video.Thumbnails.HEIGHT, bitmap.getHeight());
        resolver.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, row);
        // the decoder's frames, read by path or by an open descriptor of the file (Glide's video thumbnails)
        org.robolectric.shadows.util.DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                int n = ReflectionHelpers.getField(fd, "fd");
                return Files.readSymbolicLink(new File("/proc/self/fd/" + n).toPath()) + (offset == 0 ? "" : "@" + offset);
            } catch (RuntimeException | IOException e) {
                return fd.toString() + offset;
            }
        });
        for (long time : new long[]{-1, 0, 1}) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), time, bitmap);
        }
    }

    /** Duration (ms), width and height from an MP4 file's header, or null if it has none. */
    static int[] readMp4(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            int[] info = new int[3];
            boxes(in, 0, in.length(), info);
            return info[0] > 0 ? info : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static void boxes(RandomAccessFile in, long start, long end, int[] info) throws IOException {
        long at = start;
        while (at + 8 <= end) {
            in.seek(at);
            long size = in.readInt() & 0xffffffffL;
            byte[] name = new byte[4];
            in.readFully(name);
            String type = new String(name, "ISO-8859-1");
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < header) {
                return;
            }
            if (type.equals("moov") || type.equals("trak")) {
                boxes(in, at + header, at + size, info);
            } else if (type.equals("mvhd")) {
                int version = in.read();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long scale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                info[0] = scale == 0 ? 0 : (int) (duration * 1000 / scale);
            } else if (type.equals("tkhd") && info[1] == 0) {
                in.seek(at + size - 8);
                info[1] = in.readInt() >>> 16;
                info[2] = in.readInt() >>> 16;
            }
            at += size;
        }
    }

    /** One step of the player for each VideoView on screen, after the clock moved on. */
    static void play(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            play(activity.getWindow().getDecorView(), SystemClock.uptimeMillis());
        }
    }

    private static void play(View v, long now) {
        if (v instanceof VideoView) {
            step((VideoView) v, now);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                play(((ViewGroup) v).getChildAt(i), now);
            }
        }
    }

    private static void step(VideoView view, long now) {
        ShadowVideoView shadow = Shadow.extract(view);
        String path = shadow.getVideoPath();
        if (path != null) {
            // A path was set: the player takes it and opens the file.
            ReflectionHelpers.setField(shadow, "path", null);
            opened.remove(view);
            int[] info = readMp4(new File(path));
            if (info == null) {
                if (shadow.getOnErrorListener() != null) {
                    shadow.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
                return;
            }
            shadow.setDuration(info[0]);
            view.seekTo(0);
            opened.put(view, now);
            if (shadow.getOnPreparedListener() != null) {
                shadow.getOnPreparedListener().onPrepared(new MediaPlayer());
            }
            return;
        }
        Long last = opened.get(view);
        if (last == null) {
            return;
        }
        opened.put(view, now);
        if (shadow.getCurrentVideoState() != ShadowVideoView.START) {
            return;
        }
        int duration = view.getDuration();
        // Started again after its end: from the start.
        int position = view.getCurrentPosition() >= duration ? 0 : view.getCurrentPosition();
        position = (int) Math.min(duration, position + now - last);
        view.seekTo(position);
        if (position >= duration) {
            view.pause();
            if (shadow.getOnCompletionListener() != null) {
                shadow.getOnCompletionListener().onCompletion(new MediaPlayer());
            }
        }
    }

    /** The media store: one SQLite table a kind, on the paths MediaStore's URIs name. */
    public static class Store extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " album TEXT, bucket_id TEXT, bucket_display_name TEXT, _size INTEGER, duration INTEGER,"
                    + " resolution TEXT, width INTEGER, height INTEGER, mime_type TEXT, date_added INTEGER,"
                    + " date_modified INTEGER)");
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, _size INTEGER, mime_type TEXT, width INTEGER, height INTEGER,"
                    + " date_added INTEGER, date_modified INTEGER)");
            db.execSQL("CREATE TABLE videothumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER,"
                    + " kind INTEGER, width INTEGER, height INTEGER)");
            // MediaStore.Files: the images and videos together, told apart by media_type
            db.execSQL("CREATE VIEW files AS SELECT _id, _data, _display_name, _size, duration, width, height, mime_type,"
                    + " date_added, " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " AS media_type FROM video UNION ALL"
                    + " SELECT _id, _data, _display_name, _size, NULL, width, height, mime_type, date_added, "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " FROM images");
            return true;
        }

        /** The table a URI names, or null for what this store doesn't keep. */
        private static String table(Uri uri) {
            String path = uri.getPath();
            if (path.startsWith("/external/video/media")) {
                return "video";
            } else if (path.startsWith("/external/video/thumbnails")) {
                return "videothumbnails";
            } else if (path.startsWith("/external/images/media")) {
                return "images";
            } else if (path.startsWith("/external/file")) {
                return "files";
            }
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String table = table(uri);
            return table == null ? null : db.query(table, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            String table = table(uri);
            return table == null ? null : "vnd.android.cursor.dir/" + table;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String table = table(uri);
            return table == null ? null : ContentUris.withAppendedId(uri, db.insert(table, null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            String table = table(uri);
            return table == null ? 0 : db.delete(table, selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            String table = table(uri);
            return table == null ? 0 : db.update(table, values, selection, args);
        }
    }
}
