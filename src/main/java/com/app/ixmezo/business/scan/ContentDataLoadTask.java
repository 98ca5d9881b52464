/*
 * Scans the device's external video media store on a background thread and fills
 * ContentDataControl with the results. onPreExecute notifies the listener, clears earlier results
 * and fetches the content resolver. doInBackground then queries all videos, most recently modified
 * first, and looks up one thumbnail per video. It builds an item for each row, files it under its
 * folder name and finally stores the whole list under the "video" type. The listener gets
 * onFinishLoad whether the task completes or is cancelled.
 */
package com.app.ixmezo.business.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.app.ixmezo.bean.player.LocalVideoItem;
import com.ixmezo.utils.StringUtils;
import com.ixmezo.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContentDataLoadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Taken from the context in onPreExecute, so it is null until the task has been executed.
     */
    private ContentResolver mContentResolver;
    private Context mContext;

    public ContentDataLoadTask(Context context) {
        mContext = context;
    }

    /**
     * Optional; each callback checks it for null, and all callbacks run on the main thread, as
     * AsyncTask's pre, post and cancel hooks do.
     */
    private OnContentDataLoadListener mOnContentDataLoadListener;

    public OnContentDataLoadListener getmOnContentDataLoadListener() {
        return mOnContentDataLoadListener;
    }

    public void setmOnContentDataLoadListener(OnContentDataLoadListener mOnContentDataLoadListener) {
        this.mOnContentDataLoadListener = mOnContentDataLoadListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mOnContentDataLoadListener != null) {
            mOnContentDataLoadListener.onStartLoad();
        }
        // What an earlier scan stored is dropped, so a rescan does not list every video twice.
        ContentDataControl.destory();
        mContentResolver = mContext.getContentResolver();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Runs on the worker thread; the per-folder map is filled row by row inside getAllVideo,
        // while the flat list is stored only after the whole query has finished.
        ContentDataControl.addFileListByType("video", getAllVideo());
        return null;
    }





    /**
     * 获取手机里的视频
     */
    private List<LocalVideoItem> getAllVideo() {
        List<LocalVideoItem> videos = new ArrayList<LocalVideoItem>();
        // Only the thumbnail file path and the id of the video it belongs to are read from the
        // thumbnail table.
        final String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        final String[] videoColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE};
        // Ordering by DATE_MODIFIED descending puts the most recently modified videos first, both
        // in the flat list and in each folder list.
        Cursor videoCursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, MediaStore.Video.Media.DATE_MODIFIED + " desc");
        // A null or empty cursor gives an empty list and leaves the folder map empty.
        if (videoCursor != null && videoCursor.getCount() >= 1) {
            while (videoCursor.moveToNext()) {
                int id = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
                // One extra query per video, selecting thumbnail rows whose VIDEO_ID equals this
                // video's _ID; only the first matching row is used.
                Cursor cursorThumb = mContentResolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID+"="+id, null, null);
                String thumbnailsPath = null;
                // A video with no thumbnail row is still listed, with a null thumbnail path.
                if (cursorThumb != null && cursorThumb.moveToNext()) {
                    thumbnailsPath = cursorThumb.getString(cursorThumb.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                }
                String videoPath = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // DURATION is in milliseconds, the same unit MediaPlayer.getDuration returns, so
                // both branches below hand the formatter the same kind of value.
                long videoDuration = videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                String videoName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String videoResolution = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                String videoParentName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String videoSize = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                String finalDuration = null;
                if (videoDuration == 0) {
                    // 时长为0时，通过MediaPlayer读取时长
                    try {
                        // If the file cannot be read, the exception is printed and the duration
                        // stays null, but the item is still added.
                        finalDuration = getDuration(videoPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    finalDuration = TimeUtils.getFormatMinuteAndSecond(videoDuration);
                }
                // Videos with no bucket name are grouped under the folder key "other".
                if(videoParentName == null)
                    videoParentName = "other";
                LocalVideoItem fileItem = new LocalVideoItem();
                fileItem.setVideoName(videoName);
                fileItem.setVideoParentName(videoParentName);
                fileItem.setVideoPath(videoPath);
                fileItem.setThumbnailsPath(thumbnailsPath);
                fileItem.setVideoResolution(videoResolution);
                fileItem.setVideoDuration(finalDuration);
                // SIZE is read as a string of bytes and parsed as a long before formatting; a null
                // size leaves the field null.
                fileItem.setVideoSize(videoSize == null ? null : StringUtils.byteParseToSize(Long.parseLong(videoSize)));
                // The item goes into the folder map here and into the flat list next, so both hold
                // the same object.
                ContentDataControl.putVideoCategory(fileItem.getVideoParentName(), fileItem);
                videos.add(fileItem);
                // The thumbnail cursor is closed on each row, after its path has been copied out.
                if (cursorThumb != null) {
                    cursorThumb.close();
                }
            }
            videoCursor.close();
        }
        return videos;
    }
    
    /**
     * Prepares a player synchronously on the calling thread just to read its length, then releases
     * it; failures from setDataSource or prepare reach the caller as IOException.
     */
    private String getDuration(String videoPath) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(videoPath);
        mediaPlayer.prepare();
        long duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return TimeUtils.getFormatMinuteAndSecond(duration);
    }
    private String getResolution(String videoPath) throws IOException {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(videoPath);
        int width = mediaPlayer.getVideoWidth();
        int height = mediaPlayer.getVideoHeight();
        mediaPlayer.release();
        return width+"x"+height;
    }




    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (mOnContentDataLoadListener != null) {
            mOnContentDataLoadListener.onFinishLoad();
        }
    }


    @Override
    protected void onCancelled() {
        // A cancel is reported with the same onFinishLoad as a normal finish, so the listener
        // cannot tell the two apart.
        super.onCancelled();
        if (mOnContentDataLoadListener != null) {
            mOnContentDataLoadListener.onFinishLoad();
        }
    }



    /**
     * onStartLoad fires before the previous results are cleared; onFinishLoad fires after the task
     * ends or is cancelled.
     */
    public interface OnContentDataLoadListener {

        void onStartLoad();

        void onFinishLoad();

    }


}
