/*
 * Uploads a batch of UploadObj files to the fixed bucket using credentials the caller already
 * holds, each under a generated hashed key. One OSS client is built from the token, and every
 * object is then started with asyncPutObject. The method therefore returns before any upload
 * finishes, each object's own progress and result callbacks report on that object, and no combined
 * result exists.
 */
package com.app.ixmezo.third.oss;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.im.AliyunTokenObj;
import com.app.ixmezo.utils.PMCryptor;

import java.io.File;
import java.util.List;

public class UploadHelper2 {
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_IMAGE = "image";
    public static final String END_POINT = "https://oss-cn-qingdao.aliyuncs.com";
    public static final String BUCKET_NAME = "lyq-crawler";

    /**
     * aliyunToken must already carry credentials; an empty list starts no uploads.
     */
    public static void upload(AliyunTokenObj aliyunToken, Context context, List<UploadObj> uploadObjs) {

        final String ak = aliyunToken.getCredentials().getAccessKeyId();
        final String sk = aliyunToken.getCredentials().getAccessKeySecret();
        final String token = aliyunToken.getCredentials().getSecurityToken();
        final String expiration = aliyunToken.getCredentials().getExpiration();

        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                return new OSSFederationToken(ak, sk, token, expiration);
            }
        };

        OSS oss = new OSSClient(context.getApplicationContext(), END_POINT, credentialProvider);

        for (UploadObj obj : uploadObjs) {
            File file = new File(obj.getFilePath());
            String extName = getFileName(obj);

            PutObjectRequest put = new PutObjectRequest(BUCKET_NAME, extName, file.getAbsolutePath());

            // The callbacks come from each UploadObj, so a failure on one file does not stop the
            // others.
            put.setProgressCallback(obj.getProgressCallback());

            oss.asyncPutObject(put, obj.getResultCallback());
        }


    }

    @NonNull
    private static String getFileName(UploadObj obj) {
        File file = new File(obj.getFilePath());
        // Uses the same key scheme as UploadHelper: the MD5 of the type, account, time and a salt
        // in 0..99999, followed by the extension from the last dot, which the file name must
        // contain.
        int salt = (int) (Math.random() * 100000);
        return PMCryptor.md5(obj.getType() + UserPreferences.getAccount() + System.currentTimeMillis() + salt) + file.getName().substring(file.getName().lastIndexOf("."), file.getName().length());
    }
}
