/*
 * Downloads files over HTTP into a fixed Download/APP folder on external storage, using a
 * fixed-size thread pool. Each active URL has an entry in an in-memory map, and finished downloads
 * are recorded through a DownloadDao. download registers the URL and queues a DownloadRunnable,
 * which reports start, downloading, progress, and then completion or failure through private
 * callbacks. Each callback updates the shared map entry and forwards it to the one listener. State
 * queries look in the map first and fall back to the DAO, which only ever holds completed
 * downloads.
 */
package com.app.ixmezo.ads.tool.download.core;

import android.os.Environment;

import com.app.ixmezo.ads.tool.net.NetClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.Response;

public class DownloadExecutorImp implements DownloadExecutor {
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final String mUa;
    /**
     * Resolved once when the class is initialized; every download is written into this folder.
     */
    public final static String FILE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/APP/";
    private final DownloadDao mDownloadDao;
    /**
     * Holds only downloads that have not finished; removing an entry on completion or failure is
     * what allows the same URL to be downloaded again.
     */
    private Map<String, DownloadItemMemory> mRuntimeStateMap = new ConcurrentHashMap<>();
    private DownloadExecutor.StateChangeListener mListener;

    public DownloadExecutorImp(int concurrentTask, String ua, DownloadDao downloadDao) {
        // At most concurrentTask transfers run at once, and further ones wait in the pool's queue.
        mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(concurrentTask);
        this.mUa = ua;
        this.mDownloadDao = downloadDao;
    }

    @Override
    public void download(final String downloadUrl) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DownloadItemMemory downloadItem = new DownloadItemMemory();

