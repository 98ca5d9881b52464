/*
 * Fetches temporary OSS credentials from the given server URL, then uploads a list of local files
 * to a fixed bucket, each under a newly generated hashed key. uploadFile posts the token request,
 * and its callback passes the credentials to aliyunUpload. aliyunUpload builds one
 * PutObjectRequest per path and starts an UploadTask on the shared thread pool. The task uploads
 * the files one after another, publishes per-file progress, and then reports either the collected
 * file infos or a single failure to the caller's UploadCallback. A missing token, a failed request
 * or any upload error ends in onUploadFailure, and files already uploaded are not reported in that
 * case.
 */
package com.app.ixmezo.third.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.im.AliyunTokenObj;
import com.app.ixmezo.bean.oss.UploadFileInfo;
import com.app.ixmezo.net.ApiRequest;
import com.app.ixmezo.net.neptunecallback.AliyunTokenCallback;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.PMCryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadHelper {
    public static final String END_POINT = "https://oss-cn-qingdao.aliyuncs.com";
    public static final String BUCKET_NAME = "lyq-crawler";

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";

    /**
     * One of onUploadSuccess or onUploadFailure ends each upload started by uploadFile, and
     * onProgressChanged may fire many times before that.
     */
    public interface UploadCallback {
        void onUploadSuccess(List<UploadFileInfo> fileInfos);
        void onUploadFailure();

        /**
         * progress is the zero-based index of the file being sent in the caller's list, not a
         * percentage; currentSize and totalSize are byte counts for that file.
         */
        void onProgressChanged(int progress, long currentSize, long totalSize);
    }

    /**
     * filePaths and type must line up one to one, because the task reads type.get(i) for the i-th
     * file; url is the endpoint that returns the token.
     */
    public static void uploadFile(final Context context, final List<String> filePaths, final List<String> type, String url, final UploadCallback callback) {
        ApiRequest.pmPost(context, url, new AliyunTokenCallback() {
            @Override
            public void onResponse(String url, AliyunTokenObj response, int rawResponse) {
                // A null token body is handled the same way as a failed request.
                if (response != null) {
                    aliyunUpload(context, filePaths, type, response, callback);
                } else {
                    callback.onUploadFailure();
                }
            }

            @Override
            public void onFailure(String url, int errorCode) {
                callback.onUploadFailure();
            }
        });
    }

    private static void aliyunUpload(Context context, List<String> filePaths, List<String> type, AliyunTokenObj aliyunToken, final UploadCallback callback) {
        // This check runs before any requests are built, so an empty batch fails at once instead
        // of reporting success with an empty list.
        if(filePaths == null || filePaths.isEmpty()) {
            callback.onUploadFailure();
            return;
        }
        List<PutObjectRequest> puts = new ArrayList<>();
        for (String path : filePaths) {
            File file = new File(path);
            // A salt in 0..99999, hashed together with the account and the current time, makes
            // keys for files in one batch unlikely to collide even when they are created in the
            // same millisecond.
            int salt = (int) (Math.random() * 100000);
            // The key is the MD5 of the type list's string form, the account, the time and the
            // salt, followed by the file's extension taken from the last dot; for
            // "/sdcard/a.b.jpg" the suffix is ".jpg". The name must contain a dot for substring to
            // succeed.
            String extName = PMCryptor.md5(type + UserPreferences.getAccount() + System.currentTimeMillis() + salt) + file.getName().substring(file.getName().lastIndexOf("."), file.getName().length());

            PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, extName, file.getAbsolutePath());
            puts.add(put);
        }

        PutObjectRequest[] putsArr = new PutObjectRequest[puts.size()];
        putsArr = puts.toArray(putsArr);

        UploadTask task = new UploadTask(context, type, aliyunToken, callback);
        // The thread pool executor lets this upload run alongside other AsyncTasks instead of
        // queueing behind them on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, putsArr);

    }

    /**
     * Uploads its requests in order on a background thread; each Long progress triple carries the
     * file index, bytes sent and total bytes.
     */
    static class UploadTask extends AsyncTask<PutObjectRequest, Long, Boolean> {
        /**
         * Filled in upload order and handed to the callback only when every request has succeeded.
         */
        private List<UploadFileInfo> mFileInfos = new ArrayList<>();
        private Context mContext;
        private List<String> mType;
        private AliyunTokenObj mAliyunToken;
        private UploadCallback mCallback;

        public UploadTask(Context context, List<String> type, AliyunTokenObj aliyunToken, UploadCallback callback) {
            mContext = context;
            mType = type;
            mAliyunToken = aliyunToken;
            mCallback = callback;
        }


        @Override
        protected Boolean doInBackground(PutObjectRequest... puts) {
            // The credentials are read once, and the provider below returns these same values
            // whenever the SDK asks, with no refresh.
            final String ak = mAliyunToken.getCredentials().getAccessKeyId();
            final String sk = mAliyunToken.getCredentials().getAccessKeySecret();
            final String token = mAliyunToken.getCredentials().getSecurityToken();
            final String expiration = mAliyunToken.getCredentials().getExpiration();

            OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return new OSSFederationToken(ak, sk, token, expiration);
                }
            };

            OSS oss = new OSSClient(mContext.getApplicationContext(), END_POINT, credentialProvider);
            for (int i = 0; i < puts.length; i++) {
                try {
                    PutObjectRequest put = puts[i];
                    // A one-element array holds a copy of i so that the anonymous progress
                    // listener can capture it.
                    final int[] index = new int[1];
                    index[0] = i;
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                            // The index is widened to long to fit the Long progress type;
                            // onProgressUpdate narrows it back to int.
                            publishProgress((long) index[0], currentSize, totalSize);
                        }
                    });
                    // This is a blocking call; a failure throws and stops the loop, so later files
                    // are never attempted.
                    oss.putObject(put);

                    UploadFileInfo fileInfo = new UploadFileInfo();
                    // An image records its key in image together with its decoded pixel size;
                    // every other type records its key in file.
                    if (TYPE_IMAGE.equals(mType.get(i))) {
                        fileInfo.image = put.getObjectKey();
                        // The whole local file is decoded only to read its dimensions; if decoding
                        // returns null, width and height are left unset.
                        Bitmap bitmap = BitmapFactory.decodeFile(put.getUploadFilePath());
                        if (bitmap != null) {
                            fileInfo.width = bitmap.getWidth();
                            fileInfo.height = bitmap.getHeight();
                        }
                    } else {
                        fileInfo.file = put.getObjectKey();
                    }
                    mFileInfos.add(fileInfo);

                } catch (ClientException e) {
                    e.printStackTrace();
                    // Returning false routes the task to onUploadFailure, and the infos gathered
                    // for earlier files are dropped with it.
                    return false;
                } catch (ServiceException e) {
                    // 服务异常
                    L.d("ErrorCode" + e.getErrorCode());
                    L.d("RequestId" + e.getRequestId());
                    L.d("HostId" + e.getHostId());
                    L.d("RawMessage" + e.getRawMessage());
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values holds the index, current size and total size in the order publishProgress
            // sent them.
            long index = values[0];
            mCallback.onProgressChanged((int) index, values[1], values[2]);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after doInBackground has returned.
            if(result) {
                mCallback.onUploadSuccess(mFileInfos);
            } else {
                mCallback.onUploadFailure();
            }
        }
    }

}
