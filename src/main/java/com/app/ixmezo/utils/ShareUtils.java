package com.app.ixmezo.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.ixmezo.utils.android.BitmapUtils;
import com.tencent.tauth.IUiListener;

import java.io.File;
import java.io.IOException;

/**
 * Shares to WeChat and QQ by handing the content to their share screens through Android intents
 * (the SDK stand-ins carry no share calls). A share that was handed over counts as done for an
 * IUiListener (onComplete); with the app missing it gets onCancel. The WeChat transaction can't
 * travel through an intent, so no share reply comes back for it.
 */
public class ShareUtils {

    private static final String WECHAT = "com.tencent.mm";
    private static final String WECHAT_SESSION = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QZONE_PACKAGE = "com.qzone";

    public static void shareWebSdkToWechat(Wechat.ShareType type, String url, String title, String description,
                                           Bitmap thumb, String transaction) {
        Intent intent = text(title, description, url);
        intent.setComponent(new ComponentName(WECHAT, type == Wechat.ShareType.Moments ? WECHAT_MOMENTS : WECHAT_SESSION));
        start(MyApplication.getContext(), intent);
    }

    public static void shareVideoSdkToWechat(Wechat.ShareType type, String url, String title, String description,
                                             Bitmap thumb, String transaction) {
        shareWebSdkToWechat(type, url, title, description, thumb, transaction);
    }

    /**
     * Saves the image to the app's cache and shares that file.
     */
    public static void shareImageSdkToWechat(Wechat.ShareType type, Bitmap bitmap, String transaction) {
        Context context = MyApplication.getContext();
        File file = new File(context.getCacheDir(), "share_wechat.png");
        try {
            BitmapUtils.savePNGBitmap(bitmap, 100, file.getAbsolutePath());
        } catch (IOException e) {
            return;
        }
        shareImageIntentToWechat(type, context, Uri.fromFile(file), null);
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

    public static void shareWebSdkToQQ(QQ.ShareType type, Activity activity, String title, String summary,
                                       String url, String imageUrlOrPath, IUiListener listener) {
        Intent intent = text(title, summary, url);
        intent.setPackage(type == QQ.ShareType.Zone ? QZONE_PACKAGE : QQ_PACKAGE);
        report(start(activity, intent), listener);
    }

    public static void shareImageSdkToQQ(QQ.ShareType type, Activity activity, String title, String summary,
                                         File image, IUiListener listener) {
        Intent intent = image(Uri.fromFile(image), title);
        intent.setPackage(type == QQ.ShareType.Zone ? QZONE_PACKAGE : QQ_PACKAGE);
        report(start(activity, intent), listener);
    }

    private static Intent text(String title, String description, String url) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part != null && part.length() > 0) {
                sb.append(sb.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        return intent;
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

    private static void report(boolean started, IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (started) {
            listener.onComplete(null);
        } else {
            listener.onCancel();
        }
    }
}