                String fileDir = FILE_DIR;
                // The name is the MD5 of the URL, so a given URL always maps to the same file and
                // a repeat download overwrites it.
                String fileName = getFileName(downloadUrl);
                downloadItem.progress = 0;
                downloadItem.fileDir = fileDir;
                downloadItem.fileName = fileName;
                downloadItem.state = STATE_WAIT;
                downloadItem.url = downloadUrl;
                // Checking and inserting under one lock means that two calls for the same URL
                // queue only one DownloadRunnable; a URL already in the map is ignored.
                synchronized (mRuntimeStateMap) {
                    if (mRuntimeStateMap.containsKey(downloadUrl)) {
                        return;
                    }
                    mRuntimeStateMap.put(downloadUrl, downloadItem);
                }
                mThreadPoolExecutor.execute(new DownloadRunnable(downloadUrl, mUa, fileDir, fileName));
            }
        };
        // The Runnable is called directly, so the duplicate check runs on the caller's thread and
        // only the transfer goes to the pool.
        runnable.run();
    }

    @Override
    public void setStateChangeListener(StateChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getDownloadState(String downloadUrl) {
        // Stays STATE_NONE (0) when the URL is neither active nor recorded.
        int state = 0;
        DownloadItemMemory item = mRuntimeStateMap.get(downloadUrl);
        if (item != null) {
            state = item.state;
        }else {
            DownloadItem downloadItem = mDownloadDao.getDownloadItem(downloadUrl);
            if (downloadItem != null) {
                state = downloadItem.state;
            }
        }
        // A COMPLETE record counts only while its file exists. For example, if the apk was
        // deleted, the row is removed and NONE is returned so the download can start again.
        if (state == STATE_COMPLETE) {
            File apkFile = getDownloadFile(downloadUrl);
            boolean exists = apkFile != null && apkFile.exists();
            if(!exists){
                mDownloadDao.deleteItem(downloadUrl);
                state = STATE_NONE;
            }
        }

        return state;
    }

    @Override
    public int getDownloadProgress(String downloadUrl) {
        int progress = 0;
        DownloadItemMemory item = mRuntimeStateMap.get(downloadUrl);
        if (item != null) {
            progress = item.progress;
        }else {
            DownloadItem downloadItem = mDownloadDao.getDownloadItem(downloadUrl);
            // Outside the map, progress is known only for completed downloads; anything else
            // reports 0.
            if(downloadItem != null && downloadItem.state == STATE_COMPLETE){
                progress = 100;
            }
        }
        return progress;
    }

    @Override
    public File getDownloadFile(String downloadUrl) {
        File result = null;
        // Reads only the DAO, so this returns null until the download has completed and its row
        // has been written.
        DownloadItem downloadItem = mDownloadDao.getDownloadItem(downloadUrl);
        if(downloadItem != null){
            if(downloadItem.state == STATE_COMPLETE){
                result = new File(downloadItem.fileDir,downloadItem.fileName);
            }
        }
        return result;
    }

    private void OnProgressCallback(String downloadUrl, String fileDir, String fileName, float progress, long total) {
        DownloadItemMemory item = mRuntimeStateMap.get(downloadUrl);
        // Truncates the 0..1 fraction to a whole percent; for example, 0.456 becomes 45.
        item.progress = (int) (progress * 100);
        if (mListener != null) {
            mListener.onStateChange(downloadUrl, fileDir, fileName, item.state, item.progress);
        }
    }

    private void onStartCallback(String downloadUrl, String fileDir, String fileName) {
        DownloadItemMemory item = mRuntimeStateMap.get(downloadUrl);
        item.state = STATE_START;
        if (mListener != null) {
            mListener.onStateChange(downloadUrl, fileDir, fileName, item.state, item.progress);
        }
    }

    private void onDownloadCallback(String downloadUrl, String fileDir, String fileName) {
        DownloadItemMemory item = mRuntimeStateMap.get(downloadUrl);
        item.state = STATE_DOWNLOADING;
        if (mListener != null) {
            mListener.onStateChange(downloadUrl, fileDir, fileName, item.state, item.progress);
        }
    }

    private void onExceptionCallback(String downloadUrl, String fileDir, String fileName, Exception e) {
        DownloadItemMemory item = mRuntimeStateMap.get(downloadUrl);
        // Nothing is written to the DAO on failure. The entry is dropped so the URL can be
        // retried, and the listener still gets the detached item with FAIL and its last progress.
        item.state = STATE_FAIL;
        mRuntimeStateMap.remove(downloadUrl);
        if (mListener != null) {
            mListener.onStateChange(downloadUrl, fileDir, fileName, item.state, item.progress);
        }
    }

    private void onDownloadCompleteCallback(String downloadUrl, String fileDir, String fileName) {
        DownloadItemMemory item = mRuntimeStateMap.get(downloadUrl);
        item.state = STATE_COMPLETE;
        // The row is inserted before the map entry is removed, so a state query always finds
        // COMPLETE in one place or the other.
        mDownloadDao.insertDownloadItem(item);
        mRuntimeStateMap.remove(downloadUrl);
        if (mListener != null) {
            mListener.onStateChange(downloadUrl, fileDir, fileName, item.state, item.progress);
        }
    }

    private String getFileName(String downloadUrl) {
        return md5(downloadUrl) + ".apk";
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or an empty string if hashing
     * throws.
     */
    public static String md5(String string) {
        String hash = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes("UTF-8"));
            StringBuffer hex = new StringBuffer();
            for (byte b : bytes) {
                // Masking with 0xff maps negative bytes to 0..255, and one-digit results get a
                // leading zero; for example, byte 10 becomes "0a", so every byte takes two
                // characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    hex.append('0');
                }
                hex.append(temp);
            }
            hash = hex.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return hash;
    }

    public interface DownloadDao {
        void insertDownloadItem(DownloadItem downloadItem);

        DownloadItem getDownloadItem(String key);

        void deleteItem(String downloadUrl);
    }

    /**
     * The fields stored by the DAO; progress lives only in the in-memory subclass and is never
     * persisted.
     */
    public static class DownloadItem {
        String url;
        String fileDir;
        String fileName;
        int state;
    }

    class DownloadItemMemory extends DownloadItem {
        int progress;
    }

    class DownloadRunnable implements Runnable {
        private final String fileName;
        private final String fileDir;
        private String url;
        private String ua;

        public DownloadRunnable(String url, String ua, String fileDir, String fileName) {
            this.url = url;
            this.ua = ua;
            this.fileDir = fileDir;
            this.fileName = fileName;
        }


        @Override
        public void run() {
            // START is reported before the request is made, so the listener sees it even when the
            // request then fails.
            onStartCallback(url, fileDir, fileName);

            Response response = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                response = NetClient.fileGetSync(ua, url);

                int code = response.code();
                // Any status other than 200 fails the download before a file is opened; a 404, for
                // example, leaves nothing on disk.
                if (code != HttpURLConnection.HTTP_OK) {
                    onExceptionCallback(url, fileDir, fileName, new IllegalStateException(
                            "http response code " + (code) + ""));
                    return;
                }

                is = response.body().byteStream();
                // DOWNLOADING is reported once the body stream is obtained, before the target file
                // is opened.
                onDownloadCallback(url, fileDir, fileName);
                long totalLength = response.body().contentLength();
                long readLength = 0;

                byte[] buf = new byte[2048];
                int len;
                // If the folder cannot be created, opening the stream below throws
                // FileNotFoundException, which is reported as a failure.
                File dir = new File(fileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                File file = new File(dir, fileName);
                fos = new FileOutputStream(file);

                float lastProgressCallbackValue = 0;
                float lastProgressCallbackTime = 0;
                while ((len = is.read(buf)) != -1) {
                    readLength += len;
                    fos.write(buf, 0, len);
                    // The fraction of bytes read so far; for example, 102400 of 204800 gives 0.5.
                    float progress = (readLength) * 1.0f / totalLength;
                    // report at most once per percent step, and always at the end
                    boolean withinPercentLimit = lastProgressCallbackValue != 0 && !(progress - lastProgressCallbackValue >= 0.01);
                    boolean withinTimeLimit = lastProgressCallbackTime != 0 && !(System.currentTimeMillis() - lastProgressCallbackTime >= 0);
                    // On the first chunk both last values are 0, so neither limit flag is set and
                    // a report fires. The readLength == totalLength test forces a final report at
                    // 1.0, which becomes 100.
                    if (readLength == totalLength || !withinPercentLimit && !withinTimeLimit) {
                        lastProgressCallbackValue = progress;
                        lastProgressCallbackTime = System.currentTimeMillis();
                        OnProgressCallback(url, fileDir, fileName, progress, totalLength);
                    }
                }

                fos.flush();

                // Completion is reported only after the whole stream has been read and flushed to
                // the file.
                onDownloadCompleteCallback(url, fileDir, fileName);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                onExceptionCallback(url, fileDir, fileName, e);
            } catch (IOException e) {
                e.printStackTrace();
                onExceptionCallback(url, fileDir, fileName, e);
            } finally {
                // Closing in finally releases the streams after success, failure or the early
                // return on a non-200 status; errors while closing are ignored.
                try {
                    if (response != null && response.body() != null) {
                        response.body().byteStream().close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }

                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }

            }
        }
    }

}
