package com.app.ixmezo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Shares to WeChat and QQ. The *Sdk* methods go through the SDKs: WeChat through IWXAPI.sendReq,
 * whose answer comes back to the app's WXEntryActivity with the request's transaction (which tells
 * WXEntryActivityProxy a login, an invite or an item share apart); QQ through Tencent.shareToQQ /
 * shareToQzone, which answer the app's IUiListener. The *Intent* methods hand an image to the
 * other app's share screen through an Android intent, which gives no answer.
 */
public class ShareUtils {

    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_SESSION = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static void shareWebSdkToWechat(Wechat.ShareType type, String url, String title, String description,
                                           Bitmap thumb, String transaction) {
        sendToWechat(type, new WXWebpageObject(url), title, description, thumb, transaction);
    }

    public static void shareVideoSdkToWechat(Wechat.ShareType type, String url, String title, String description,
                                             Bitmap thumb, String transaction) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        sendToWechat(type, video, title, description, thumb, transaction);
    }

    public static void shareImageSdkToWechat(Wechat.ShareType type, Bitmap bitmap, String transaction) {
        sendToWechat(type, new WXImageObject(bitmap), null, null,
                ApplicationUtils.getWebShareThumbnail(bitmap), transaction);
    }

    private static boolean sendToWechat(Wechat.ShareType type, WXMediaMessage.IMediaObject object, String title,
                                        String description, Bitmap thumb, String transaction) {
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = message;
        req.scene = type == Wechat.ShareType.Moments ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        return Wechat.getApi().sendReq(req);
    }

    public static void shareImageIntentToWechat(Wechat.ShareType type, Context context, Uri image, String text) {
        Intent intent = image(image, text);
        intent.setComponent(new ComponentName(WECHAT, type == Wechat.ShareType.Moments ? WECHAT_MOMENTS : WECHAT_SESSION));
        start(context, intent);
    }

    public static void shareImageIntentToQQSession(Activity activity, Uri image) {
        Intent intent = image(image, null);
        intent.setPackage(QQ_PACKAGE);
        start(activity, intent);
    }

    /** A link with its title, summary and picture (a URL or a local path). */
    public static void shareWebSdkToQQ(QQ.ShareType type, Activity activity, String title, String summary,
                                       String url, String imageUrlOrPath, IUiListener listener) {
        Bundle params = new Bundle();
        if (type == QQ.ShareType.Zone) {
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
            ArrayList<String> images = new ArrayList<>();
            if (imageUrlOrPath != null) {
                images.add(imageUrlOrPath);
            }
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
            QQ.getApi().shareToQzone(activity, params, listener);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrlOrPath);
            QQ.getApi().shareToQQ(activity, params, listener);
        }
    }

    /** A local image; to Qzone through QQ's share with Qzone opened. */
    public static void shareImageSdkToQQ(QQ.ShareType type, Activity activity, String title, String summary,
                                         File image, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, image == null ? null : image.getAbsolutePath());
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
        if (type == QQ.ShareType.Zone) {
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        QQ.getApi().shareToQQ(activity, params, listener);
    }

    private static Intent image(Uri image, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static boolean start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
