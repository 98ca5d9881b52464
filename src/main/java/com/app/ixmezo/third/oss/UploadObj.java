package com.app.ixmezo.third.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * One file to upload to OSS: its local path, its kind ("image", "video"; part of the object
 * name) and the callbacks UploadHelper2 hands to the upload.
 */
public class UploadObj {
    private final String filePath;
    private final String type;
    private OSSProgressCallback<PutObjectRequest> progressCallback;
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> resultCallback;

    public UploadObj(String filePath, String type) {
        this.filePath = filePath;
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getType() {
        return type;
    }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public OSSCompletedCallback<PutObjectRequest, PutObjectResult> getResultCallback() {
        return resultCallback;
    }

    public void setResultCallback(OSSCompletedCallback<PutObjectRequest, PutObjectResult> resultCallback) {
        this.resultCallback = resultCallback;
    }
}
