/*
 * Static helpers shared by the news feed, sharing, instant messaging and reward-ad screens; the
 * class holds no state beyond a log tag, and it reads and writes shared preferences, config
 * singletons and application-wide flags instead. Request parameters are packed as JSON, which can
 * be encrypted. Bitmap helpers draw QR codes, avatars or text at fixed pixel positions, always on
 * a mutable ARGB_8888 copy. The share flows feed those images to the WeChat and QQ share helpers.
 * Feed helpers classify items by integer type and measure visible RecyclerView items to choose
 * which video or image has focus. Share flows run asynchronously: an image loads, a listener draws
 * on it or shrinks it, and only then is the SDK or an intent called, so a method returning does
 * not mean the share finished.
 */
package com.app.ixmezo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoAdView;
import com.app.ixmezo.ads.supplier.Source;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.TransactionManager;
import com.app.ixmezo.app.config.local.AppGlobal;
import com.app.ixmezo.app.config.local.BlockConfig;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.bean.custom.WechatShareInfo;
import com.app.ixmezo.bean.im.ShareObject;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.bean.news.RewardVideoShowStatusObj;
import com.app.ixmezo.bean.news.ShareItemRewardStatusObj;
import com.app.ixmezo.bean.red.cusotm.ShareImageContentEntity;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.image.holder.ImageHolderFeed;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeed;
import com.app.ixmezo.business.news.dialog.ShareRewardDialog;
import com.app.ixmezo.business.rewardvideo.RewardVideoAdHolder;
import com.app.ixmezo.business.sharebutton.ShareButtonQQSession;
import com.app.ixmezo.business.sharebutton.ShareButtonQQZone;
import com.app.ixmezo.business.sharebutton.ShareButtonWechatMoments;
import com.app.ixmezo.business.sharebutton.ShareButtonWechatSession;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;
import com.app.ixmezo.business.sharebutton.bussiness.OnDeleteNetCallbackDefault;
import com.app.ixmezo.business.sharebutton.bussiness.OnReportNetCallbackDefault;
import com.app.ixmezo.business.sharebutton.bussiness.OnSharedExecuteCallback;
import com.app.ixmezo.business.sharebutton.bussiness.ShareButtons;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.image.OnFileResponseListener;
import com.app.ixmezo.module.h5.TaskCenterWebViewActivity;
import com.app.ixmezo.module.red.service.DownloaderService;
import com.app.ixmezo.net.neptunecallback.RewardedVideoShowStatusCallback;
import com.app.ixmezo.net.neptunecallback.ShareItemRewardStatusCallback;
import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.app.ixmezo.utils.callback.OnImageUrlOrPathResponseListener;
import com.app.ixmezo.utils.callback.RequestState;
import com.app.ixmezo.utils.callback.UserProvider;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.PmAlert;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.QRCode;
import com.ixmezo.utils.android.ActivityUtils;
import com.ixmezo.utils.android.BitmapUtils;
import com.ixmezo.utils.android.PhoneUtils;
import com.ixmezo.utils.android.SdCardUtils;
import com.ixmezo.utils.android.SpUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * app相关工具类
 */
public class ApplicationUtils {

    /**
     * Log tag used by packParams for its start and timing messages.
     */
    public static final String TAG = "ApplicationUtils";

    /**
     * 基础网络封装参数
     */
    public static Map<String, String> packParams(Map<String, String> data, String account, String token, boolean useNeptune) {
        // Serializes data to JSON with JSonUtils and returns a new map with four entries: the
        // account under "a", the payload under "q", the flag "e" and the constant "s" of "1". The
        // initial capacity of 10 only sizes the table.
        Log.d(TAG, "packParams: start");
        long startTime = System.currentTimeMillis();
        Map<String, String> param = new HashMap<>(10);
        String q = JSonUtils.toJson(data);
        // With useNeptune set, PMCryptor encrypts the JSON with the token and "e" becomes "1",
        // which marks the payload as encrypted. Otherwise "q" carries the plain JSON and "e" is
        // "0".
        if (useNeptune) {
            q = PMCryptor.encrypt(q, token);
            param.put("e", "1");
        } else {
            param.put("e", "0");
        }
        param.put("a", account);
        param.put("q", q);
        param.put("s", "1");
        // The elapsed milliseconds are logged, and they include the encryption step when
        // useNeptune is set.
        Log.d(TAG, "packParams: end " + (System.currentTimeMillis() - startTime) + " ms");
        return param;
    }


    /**
     * 检测是否有Sd卡，没有的话提示授权
     *
     * @param context
     * @return
     */
    public static boolean checkSdCardAvailableOrShowTip(Context context) {
        // Returns the card state unchanged. The permission dialog is shown only as a side effect
        // when no card is available, so a caller should stop when it gets false.
        boolean sdCardAvailable = SdCardUtils.sdCardAvailable();
        if (!sdCardAvailable) {
            AlertCenter.showSdcardPermissionDialog(context);
        }
        return sdCardAvailable;
    }

    /**
     * 截取最后一个"/"之后的字符串
     *
     * @param url
     * @return
     */
    public static String getBriefUrl(String url) {
        // Returns the part after the last slash. For example, "a/b/c.mp4" gives "c.mp4" and "a/b/"
        // gives an empty string. Null input, empty input and input with no slash come back as
        // given.
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            int index = url.lastIndexOf("/");
            if (index >= 0) {
                url = url.substring(index + 1, url.length());
            }
        }
        return url;
    }

    /**
     * 在邀请分享海报上绘制二维码
     *
     * @param context
     * @return
     */
    public static Bitmap drawQRCodeOnShareTaskBackgroundImage(Context context, Bitmap targetBitmap, String url) {
        // The input bitmap may be immutable, so the drawing goes on a mutable ARGB_8888 copy,
        // which is returned; the caller's bitmap is not touched.
        Bitmap bitmap = targetBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A 280 pixel QR code for url is painted with its top-left corner at (240, 885) in the
        // copy's pixels, so the poster image has to be laid out for those fixed offsets.
        Canvas canvas = new Canvas(bitmap);
        //分享图片URL转二维码图片
        Bitmap qr = QRCode.createQRCode(url, 280);
        //在原图上绘制二维码图片
        canvas.drawBitmap(qr, 240, 885, null);
        return bitmap;
    }

    /**
     * 在邀请分享海报上绘制二维码
     *
     * @param context
     * @return
     */
    public static Uri drawQRCodeOnShareTaskBackgroundImage(Context context, String targetPath, String url) {
        // Stays null when saving fails, so callers get a Uri only for a file that was written.
        Uri imageUri = null;
        Bitmap bitmap = BitmapFactory.decodeFile(targetPath);
        // The drawing matches the bitmap overload except that the QR code sits at x 245. The
        // result is written as a PNG under a fixed name in the share directory, so each call
        // overwrites the previous poster.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        //分享图片URL转二维码图片
        Bitmap qr = QRCode.createQRCode(url, 280);
        //在原图上绘制二维码图片
        canvas.drawBitmap(qr, 245, 885, null);
        //保存图片
        File file = new File(FileManager.getImSharePath(), "news_invite_share.png");
        try {
            BitmapUtils.savePNGBitmap(bitmap, 100, file.getPath());
            imageUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Renders the invite poster. The background resource is decoded and copied to a mutable
     * bitmap, the user's avatar is drawn twice, and then a 280 pixel QR code and the invite code
     * are painted at fixed coordinates. isWechatSession picks the WeChat session image link when
     * true and the QQ image link otherwise.
     */
    public static Bitmap drawQRCodeImage(Context context, ShareImageContentEntity entity, Boolean isWechatSession, String inviteCode) {
        Bitmap bgBitmap = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.share_qr_code_bg));
        bgBitmap = bgBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bgBitmap);
        Bitmap avatarIcon;

        //绘制二维码分享界面上的头像
        String userAvatarIconPath = FileManager.getPmFilePath() + "user_avatar.png";
        // The avatar is read from the cached user_avatar.png in the app file directory. decodeFile
        // returns null when that file is absent or cannot be decoded, and then the bundled avatar
        // drawable is used.
        avatarIcon = BitmapFactory.decodeFile(userAvatarIconPath);
        if (avatarIcon == null) {
            avatarIcon = BitmapFactory.decodeStream(context.getResources().openRawResource(R.drawable.avatar));
        }
        // The same avatar bitmap is painted at x 620 twice, at heights 545 and 891.
        canvas.drawBitmap(avatarIcon, 620, 545, null);
        canvas.drawBitmap(avatarIcon, 620, 891, null);

        //绘制二维码
        String qrUrl = "";
        if (isWechatSession) {
            qrUrl = entity.getWechatSessionImageShareLink();
        } else {
            qrUrl = entity.getQQImageShareLink();
        }
        Bitmap qr = QRCode.createQRCode(qrUrl, 280);
        canvas.drawBitmap(qr, 222, 1095, null);

        //绘制邀请码
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = Typeface.DEFAULT;
        paint.setTypeface(typeface);
        paint.setColor(Color.RED);
        paint.setTextSize(36);//设置字体大小
        paint.setTextAlign(Paint.Align.LEFT);
        String inviteCodeStr = inviteCode;
        // drawText treats y as the text baseline, so 1545 is where the bottom of the letters
        // rests, not their top edge.
        canvas.drawText(inviteCodeStr, 400, 1545, paint);
        return bgBitmap;
    }

    /**
     * 读取资源中的bitmap图片，并在图片上添加文字
     *
     * @param ctx      nonnull
     * @param resId    required
     * @param text     文字内容, nonnull, not empty
     * @param color    颜色
     * @param drawRect 绘制区域
     * @return
     * @throws IOException
     */
    public static Bitmap drawTextOnBitmap(Context ctx, int resId, String text, int color,
                                          Rect drawRect) throws IOException {
        Resources r = ctx.getResources();
        InputStream inputStream = r.openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        // Text is drawn only when it is non-empty, the rect has area and color is non-zero.
        // Because 0 is also Color.TRANSPARENT, a fully transparent color skips the drawing, and
        // the decoded resource is returned as it is.
        if (!text.equals("") && !drawRect.isEmpty() && color != 0) {
            bitmap = drawTextOnBitmap(bitmap, text, color, drawRect);
        }
        return bitmap;
    }

    /**
     * 文字水平居中绘制在Bitmap副本上
     *
     * @param bitmap                      required. 背景图
     * @param text                        文字内容, nonnull, not empty
     * @param color                       颜色
     * @param drawRect                    目标绘制区域
     * @throws IOException
     */
    public static Bitmap drawTextOnBitmap(Bitmap bitmap, String text, int color, Rect drawRect)
            throws IOException {
        // create a mutable mBitmap
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        // getConfig can return null for some bitmap formats, and copy needs a concrete config, so
        // ARGB_8888 is used in that case.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // Copying with mutable set to true gives the canvas a target it can draw on and leaves the
        // input bitmap unchanged.
        bitmap = bitmap.copy(bitmapConfig, true);//pixels
        Canvas canvas = new Canvas(bitmap);
        Rect rect = new Rect();
        // new antialised Paint
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        Typeface typeface = Typeface.DEFAULT;
        paint.setTypeface(typeface);
        // calibrateTextSize sets the text size from the text and the rect width before the
        // measuring below, so the bounds reflect the final size.
        paint.calibrateTextSize(text, drawRect.width());

        paint.setColor(color);
        /* measure text bounds */
        paint.getTextBounds(text, 0, text.length(), rect);
        paint.setTextAlign(Paint.Align.LEFT);
        int x, y;
        // x centers the text on the whole bitmap width, not on drawRect, so a rect placed
        // off-center still gets text centered across the bitmap. Example: a bitmap 720 wide and
        // text 300 wide give x = 210.
        x = (bitmap.getWidth() - rect.width()) / 2;
        // y is a baseline. The text height is centered in the rect and then added back, because
        // drawText draws upward from the baseline. Example: rect top 100, rect height 80 and text
        // height 30 give (80 - 30) / 2 + 100 + 30 = 155.
        y = (drawRect.height() - rect.height()) / 2 + drawRect.top + rect.height();

        canvas.drawText(text, x, y, paint);
        return bitmap;
    }

    /**
     * Types 4, 5, 7 and 8 count as video. The sibling predicates cover 6 for image, 9 for text and
     * 1 to 3 for article. These sets do not overlap, so any type matches at most one predicate.
     */
    public static boolean isVideoItem(int type) {
        switch (type) {
            case 4:
            case 5:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    public static boolean isVideoItem(NewsObj.Item obj) {
        return isVideoItem(obj.getType());
    }

    public static boolean isImageItem(int type) {
        switch (type) {
            case 6:
                return true;
            default:
                return false;
        }
    }

    public static boolean isImageItem(NewsObj.Item obj) {
        return isImageItem(obj.getType());
    }

    public static boolean isTextItem(int type) {
        switch (type) {
            case 9:
                return true;
            default:
                return false;
        }
    }

    public static boolean isTextItem(NewsObj.Item obj) {
        return isTextItem(obj.getType());
    }

    public static boolean isArticleItem(NewsObj.Item item) {
        switch (item.getType()) {
            case 1:
            case 2:
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Prefixes baseAction with an upper-case category, checking video, image, text and article in
     * that order. Any other type falls back to the item's own itemType, or to an empty string when
     * that is null. Example: a type 6 item with "FORWARDED" gives "IMAGE_FORWARDED", and an
     * unknown type with a null itemType gives "_FORWARDED".
     */
    public static String getTypeAction(NewsObj.Item item, String baseAction) {
        if (isVideoItem(item)) {
            return "VIDEO_" + baseAction;
        } else if (isImageItem(item)) {
            return "IMAGE_" + baseAction;
        } else if (isTextItem(item)) {
            return "DUANZI_" + baseAction;
        } else if (isArticleItem(item)) {
            return "ARTICLE_" + baseAction;
        } else {
            return (item.getItemType() == null ? "" : item.getItemType()) + "_" + baseAction;
        }
    }

    /**
     * Uses the same classification and order as getTypeAction but with lower-case prefixes. For
     * example, a type 9 item with "list" gives "duanzi_list".
     */
    public static String getTypeSource(NewsObj.Item item, String baseSource) {
        if (isVideoItem(item)) {
            return "video_" + baseSource;
        } else if (isImageItem(item)) {
            return "image_" + baseSource;
        } else if (isTextItem(item)) {
            return "duanzi_" + baseSource;
        } else if (isArticleItem(item)) {
            return "article_" + baseSource;
        } else {
            return (item.getItemType() == null ? "" : item.getItemType()) + "_" + baseSource;
        }
    }

    /**
     * 获取应用程序图标bitmap
     *
     * @param context The context.
     * @return The application icon.
     */
    public static Bitmap getAppIcon(Context context) {
        // Decodes the launcher icon again on every call; nothing is cached.
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }

    /**
     * 生成自定义分享透传消息
     *
     * @param item        新闻Item
     * @param toWechat    是否分享到朋友圈
     * @return 透传消息
     */
    public static String getNewsShareTransaction(NewsObj.Item item, boolean toWechat) {
        // Delegates with the position "0".
        return getNewsShareTransaction(item, toWechat, "0");
    }

    /**
     * 生成自定义分享透传消息
     *
     * @param item        新闻Item
     * @param toWechat    是否分享到朋友圈
     * @param adPosition  分享位置
     * @return 透传消息
     */
    public static String getNewsShareTransaction(NewsObj.Item item, boolean toWechat, String adPosition) {
        // Builds a WechatShareInfo with share type 2 and the item's id and position, then
        // serializes it with Gson. toWechat true gives channel 1 and false gives 2, which matches
        // the calls from shareItemToWechatMoments and shareItemToWechatSession.
        Gson gson = new Gson();
        WechatShareInfo info = new WechatShareInfo();
        WechatShareInfo.ItemShareInfo itemShareInfo = new WechatShareInfo.ItemShareInfo();
        itemShareInfo.setItemId(item.getItemId());
        itemShareInfo.setPosition(adPosition);
        //分享类型
        info.setType(2);
        info.setItemShareInfo(itemShareInfo);
        //分享渠道。1微信朋友圈 2微信好友
        info.setShareChannel(toWechat ? 1 : 2);
        return gson.toJson(info);
    }

    /**
     * 分享url
     *
     * @param item
     * @param channal
     * @return
     */
    public static String getShareUrl(NewsObj.Item item, String channal) {
        // Appends url, itemId, itemType, version, reference and title parameters to
        // item.getShare(). Only the title is URL-encoded, using the one-argument URLEncoder.encode
        // with the platform default charset; the other values, getShareUrl() included, go in as
        // they are. Any exception, for example a null title reaching encode, is swallowed and the
        // empty string is returned.
        String shareUrl = "";
        try {
            String titleEncode = item.getTitle();
            //QQSessionPic 渠道标题最长15
            if (channal.equals("QQSessionPic") && titleEncode.length() > 15) {
                titleEncode = titleEncode.substring(0, 15);
            }
            shareUrl =
                    item.getShare()
                            + "&url="
                            + item.getShareUrl()
                            + "&itemId="
                            + item.getItemId()
                            + "&itemType="
                            + item.getType()
                            + "&version="
                            + AppGlobal.getVersionCode()
                            + "&reference="
                            + channal
                            + "&title="
                            + URLEncoder.encode(titleEncode);
        } catch (Exception e) {
        }
        return shareUrl;
    }

    /**
     * 剪切、压缩图片以适用于web类型分享
     *
     * @param bitmap
     * @return
     */
    public static Bitmap getWebShareThumbnail(Bitmap bitmap) {
        // A null bitmap gives null.
        if (bitmap == null) {
            return null;
        }
        // A bitmap larger than 200 pixels on both sides is scaled by BitmapUtils to a 200 pixel
        // square. A smaller one is kept unless its pixel memory exceeds 32768 bytes, in which case
        // it is resized against that same limit. Example: 150 by 150 in ARGB_8888 uses 90000 bytes
        // and is resized, while 100 by 80 uses 32000 and is returned unchanged.
        if (bitmap.getWidth() > 200 && bitmap.getHeight() > 200) {
            return BitmapUtils.scaleSquareBitmap(bitmap, 200, 17);
        } else {
            return bitmap.getByteCount() > 32768 ? BitmapUtils.resizeBitmap(bitmap, 32768) : bitmap;
        }
    }

    /* 判断视频是否是新闻推荐流落出的视频 */
    public static boolean isRecommendVideo(NewsObj.Item item) {
        // Only the origin "R" counts. equals is called on the literal, so a null origin returns
        // false without throwing.
        return "R".equals(item.getOrigin());
    }


    /**
     * Crops a toWidth by toHeight region, centered and then shifted by offsetX and offsetY. When
     * the target is larger than the source in either direction, the source is scaled up by the
     * larger of the two ratios: the crop is taken in source pixels and the matrix scales it up.
     * Example: a 640 by 360 source and a 720 by 405 target give scale 1.125 and a crop of the full
     * 640 by 360.
     */
    public static Bitmap clipVideoBitmap(Bitmap bitmap, int toWidth, int toHeight, int offsetX, int offsetY) {
        if (bitmap == null) {
            return null;
        }
        float scale = 1f;
        int widthOriginal = bitmap.getWidth(), heightOriginal = bitmap.getHeight();
        //判断是否要放大视频的bitmap，目标尺寸超出原图时按两个方向中较大的比例缩放
        if (toWidth > widthOriginal || toHeight > heightOriginal) {
            float scaleX = toWidth * 1f / widthOriginal;
            float scaleY = toHeight * 1f / heightOriginal;
            scale = Math.max(scaleX, scaleY);
        }
        //原bitmap较大时，不需要放大，直接就按照实际尺寸clip
        int newWidth = (int) (toWidth / scale);
        int newHeight = (int) (toHeight / scale);
        //1、将原bitmap放大到和view一样的大小并且按照newWidth和newHeight截取中间的区域进行显示
        Bitmap inputBitmap = bitmap;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);//对图片进行缩放
        //2、根据X的偏移量进行截取视图中心的区域
        int finalOffsetX = (widthOriginal - newWidth) / 2;
        int finalOffsetY = (heightOriginal - newHeight) / 2;
        if (offsetX != 0) {
            // The offset is given in target pixels and divided by scale to get source pixels, then
            // clamped so the crop stays inside the source. Example at scale 1: offsetX 100 moves
            // the start to 380, and offsetX 400 would give 680, which is pulled back to 1280 - 720
            // = 560.
            int cropX = (int) (offsetX / scale);
            finalOffsetX = finalOffsetX + cropX;
            finalOffsetX = (finalOffsetX < 0) ? 0 : finalOffsetX;
            //校准到图像的最右边
            if (finalOffsetX + newWidth > widthOriginal) {
                finalOffsetX = widthOriginal - newWidth;
            }
        }
        //3、根据Y的偏移量进行截取视图中心的区域
        if (offsetY != 0) {
            // The vertical shift follows the same rule, and a negative result is clamped to 0 at
            // the top.
            int cropY = (int) (offsetY / scale);
            finalOffsetY = finalOffsetY + cropY;
            finalOffsetY = (finalOffsetY < 0) ? 0 : finalOffsetY;
            //校准到图像的最下边
            if (finalOffsetY + newHeight > heightOriginal) {
                finalOffsetY = heightOriginal - newHeight;
            }
        }
        // createBitmap crops and applies the scale matrix with filtering. The result is about
        // toWidth by toHeight, but truncating newWidth and newHeight can leave it a pixel off.
        return Bitmap.createBitmap(inputBitmap, finalOffsetX, finalOffsetY, newWidth, newHeight, matrix, true);
    }

    /**
     * Returns a holder only when the view at that adapter position is laid out and its holder is a
     * VideoHolderFeed. Off-screen positions and other holder types give null.
     */
    public static VideoHolderFeed getVideoHolder(RecyclerView listView, int position) {
        View target = listView.getLayoutManager().findViewByPosition(position);
        if (target != null) {
            RecyclerView.ViewHolder holder = listView.getChildViewHolder(target);
            if (holder instanceof VideoHolderFeed) {
                return (VideoHolderFeed) holder;
            }
        }
        return null;
    }

    public static int findPlayingPosition(RecyclerView listView) {
        // The cast requires a LinearLayoutManager. The loop scans visible positions from first to
        // last and returns the first one whose video holder reports playing. An empty list makes
        // first -1, so the result is -1.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listView.getLayoutManager();
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (first >= 0) {
            for (int i = first; i <= last; i++) {
                VideoHolderFeed videoHolderFeed = getVideoHolder(listView, i);
                if (videoHolderFeed != null && videoHolderFeed.isPlaying()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * View 的一部分超过或触及底部
     *
     * @param recyclerView
     * @param view
     * @return
     */
    public static boolean isViewOverBottom(View recyclerView, View view, int videoContainerHeight) {
        // Returns true when the part of the view above the bottom limit is less than half of
        // videoContainerHeight. The limit is the lower of the list's bottom edge and the screen
        // height, in window coordinates. Example: list top 200, list height 1500 and screen 1920
        // give a limit of 1700; a view top at 1300 leaves 400 visible, which is under 450 for a
        // 900 container, so the result is true.
        int[] videoLocation = new int[2];
        view.getLocationInWindow(videoLocation);
        int[] recyclerLocation = new int[2];
        recyclerView.getLocationInWindow(recyclerLocation);
        int windowBottom = Math.min(recyclerLocation[1] + recyclerView.getHeight(), AppUtils.getScreenHeight(recyclerView.getContext()));
        int overBottomHeight = windowBottom - videoLocation[1];
        return overBottomHeight < videoContainerHeight * 0.5f;
    }


    /**
     * 一部分的View超出头顶
     *
     * @param recyclerView
     * @param view
     * @return
     */
    public static boolean isViewOverTop(View recyclerView, View view, int videoContainerHeight) {
        // screenTop is how far the view's top sits above the list's top. The view counts as over
        // the top once more than half of videoContainerHeight is hidden. Example: list top 200 and
        // view top -300 give 500, which exceeds 450 for a 900 container.
        int[] videoLocation = new int[2];
        view.getLocationInWindow(videoLocation);
        int[] recyclerLocation = new int[2];
        recyclerView.getLocationInWindow(recyclerLocation);
        int screenTop = recyclerLocation[1] - videoLocation[1];
        return screenTop > videoContainerHeight * 0.5f;
    }

    public static String getForwardedAction(NewsObj.Item item) {
        // Delegates with the fixed base "FORWARDED", which gives for example "VIDEO_FORWARDED" for
        // a video item.
        return getTypeAction(item, "FORWARDED");
    }

    public static String getForwardTypeAction(NewsObj.Item item) {
        // Delegates with the fixed base "FORWARD_TYPE", which gives for example
        // "ARTICLE_FORWARD_TYPE" for a type 1 item.
        return getTypeAction(item, "FORWARD_TYPE");
    }

    /**
     * 测量itemView的可视范围
     *
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    public static float getItemShowingPercent(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returns the share of the list's on-screen height that the item covers, from 0 to 1. It
        // is measured against the visible area, not against the item's own height.
        int[] recyclerLocation = new int[2];
        recyclerView.getLocationInWindow(recyclerLocation);
        int screenHeight = AppUtils.getScreenHeight(recyclerView.getContext());
        // Both bounds are clipped to the screen height. A list that lies entirely below the screen
        // therefore gets a top equal to its bottom and returns 0.
        int visibleTop = Math.min(screenHeight, recyclerLocation[1]);
        int visibleBottom = Math.min(screenHeight, recyclerLocation[1] + recyclerView.getHeight());
        if (visibleTop >= visibleBottom) {
            return 0;
        } else {
            View itemView = viewHolder.itemView;
            int[] itemViewLocation = new int[2];
            itemView.getLocationInWindow(itemViewLocation);
            int itemViewTop = itemViewLocation[1];
            int itemViewBottom = itemViewTop + itemView.getHeight();
            if (itemViewBottom <= visibleTop || itemViewTop >= visibleBottom) {
                return 0;
            } else {
                int showingHeight;
                if (itemViewTop >= visibleTop && itemViewBottom <= visibleBottom) {
                    showingHeight = itemView.getHeight();
                } else {
                    // For a partly visible item, the shown height is the overlap of its span with
                    // the visible span. Example: visible span 100 to 1100 and item span 900 to
                    // 1300 give 1100 - 900 = 200, and 200 / 1000 = 0.2.
                    showingHeight = Math.min(visibleBottom, itemViewBottom) - Math.max(visibleTop, itemViewTop);
                }
                final int showingBoundHeight = visibleBottom - visibleTop;
                // min caps the result at 1 for an item taller than the visible area.
                return Math.min(showingHeight, showingBoundHeight) * 1f / showingBoundHeight;
            }
        }
    }

    /**
     * Returns the position of the image item that covers the most of the list. It returns -1 when
     * a video is playing, when no item is visible, or when the most visible item is not an
     * ImageHolderFeed. On a tie the earlier position is kept, because a later item must be
     * strictly larger to replace it.
     */
    public static int findImageOnFocus(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int playingPosition = findPlayingPosition(recyclerView);
        if (playingPosition != -1) {
            return -1;
        }
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        int last = linearLayoutManager.findLastVisibleItemPosition();
        if (first >= 0) {
            float maxImagePercent = -1;
            int imagePosition = -1;
            RecyclerView.ViewHolder maxHolder = null;
            for (int i = first; i <= last; i++) {
                View view = linearLayoutManager.findViewByPosition(i);
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof VideoHolderFeed) {
                    if (((VideoHolderFeed) holder).isPlaying()) {
                        return -1;
                    }
                }
                float percent = getItemShowingPercent(recyclerView, holder);
                // The first visible item seeds the maximum even when its percent is 0. The final
                // check then rejects a maximum that is not above 0.
                if (i == first) {
                    maxImagePercent = percent;
                    imagePosition = i;
                    maxHolder = holder;
                } else if (percent > maxImagePercent) {
                    maxImagePercent = percent;
                    imagePosition = i;
                    maxHolder = holder;
                }
            }
            return (maxImagePercent > 0 && maxHolder instanceof ImageHolderFeed) ? imagePosition : -1;
        } else {
            return -1;
        }
    }


    /**
     * Resolves a file or content Uri to a File. For a file Uri, the decoded path is looked up in
     * the MediaStore images table; if rows match, the path stored in the last row replaces it, and
     * the row id only feeds the printed content Uri. A content Uri is queried for its DATA column.
     * Any other scheme returns null.
     */
    public static File getFileByUri(Uri uri, Context context) {
        String path = null;
        if ("file".equals(uri.getScheme())) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=").append("?").append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // The loop overwrites index and path on each row, so with several matches the last
                // row wins. With no match, path stays the decoded input.
                cur.moveToFirst();
                while (!cur.isAfterLast()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    cur.moveToNext();
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj,
                    null, null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }

    /**
     * 未安装微信弹窗
     *
     * @return
     */
    public static boolean toastIfNoWechat() {
        // Returns true after showing the toast when WeChat is not installed, so callers can return
        // early. false means WeChat is present.
        if (!PhoneUtils.installedWechat(MyApplication.getContext())) {
            ToastPm.showShortToast(R.string.no_wechat_installed);
            return true;
        }
        return false;
    }

    public static int setStatusBarLightAndGetMyStatusBarColor(Activity activity) {
        // A StatusBarLightMode result of 0 selects the dark header color and any other result
        // selects the regular one. The color is resolved through the activity's resources and
        // returned; it is not applied here.
        int light = ActivityUtils.StatusBarLightMode(activity);
        L.d("statusbar1", "mode:" + light);
        int colorId;
        if (light == 0) {
            colorId = R.color.im_header_dark;
        } else {
            colorId = R.color.im_header;
        }
        int color = activity.getResources().getColor(colorId);
        return color;
    }

    /**
     * 获取当前地理位置提供者中最合适者
     *
     * @return
     */
    public static String getBestLocationProvider(LocationManager locationManager) {
        String provider;
        // Asks for fine accuracy at low power, allows cost and ignores altitude and bearing. The
        // true flag makes getBestProvider consider only enabled providers.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);

        criteria.setAltitudeRequired(false);

        criteria.setBearingRequired(false);

        criteria.setCostAllowed(true);

        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //获取最佳服务对象
        provider = locationManager.getBestProvider(criteria, true);

        return provider;
    }

    public static String getTouchDesc(MotionEvent event) {
        String desc;
        // Reads getAction rather than getActionMasked, so pointer events carry the pointer index
        // bits and fall to the default text with the raw value, for example "event261".
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                desc = ("down");
                break;
            case MotionEvent.ACTION_UP:
                desc = ("up");
                break;
            case MotionEvent.ACTION_MOVE:
                desc = ("move");
                break;
            case MotionEvent.ACTION_CANCEL:
                desc = ("cancel");
                break;
            default:
                desc = ("event" + event.getAction());
                break;
        }
        return desc;
    }

    /**
     * @param maxLimit
     * @param minLimit
     * @param width
     * @param height
     * @return 内部: 剪切容器尺寸, 外部: 图片裁剪尺寸
     */
    public static int[][] getImageCorpSize(int maxLimit, int minLimit, int width, int height) {
        // Returns two width-and-height pairs: index 0 is the crop container and index 1 is the
        // image size scaled to cover it. A square image, or a zero side, gives maxLimit by
        // maxLimit for both.
        int corpContainerSize[] = new int[2];
        int corpImageSize[] = new int[2];
        int[][] targetSize = {corpContainerSize, corpImageSize};
        float imageRatio;
        if (height == 0) {
            imageRatio = 0;
        } else {
            imageRatio = width * 1f / height;
        }
        if (width == height || height == 0 || width == 0) {
            corpContainerSize[0] = maxLimit;
            corpContainerSize[1] = maxLimit;
            corpImageSize[0] = maxLimit;
            corpImageSize[1] = maxLimit;
        } else if (width > height) {
            // Landscape: the container is maxLimit wide and minLimit high. Example with limits 300
            // and 200 and an 800 by 400 image: the ratio 2 exceeds 1.5, so the image height is
            // fixed at 200 and the width becomes 400, overflowing the container sideways.
            corpContainerSize[0] = maxLimit;
            corpContainerSize[1] = minLimit;
            float showingRatio = maxLimit * 1f / minLimit;
            if (imageRatio == showingRatio) {
                //完全适合
                corpImageSize[0] = maxLimit;
                corpImageSize[1] = minLimit;
            } else if (imageRatio > showingRatio) {
                //纵向适合
                corpImageSize[1] = minLimit;
                corpImageSize[0] = (int) (minLimit * imageRatio);
            } else {
                //横向适合
                corpImageSize[0] = maxLimit;
                corpImageSize[1] = (int) (maxLimit / imageRatio);
            }
        } else {
            // Portrait: the container is minLimit wide and maxLimit high. Example with limits 300
            // and 200 and a 300 by 900 image: the ratio of about 0.333 is under 0.667, so the
            // width is fixed at 200 and the height becomes 200 / 0.333, truncated to 600.
            corpContainerSize[0] = minLimit;
            corpContainerSize[1] = maxLimit;
            float showingRatio = minLimit * 1f / maxLimit;
            if (imageRatio == showingRatio) {
                //完全适合
                corpImageSize[0] = minLimit;
                corpImageSize[1] = maxLimit;
            } else if (imageRatio > showingRatio) {
                //纵向适合
                corpImageSize[0] = (int) (maxLimit * imageRatio);
                corpImageSize[1] = maxLimit;
            } else {
                //横向适合
                corpImageSize[0] = minLimit;
                corpImageSize[1] = (int) (minLimit / imageRatio);
            }
        }
        return targetSize;
    }

    public static int getDimens(Context context, int... resId) {
        // Sums the dimension resources in pixels. The compound += narrows to int after each
        // addition, so fractions drop per resource: 10.5 and 10.5 give 10 and then 20, not 21.
        // With no ids the result is 0.
        int distance = 0;
        for (int i = 0; i < resId.length; i++) {
            distance += context.getResources().getDimension(resId[i]);
        }
        return distance;
    }

    /**
     * 如果Map不为空，将map数据添加到nim message local extension中
     *
     * @param message
     * @param extension
     */
    public static void appendNimMessageLocalExtension(IMMessage message, Map<String, Object> extension) {
        // Merges extension into the message's existing local extension, creating a map when there
        // is none, then writes the message back through MsgService so the change is stored. A null
        // or empty extension leaves the message untouched, and keys already present are
        // overwritten.
        if (!CheckUtils.isEmpty(extension)) {
            Map<String, Object> localExtension = message.getLocalExtension();
            if (localExtension == null) {
                localExtension = new HashMap<>();
            }
            localExtension.putAll(extension);
            message.setLocalExtension(localExtension);
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }

    /**
     * 如果Extension数据不为空，将数据存入nim message local extension中
     *
     * @param message
     * @param extension key,value，仅接受且必须接受key和value成对存在的输入参数
     */
    public static void appendNimMessageLocalExtension(IMMessage message, Object... extension) {
        // Arguments are read as key, value pairs: at each odd index, the previous element's
        // toString becomes the key. A trailing key without a value is ignored, so ("a", 1, "b")
        // stores only a mapped to 1. A null key throws on toString.
        if (extension.length != 0) {
            Map<String, Object> localExtension = new HashMap<>();
            for (int i = 0; i < extension.length; i++) {
                if (i % 2 == 1) {
                    localExtension.put(extension[i - 1].toString(), extension[i]);
                }
            }
            appendNimMessageLocalExtension(message, localExtension);
        }
    }

    /**
     * 直接进行nim message数据覆盖操作
     *
     * @param message
     * @param extension
     */
    public static void saveNimMessageLocalExtension(IMMessage message, Map<String, Object> extension) {
        // Replaces the whole local extension, dropping keys that the append methods would keep,
        // and persists it immediately.
        message.setLocalExtension(extension);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
    }

    /**
     * 根据数据类型获取单位
     *
     * @param moneyType
     * @return
     */
    public static String getMoneyUnit(String moneyType) {
        // Maps "coin", "money" and "godCoin" to their localized unit strings. Null, empty and
        // unknown types give an empty string.
        if (!CheckUtils.isEmpty(moneyType)) {
            if ("coin".equals(moneyType)) {
                return MyApplication.getInstance().getString(R.string.coin);
            } else if ("money".equals(moneyType)) {
                return MyApplication.getInstance().getString(R.string.common_monetary_unit);
            } else if ("godCoin".equals(moneyType)) {
                return MyApplication.getInstance().getString(R.string.magic_coin);
            }
        }
        return "";
    }

    /**
     * @param sessionTypeEnum
     * @return 1群聊 2单聊
     */
    public static String getSessionType(SessionTypeEnum sessionTypeEnum) {
        // Team gives "1" and P2P gives "2". Any other session type, null included, gives an empty
        // string.
        return sessionTypeEnum == SessionTypeEnum.Team ? "1" : sessionTypeEnum == SessionTypeEnum.P2P ? "2" : "";
    }

    /**
     * 应用安装多久
     *
     * @param millisecond 毫秒
     * @return
     */
    public static boolean appInstalledOver(long millisecond) {
        // Measures the time elapsed since the stored install time, which defaults to 0 when none
        // is stored; an unset time therefore looks like an install at the epoch. Passing -1 makes
        // the check pass whenever the install time is not later than the current clock.
        long installTime = SpManager.getInstallTime(0);
        return System.currentTimeMillis() - installTime > millisecond;
    }

    /**
     * Returns a two-slot array of app id and position id, or null when the ad should not be shown.
     * Slot 0 is null here, and only the position id is checked.
     */
    public static String[] splashAdEnablePm() {
        if (appInstalledOver(-1)) {
            if (SpManager.AdPm.getShowSplashAd()) {
                String splashPositionId = SpManager.AdPm.getSplashPositionId();
                if (!CheckUtils.isEmpty(splashPositionId)) {
                    return new String[]{null, splashPositionId};
                }
            }
        }
        return null;
    }

    /**
     * Enabled only when the show flag is on and both the app id and the position id are non-empty.
     * The checks run in that order and stop at the first one that fails.
     */
    public static String[] splashAdEnableGdt() {
        if (appInstalledOver(-1)) {
            if (SpManager.AdGdt.getShowSplashAd()) {
                String appId = SpManager.AdGdt.getSplashAppId();
                if (!CheckUtils.isEmpty(appId)) {
                    String splashPositionId = SpManager.AdGdt.getSplashPositionId();
                    if (!CheckUtils.isEmpty(splashPositionId)) {
                        return new String[]{appId, splashPositionId};
                    }
                }
            }
        }
        return null;
    }

    /**
     * Runs the same three checks as the previous method, read from its own preference group.
     */
    public static String[] splashAdEnableTtoutiao() {
        if (appInstalledOver(-1)) {
            if (SpManager.AdToutiao.getShowSplashAd()) {
                String appId = SpManager.AdToutiao.getSplashAppId();
                if (!CheckUtils.isEmpty(appId)) {
                    String splashPositionId = SpManager.AdToutiao.getSplashPositionId();
                    if (!CheckUtils.isEmpty(splashPositionId)) {
                        return new String[]{appId, splashPositionId};
                    }
                }
            }
        }
        return null;
    }

    /**
     * Adjusts the server's dislike count when the local state differs from the server flag. A true
     * currentIsDislike against an item not disliked adds one, and false against a disliked item
     * subtracts one. Example: a count of 10 with isTread 1 and false gives 9; null or a matching
     * state returns 10.
     */
    public static int getDisLikeNumber(NewsObj.Item item, Boolean currentIsDislike) {
        int dislikeNumber =  item.getTreadNum();
        if (currentIsDislike != null) {
            if(currentIsDislike != (item.getIsTread() == 1)){
                if(currentIsDislike) {
                    dislikeNumber++;
                }else {
                    dislikeNumber--;
                }
            }
        }
        return dislikeNumber;
    }

    /**
     * Delivers the share thumbnail bitmap. The first item picture is loaded asynchronously through
     * ImageUtil. Items without pictures get the bundled share icon right away, with a null model.
     */
    private static void getItemShareIconBitmap(Context context, NewsObj.Item item, OnBitmapResponseListener listener) {
        String pic = getShareIconUrl(item);
        if (TextUtils.isEmpty(pic)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.share_app_icon);
            Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
            listener.onResourceReady(null, bitmap);
        } else {
            ImageUtil.loadImage(pic, listener);
        }
    }

    /**
     * 获取分享图标路径
     *
     * @param item
     * @return
     */
    private static String getShareIconUrl(NewsObj.Item item) {
        // Returns the first picture URL, or null for a null or empty picture list.
        return !CheckUtils.isEmpty(item.getPicture()) ? item.getPicture().get(0) : null;
    }

    /**
     * Gives the listener either a URL or a local path. It is the first picture URL when there is
     * one; otherwise it is the bundled icon, saved once as appIcon.png in the share directory and
     * reused on later calls. A failed save reports onError.
     */
    private static void getItemShareIconUri(Context context, NewsObj.Item item, OnImageUrlOrPathResponseListener listener) {
        String pic = getShareIconUrl(item);
        if (!CheckUtils.isEmpty(pic)) {
            listener.onResourceReady(pic);
        } else {
            File appIcon = new File(FileManager.getImSharePath(), "appIcon.png");
            if (!appIcon.exists()) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.share_app_icon);
                Bitmap bitmap = BitmapUtils.drawableToBitamp(drawable);
                try {
                    BitmapUtils.savePNGBitmap(bitmap, 100, appIcon.getAbsolutePath());
                    listener.onResourceReady(appIcon.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError();
                }
            } else {
                listener.onResourceReady(appIcon.getAbsolutePath());
            }
        }
    }

    /**
     * Builds the share URL with reference WXSessionPic and loads the thumbnail. On success it
     * shares as a video for video types and as a web page otherwise, after shrinking the thumbnail
     * with getWebShareThumbnail. A failed image load only shows a network toast.
     */
    public static void shareItemToWechatSession(NewsObj.Item item, Context context, String entrance) {
        boolean isVideo = isVideoItem(item);
        String url = ApplicationUtils.getShareUrl(item, "WXSessionPic");
        String description = context.getResources().getString(R.string.share_slogan);

        OnBitmapResponseListener loadShareIconListener = new OnBitmapResponseListener() {
            @Override
            public void onException(Exception e, String model) {
                ToastPm.showNetworkErrorToast();
            }

            @Override
            public void onResourceReady(String model, Bitmap resource) {
                String picProperty = resource.getWidth() + "/" + resource.getHeight() + " " + resource.getByteCount() / 1024 + "K";
                Bitmap webThumbnail = ApplicationUtils.getWebShareThumbnail(resource);
                // The item is stored as JSON in preferences under video_ plus its id, for every
                // item type and before the share call, so the stored copy exists even when the
                // share is then cancelled.
                SpUtils.put("video_" + item.getItemId(), new Gson().toJson(item));
                if (isVideo) {
                    ShareUtils.shareVideoSdkToWechat(Wechat.ShareType.Session, url, item.getTitle(), description,
                            webThumbnail, getNewsShareTransaction(item, false, entrance));
                } else {
                    ShareUtils.shareWebSdkToWechat(Wechat.ShareType.Session, url, item.getTitle(), description,
                            webThumbnail, getNewsShareTransaction(item, false, entrance));
                }
            }
        };
        getItemShareIconBitmap(context, item, loadShareIconListener);
    }

    /**
     * Same flow as the session share, using reference WXMomentPic and the moments share type; the
     * transaction therefore carries channel 1.
     */
    public static void shareItemToWechatMoments(NewsObj.Item item, Context context, String entrance) {
        boolean isVideo = isVideoItem(item);
        String url = ApplicationUtils.getShareUrl(item, "WXMomentPic");
        String description = context.getResources().getString(R.string.share_slogan);
        OnBitmapResponseListener loadShareIconListener = new OnBitmapResponseListener() {
            @Override
            public void onException(Exception e, String model) {
                ToastPm.showNetworkErrorToast();
            }

            @Override
            public void onResourceReady(String model, Bitmap resource) {
                Bitmap webThumbnail = ApplicationUtils.getWebShareThumbnail(resource);
                SpUtils.put("video_" + item.getItemId(), new Gson().toJson(item));
                if (isVideo) {
                    ShareUtils.shareVideoSdkToWechat(Wechat.ShareType.Moments, url, item.getTitle(), description,
                            webThumbnail, getNewsShareTransaction(item, true, entrance));
                } else {
                    ShareUtils.shareWebSdkToWechat(Wechat.ShareType.Moments, url, item.getTitle(), description,
                            webThumbnail, getNewsShareTransaction(item, true, entrance));
                }
            }
        };
        getItemShareIconBitmap(context, item, loadShareIconListener);
    }

    /**
     * The context must be an Activity, because it is cast for the QQ SDK call. The thumbnail is
     * the first picture URL or the saved app icon path, an empty title is replaced by the app
     * name, and the description is the share slogan. The URL carries reference qqzone.
     */
    public static void shareItemToQQZone(NewsObj.Item item, Context context, IUiListener qqShareListener) {
        String url = ApplicationUtils.getShareUrl(item, "qqzone");
        OnImageUrlOrPathResponseListener listener = new OnImageUrlOrPathResponseListener() {
            @Override
            public void onResourceReady(String urlOrPath) {
                ShareUtils.shareWebSdkToQQ(QQ.ShareType.Zone, ((Activity) context), CheckUtils.isEmpty(item.getTitle()) ? context.getResources().getString(R.string.app_name) : item.getTitle(),
                        context.getResources().getString(R.string.share_slogan),
                        url, urlOrPath, qqShareListener);
            }

            @Override
            public void onError() {
                ToastPm.showShortToast(R.string.share_fail);
            }
        };
        getItemShareIconUri(context, item, listener);
    }

    /**
     * Same as the QQ zone share but with reference QQSessionPic, which makes getShareUrl shorten
     * the title to 15 characters.
     */
    public static void shareItemToQqSession(NewsObj.Item item, Context context, IUiListener qqShareListener) {
        String url = ApplicationUtils.getShareUrl(item, "QQSessionPic");
        OnImageUrlOrPathResponseListener listener = new OnImageUrlOrPathResponseListener() {
            @Override
            public void onResourceReady(String urlOrPath) {
                ShareUtils.shareWebSdkToQQ(QQ.ShareType.Session, ((Activity) context), CheckUtils.isEmpty(item.getTitle()) ? context.getResources().getString(R.string.app_name) : item.getTitle(), context.getResources().getString(R.string.share_slogan),
                        url, urlOrPath, qqShareListener);
            }

            @Override
            public void onError() {
                ToastPm.showShortToast(R.string.share_fail);
            }
        };
        getItemShareIconUri(context, item, listener);
    }

    /**
     * Activity onPause时候可以使用，复用PlayState逻辑
     *
     * @param videoExoPlayer
     * @param dataProvider
     * @param playWhenReady
     * @param loadAll
     * @return
     */
    public static VideoState generateVideoState(ExoPlayerHelper videoExoPlayer, VideoDataProvider dataProvider, boolean playWhenReady, boolean loadAll) {
        // Builds the state used to resume a video. loadAll always starts from 0. Otherwise a
        // cached state for the provider id wins, and only its playWhenReady is updated in place.
        // Failing that, the live player position is used when the player already holds the same
        // URL.
        VideoState videoState;
        SimpleExoPlayer player = videoExoPlayer.getPlayer();
        long videoPosition = 0;
        //0 完全未load 1 可以恢复继续播放 2 退出后播放
        int restoreType = 0;

        VideoState cacheVideoState = AutoPlayHelper.getPlayState(dataProvider.getId());
        if (loadAll) {
            //从头开始
            videoState = new VideoState(0, playWhenReady, false);
        } else {
            if (cacheVideoState != null) {
                cacheVideoState.playWhenReady = playWhenReady;
                videoState = cacheVideoState;
            } else {
                //判断exoPlayer当前是否播放该资源，是的话可以取出位置
                if (videoExoPlayer.isCurrentResource(dataProvider.getVideoUrl())) {
                    videoPosition = player.getCurrentPosition();
                    //判断播放结束
                    if (player.getCurrentPosition() == videoPosition && player.getPlaybackState() == 4) {
                        restoreType = 2;
                    } else {
                        restoreType = 1;
                    }
                }
                videoState = new VideoState(videoPosition, playWhenReady, restoreType == 2);
            }
        }
        return videoState;
    }


    /**
     * 判断点赞状态，优先使用本地记录
     *
     * @param item
     * @return
     */
    public static boolean itemLiked(NewsObj.Item item) {
        // A stored local like state overrides the server flag isPraise == 1. The stored state is
        // null when nothing is recorded.
        Boolean isLikedBySp = CommentConfig.isFavorite2(item);
        boolean itemLiked;
        if (isLikedBySp == null) {
            itemLiked = item.getIsPraise() == 1;
        } else {
            itemLiked = isLikedBySp;
        }
        return itemLiked;
    }

    public static boolean itemDisliked(NewsObj.Item item) {
        // Dislikes use the same precedence: a stored tread state for the item id wins over isTread
        // == 1.
        Boolean isDislike = CommentConfig.getItemTread(item.getItemId());
        boolean itemDisLiked;
        if (isDislike == null) {
            itemDisLiked = (item.getIsTread() == 1);
        } else {
            itemDisLiked = isDislike;
        }
        return itemDisLiked;
    }

    /**
     * 点赞过了弹踩Toast
     *
     * @param item
     * @return
     */
    public static boolean toastIfLiked(NewsObj.Item item) {
        // Returns true, after the toast, when a like blocks a dislike. The like state follows
        // itemLiked's rule of local over server.
        if (itemLiked(item)) {
            ToastPm.showShortToast(R.string.cannot_disliked_cause_liked);
            return true;
        }
        return false;
    }

    /**
     * 踩过了弹点赞Toast
     *
     * @param item
     * @return
     */
    public static boolean toastIfDisliked(NewsObj.Item item) {
        // Mirrors toastIfLiked for a like that is blocked by an existing dislike.
        if (itemDisliked(item)) {
            ToastPm.showShortToast(R.string.cannot_like_cause_disliked);
            return true;
        }
        return false;
    }

    /**
     * 下载视频到本地
     */
    public static void downloadVideo(String url, Context context) {
        String ext = "";
        // The file name is the MD5 of the URL plus everything from the last dot to the end, for
        // example ".mp4" for a URL ending in clip.mp4. A URL with no dot gives a name without an
        // extension.
        if (url.lastIndexOf(".") != -1) {
            ext = url.substring(url.lastIndexOf("."), url.length());
        }
        File file = new File(FileManager.getDownloadVideoPath(), PMCryptor.md5(url) + ext);
        // A file on disk counts as downloaded only when MediaStore also has a video row for its
        // absolute path; then a toast is shown and nothing is fetched. Without that row, the
        // download logic below runs.
        if (file.exists()) {
            Uri uri = MediaStore.Files.getContentUri("external");
            String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                    MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + " and " +
                    MediaStore.Video.VideoColumns.DATA + "=?";
            Cursor cursor = context.getContentResolver().query(uri, null, selection, new String[]{file.getAbsolutePath()}, null);
            if (cursor != null && cursor.moveToFirst()) {//视频已经下载在本地；
                ToastPm.showShortToast(context.getString(R.string.video_download_complete)
                        + "\n/DCIM/Camera/");
                if (cursor != null) cursor.close();
                return;
            }
        }
        // One download runs at a time. While DownloaderService reports running, the request is
        // refused with a toast and is not queued.
        if (DownloaderService.isRunning()) {
            ToastPm.showShortToast(R.string.video_download_unfinished);
        } else {
            ToastPm.showShortToast(R.string.video_download_start);
            DownloaderService.downloadVideo(url, file.getAbsolutePath(), context);
        }
    }

    /**
     * 删除红点云信息
     */
    public static void deleteRedPointMessage(String fromAccount) {
        // Clears the whole P2P chat history with fromAccount through the NIM message service, not
        // just one message.
        NIMClient.getService(MsgService.class).clearChattingHistory(fromAccount, SessionTypeEnum.P2P);
    }

    public static void logFeedRequest(String type, String action) {
        LogUtil.pm(type + " request " + "action=" + action);
    }

    public static void logFeedRequest(String type, String action, String lastId) {
        LogUtil.pm(type + " request " + "action=" + action + " lastID=" + lastId);
    }

    public static void logFeedResponse(String type, String action, NewsObj feed) {
        // Logs the result, the reported item count and the actual size of the item list as
        // computed by listSize, so the two counts can be compared.
        String message = type + " onResponse "
                + "action=" + action
                + " {result:" + feed.getResult()
                + ",itemCount:" + feed.getItemCount()
                + ",item:(size=" + CheckUtils.listSize(feed.getItem()) + ")" +
                "}";
        LogUtil.pm(message);
    }

    public static void logFeedFailure(String type, String action, int statusCode) {
        LogUtil.pm(type + " onFailure " + "action=" + action + " code " + statusCode);
    }

    /**
     * 标记分享状态
     */
    public static void markSharedFlag() {
        // Sets the in-memory flag and persists it under haveSharedNews only on the first call.
        // Later calls do nothing.
        if (!MyApplication.haveSharedNews) {
            MyApplication.haveSharedNews = true;
            SpUtils.put("haveSharedNews", true);
        }
    }

    /**
     * 需要在分享操作成功后 使用
     *
     * @param item
     */
    public static void saveSharedState(NewsObj.Item item) {
        // Records the item id together with the application-wide isShareFromVideo flag, so that
        // flag must already reflect the share source when this runs.
        CommentConfig.setForwardMap(item.getItemId(), MyApplication.isShareFromVideo);
    }

    public static List<ShareButtonImp> getButtonListItem(Context context, NewsObj.Item item, OnDeleteNetCallbackDefault deleteNetCallbackFollowVideo) {
        // Uses a default report callback and no share callback.
        return getButtonListItem(context, item, deleteNetCallbackFollowVideo, new OnReportNetCallbackDefault(), null);
    }

    /**
     * @param item                       需要分享的item
     * @param deleteNetCallback          删除netCallback,可以在这里统一处理删除后事件（每个使用者自己写）
     * @param onReportNetCallback        举报操作，直接返回是否成功
     * @param onSharedExecuteCallback
     * @return
     */
    public static List<ShareButtonImp> getButtonListItem(Context context, NewsObj.Item item, OnDeleteNetCallbackDefault deleteNetCallback, OnReportNetCallbackDefault onReportNetCallback, OnSharedExecuteCallback onSharedExecuteCallback) {
        // Button order is share buttons, favourite, delete (own uploads) or report (others'),
        // then download (videos only). The event position is "0".
        List<ShareButtonImp> buttonList = getShareButtonList(context, item, "0", onSharedExecuteCallback);
        buttonList.add(ShareButtons.ItemButton.getButtonFavorite(context, 1, item));
        // getIsMyUpload 1 offers delete with the caller's callback; any other value offers report.
        if (item.getIsMyUpload() == 1) {
            buttonList.add(ShareButtons.ItemButton.getShareButtonDelete(context, 1, item, deleteNetCallback));
        } else {
            buttonList.add(ShareButtons.ItemButton.getShareButtonReport(context, 1, item, onReportNetCallback));
        }
        if (ApplicationUtils.isVideoItem(item)) {
            buttonList.add(ShareButtons.ItemButton.getShareButtonDownloadVideo(context, 1, item));
        }

        return buttonList;
    }

    public static List<ShareButtonImp> getButtonListComment(Context context, NewsObj.Item item, CommentObj.Comment comment, boolean isFirstCateComment, ShareButtonImp.ShareItemClickListener deleteClickListener) {
        // Event position "2" marks a first-level comment and "3" any other comment. Copy is
        // offered only for non-empty content. Then comes delete for the user's own comment, or
        // report otherwise.
        List<ShareButtonImp> buttonList = getShareButtonList(context, item, isFirstCateComment ? "2" : "3", null);
        String text = comment.getContent();
        if (!CheckUtils.isEmpty(text)) {
            buttonList.add(ShareButtons.CommentButton.getShareButtonCopy(context, 1, comment));
        }

        if (comment.getIsMyComment() == 1) {
            buttonList.add(ShareButtons.CommentButton.getShareDeleteButtonComment(context, 1, deleteClickListener));
        } else {
            buttonList.add(ShareButtons.CommentButton.getShareButtonReportComment(context, 1, comment, isFirstCateComment));
        }

        return buttonList;
    }

    public static List<ShareButtonImp> getButtonPerson(Context context, String authorid) {
        // Report and block buttons for an author id, with no share buttons.
        List<ShareButtonImp> buttonList = new ArrayList<>();
        buttonList.add(ShareButtons.PersonButton.getShareButtonReportComment(context, 0, authorid));
        buttonList.add(ShareButtons.PersonButton.getShareButtonBlock(context, 0, authorid));
        return buttonList;
    }

    @NonNull
    private static List<ShareButtonImp> getShareButtonList(Context context, NewsObj.Item item, String eventPosition, OnSharedExecuteCallback callback) {
        // Returns a fresh mutable list so callers can append to it. The WeChat session, WeChat
        // moments, QQ session and QQ zone buttons carry the event position and callback, and the
        // share link button comes last. The second factory argument is 0 for the four platform
        // buttons and 1 for the link.
        List<ShareButtonImp> buttonList = new ArrayList<>();
        buttonList.add(ShareButtons.ItemButton.getShareButtonWechatSession(context, 0, item, eventPosition, callback));
        buttonList.add(ShareButtons.ItemButton.getShareButtonWechatMoments(context, 0, item, eventPosition, callback));
        buttonList.add(ShareButtons.ItemButton.getShareButtonQQSession(context, 0, item, eventPosition, callback));
        buttonList.add(ShareButtons.ItemButton.getShareButtonQQZone(context, 0, item, eventPosition, callback));
        buttonList.add(ShareButtons.ItemButton.getShareButtonShareLink(context, 1, item));
        return buttonList;
    }

    /**
     * 过滤被屏蔽用户
     *
     * @param list
     * @param <T>
     */
    public static <T> void filterBlockUser(List<T> list, UserProvider<T> provider) {
        // Removes in place, through the iterator, every element whose author id from provider is
        // in BlockConfig.sBlockSet, so the list must support removal. A null or empty list is left
        // alone.
        if (!CheckUtils.isEmpty(list)) {
            Iterator<T> iterator = list.iterator();
            while (iterator.hasNext()) {
                T t = iterator.next();
                if (BlockConfig.sBlockSet.contains(provider.getAuthorId(t))) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 获取当前经纬度启动参数，["经度","纬度"]
     *
     * @param location
     * @return
     */
    public static String getLocationParameter(Location location) {
        // Longitude comes first. Example: longitude 116.4 and latitude 39.9 give ["116.4","39.9"],
        // with each value in Double's default string form.
        return "[\"" + location.getLongitude() + "\",\"" + location.getLatitude() + "\"]";
    }

    /**
     * 根据关注类型检测是否已经关注了作者
     *
     * @param followType
     * @return
     */
    public static boolean isMeFollowing(int followType) {
        // Follow types 3 and 4 count as following; every other value does not.
        return followType == 3 || followType == 4;
    }

    public static void openTaskCentOrToast(Context context) {
        // Runs once the user config is ready. A non-empty task URL records the opening and starts
        // the task center page, an empty URL shows a plain toast, and a config failure shows the
        // network toast.
        UserInfoConfig.instance.getConfigSafely(context, new BaseNetConfig.ConfigCallback() {
            @Override
            public void getConfigReady() {
                String taskUrl = UserInfoConfig.instance.getConfig().getTaskUrl();
                if (!CheckUtils.isEmpty(taskUrl)) {
                    TaskCenterWebViewActivity.saveOpenRecord();
                    TaskCenterWebViewActivity.start(context, null, taskUrl, false, true);
                } else {
                    ToastPm.showShortToast("empty url");
                }
            }

            @Override
            public void getConfigFail() {
                ToastPm.showNetworkErrorToast();
            }
        });
    }

    /**
     * 根据分享状态，检测是否获得分享奖励
     */
    public static void checkItemShareRewardAndShowDialog() {
        // Asks the server for the share reward status and shows the reward dialog for any result
        // other than "2". Failures are ignored.
        NetManager.getShareItemRewardStatus(MyApplication.getContext(), new ShareItemRewardStatusCallback() {
            @Override
            public void onResponse(String url, ShareItemRewardStatusObj response, int statusCode) {
                if (!"2".equals(response.getResult())) {
                    showDialog(response, 0, 1);
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
            }

            // Scans the activity stack from the top, the last pushed entry of a java.util.Stack.
            // It uses the first activity that is not finishing. Nothing is shown unless that
            // activity is a FragmentActivity.
            private void showDialog(ShareItemRewardStatusObj response, int count, int max) {
                //查找第一个未结束的Activity
                final Stack<Activity> activityStack = AppManager.getActivityStack();
                Activity currentTopActivity = null;
                if (!activityStack.isEmpty()) {
                    for (int i = activityStack.size() - 1; i >= 0; i--) {
                        if (!activityStack.get(i).isFinishing()) {
                            currentTopActivity = activityStack.get(i);
                            break;
                        }
                    }
                }

                if (currentTopActivity instanceof FragmentActivity) {

                    final ShareRewardDialog dialog = ShareRewardDialog
                            .newDialog(currentTopActivity.getString(R.string.share_success), response.getGodCoin(), currentTopActivity.getString(R.string.receive_now));
                    // show can throw, for example once the activity's state is saved. The call is
                    // then retried after 2000 ms on the main looper while count is below max, so
                    // with max 1 there is at most one retry.
                    try {
                        dialog.show(((FragmentActivity) currentTopActivity).getSupportFragmentManager(), ShareRewardDialog.class.getSimpleName());
                    } catch (Exception e) {
                        if (count < max) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(response, count + 1, max);
                                }
                            }, 2000);
                        }
                    }
                }
            }
        });
    }



    /**
     * Maps each ad Source constant to the channel name used in events. A constant not listed
     * returns an empty string.
     */
    public static String getEventChannel(Source source) {
        String channel = "";
        switch (source) {
            case PM:
                channel = "cc";
                break;
            case TT:
                channel = "chuanshanjia";
                break;
            case GDT:
                channel = "tencent";
                break;
            case TA:
                channel = "tuia";
                break;
            case BXM:
                channel = "bianxianmao";
                break;
            case MD:
                channel = "midong";
                break;
            case LY:
                channel = "longyun";
                break;
        }
        return channel;
    }

    //分享弹窗并打点
    public static void showShareAlertAndMakeEvent(Activity activity, List<ShareObject> shareList) {
        // The first share object's event at index 0 is sent when the dialog opens. Click handlers
        // read index 1 and the share helpers read index 2, so each object needs at least three
        // events.
        EventManagerPm.onEvent(activity, shareList.get(0).getStatisticEvents().get(0));
        ArrayList<ShareButtonImp> buttonImps = new ArrayList<>();
        for (final ShareObject shareObject : shareList) {
            ShareButtonImp shareButton;
            if ("wechat_session".equals(shareObject.getShareMode())) {
                // The third constructor argument is the button's index divided by 4, taken before
                // the add, so buttons 0 to 3 get 0 and buttons 4 to 7 get 1. Unknown share modes
                // are skipped and use no index.
                shareButton = new ShareButtonWechatSession(activity, shareObject.getIsRecommend() == 1, buttonImps.size() / 4);
                buttonImps.add(shareButton);
                shareButton.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        EventManagerPm.onEvent(activity, shareObject.getStatisticEvents().get(1),
                                "forward_type", "wechat_session");
                        // The dialog closes only when the helper accepted the share. An
                        // unsupported type or a missing app leaves it open after the toast.
                        boolean ret = tryShareToWechatSession(activity, shareObject);
                        if (ret) {
                            dialog.dismiss();
                        }
                    }
                });
            } else if ("wechat_moments".equals(shareObject.getShareMode())) {
                shareButton = new ShareButtonWechatMoments(activity, shareObject.getIsRecommend() == 1, buttonImps.size() / 4);
                buttonImps.add(shareButton);
                shareButton.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        EventManagerPm.onEvent(activity, shareObject.getStatisticEvents().get(1),
                                "forward_type", "wechat_moments");
                        boolean ret = tryShareToWechatMoment(activity, shareObject);
                        if (ret) {
                            dialog.dismiss();
                        }
                    }
                });
            } else if ("qq_session".equals(shareObject.getShareMode())) {
                shareButton = new ShareButtonQQSession(activity, shareObject.getIsRecommend() == 1, buttonImps.size() / 4);
                buttonImps.add(shareButton);
                shareButton.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        EventManagerPm.onEvent(activity, shareObject.getStatisticEvents().get(1),
                                "forward_type", "qq_session");
                        boolean ret = tryShareToQQSession(activity, shareObject);
                        if (ret) {
                            dialog.dismiss();
                        }
                    }
                });
            } else if ("qq_zone".equals(shareObject.getShareMode())) {
                shareButton = new ShareButtonQQZone(activity, shareObject.getIsRecommend() == 1, buttonImps.size() / 4);
                buttonImps.add(shareButton);
                shareButton.setClickListener(new ShareButtonImp.ShareItemClickListener() {
                    @Override
                    public void onClick(View view, Dialog dialog) {
                        EventManagerPm.onEvent(activity, shareObject.getStatisticEvents().get(1),
                                "forward_type", "qq_zone");
                        boolean ret = tryShareToQQZone(activity, shareObject);
                        if (ret) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        }

        AlertCenter.moreAlert2(activity, buttonImps);
    }

    //直接分享
    public static void tryDirectShareAndMakeEvent(Activity mContext, ShareObject shareObject) {
        // Dispatches the same way as the dialog buttons, but without a dialog. The click event is
        // sent with the platform name, the helper's result is ignored, and unknown modes do
        // nothing.
        if ("wechat_session".equals(shareObject.getShareMode())) {
            EventManagerPm.onEvent(mContext, shareObject.getStatisticEvents().get(1),
                    "forward_type", "wechat_session");
            tryShareToWechatSession(mContext, shareObject);
        } else if ("wechat_moments".equals(shareObject.getShareMode())) {
            EventManagerPm.onEvent(mContext, shareObject.getStatisticEvents().get(1),
                    "forward_type", "wechat_moments");
            tryShareToWechatMoment(mContext, shareObject);
        } else if ("qq_session".equals(shareObject.getShareMode())) {
            EventManagerPm.onEvent(mContext, shareObject.getStatisticEvents().get(1),
                    "forward_type", "qq_session");
            tryShareToQQSession(mContext, shareObject);
        } else if ("qq_zone".equals(shareObject.getShareMode())) {
            EventManagerPm.onEvent(mContext, shareObject.getStatisticEvents().get(1),
                    "forward_type", "qq_zone");
            tryShareToQQZone(mContext, shareObject);
        }
    }

    /**
     * Returns true once a share has been started, before the image loads, so true does not mean
     * the share completed. The share is refused when isSupport is not 1 or when a non-official
     * connector asks for a link, and WeChat must be installed. Official shares go through the SDK
     * with a transaction built from event index 2. Non-official image shares draw the QR code onto
     * a saved PNG and share it by intent.
     */
    private static boolean tryShareToWechatSession(final Activity context, final ShareObject shareObject) {
        boolean result = false;
        boolean official = shareObject.getConnector().equals("official");
        boolean singleImage = shareObject.getContentType().equals("singleImage");
        boolean singleLink = shareObject.getContentType().equals("singleLink");
        //不支持
        if (shareObject.getIsSupport() != 1 || !official && singleLink) {
            ToastPm.showShortToast(R.string.not_support_share_type);

        } else if (!PhoneUtils.installedWechat(context)) {
            ToastPm.showLongToast(R.string.no_wechat_installed);
        }
        //分享
        else {
            final String transaction = TransactionManager.getInviteTransaction(Wechat.ShareType.Session, shareObject.getStatisticEvents().get(2));
            if (official) {
                if (singleImage) {
                    // Official image: the QR code for the share URL is drawn on a copy of the
                    // loaded bitmap, and that copy is sent through the SDK.
                    ImageUtil.loadImage(shareObject.getImg(), new OnBitmapResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {
                            ToastPm.showNetworkErrorToast();
                        }

                        @Override
                        public void onResourceReady(String model, Bitmap resource) {
                            Bitmap share = drawQRCodeOnShareTaskBackgroundImage(context, resource, shareObject.getUrl());
                            if (share != null) {
                                ShareUtils.shareImageSdkToWechat(Wechat.ShareType.Session, share, transaction);
                            }
                        }
                    });
                } else if (singleLink) {
                    // Official link: the image only supplies the thumbnail, shrunk by
                    // getWebShareThumbnail.
                    ImageUtil.loadImage(shareObject.getImg(), new OnBitmapResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {
                            ToastPm.showNetworkErrorToast();
                        }

                        @Override
                        public void onResourceReady(String model, Bitmap resource) {
                            String picProperty = resource.getWidth() + "/" + resource.getHeight() + " " + resource.getByteCount() / 1024 + "K";
                            Bitmap webThumbnail = ApplicationUtils.getWebShareThumbnail(resource);
                            ShareUtils.shareWebSdkToWechat(Wechat.ShareType.Session, shareObject.getUrl(), shareObject.getTitle(), shareObject.getContent(), webThumbnail, transaction);
                        }
                    });
                }
            } else {
                if (singleImage) {
                    // Non-official image: the file path overload writes news_invite_share.png and
                    // returns its Uri, or null when saving fails.
                    ImageUtil.loadImageFile(shareObject.getImg(), new OnFileResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {
                            ToastPm.showNetworkErrorToast();
                        }

                        @Override
                        public void onResourceReady(String model, File resource) {
                            Uri share = drawQRCodeOnShareTaskBackgroundImage(context, resource.getPath(), shareObject.getUrl());
                            ShareUtils.shareImageIntentToWechat(Wechat.ShareType.Session, context, share, null);
                        }
                    });
                }
            }
            // result is set for every accepted case, including content types that match neither
            // branch and start nothing.
            result = true;
        }
        return result;
    }

    /**
     * Runs the same checks as the WeChat session helper but requires QQ. An official image is
     * drawn, saved and turned back into a File with getFileByUri for the SDK. An official link is
     * passed straight to the SDK with the image URL, without being loaded. The completion event at
     * index 2 fires only from the SDK listener, with forward_type qq_zone.
     */
    private static boolean tryShareToQQZone(final Activity context, final ShareObject shareObject) {
        boolean result = false;
        boolean official = shareObject.getConnector().equals("official");
        boolean singleImage = shareObject.getContentType().equals("singleImage");
        boolean singleLink = shareObject.getContentType().equals("singleLink");
        //不支持
        if (shareObject.getIsSupport() != 1 || !official && singleLink) {
            ToastPm.showShortToast(R.string.not_support_share_type);

        } else if (!PhoneUtils.installedQQ(context)) {
            ToastPm.showLongToast(R.string.no_qq_installed);
        }
        //分享
        else {
            if (official) {
                if (singleImage) {
                    ImageUtil.loadImageFile(shareObject.getImg(), new OnFileResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {
                            ToastPm.showNetworkErrorToast();
                        }

                        @Override
                        public void onResourceReady(String model, File resource) {
                            Uri share = drawQRCodeOnShareTaskBackgroundImage(context, resource.getPath(), shareObject.getUrl());
                            // The saved file's Uri goes through the file scheme branch of
                            // getFileByUri, so the saved path comes back even when MediaStore has
                            // no row for it.
                            ShareUtils.shareImageSdkToQQ(QQ.ShareType.Zone, context, null, null, getFileByUri(share, context), new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    L.d("分享到qq成功");
                                    EventManagerPm.onEvent(context, shareObject.getStatisticEvents().get(2),
                                            "forward_type", "qq_zone");
                                }

                                @Override
                                public void onError(UiError uiError) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
                } else if (singleLink) {
                    ShareUtils.shareWebSdkToQQ(QQ.ShareType.Zone, context, shareObject.getTitle(), shareObject.getContent(), shareObject.getUrl(), shareObject.getImg(), new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            EventManagerPm.onEvent(context, shareObject.getStatisticEvents().get(2),
                                    "forward_type", "qq_zone");
                        }

                        @Override
                        public void onError(UiError uiError) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            } else {
                if (singleImage) {
                    ImageUtil.loadImageFile(shareObject.getImg(), new OnFileResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {
                            ToastPm.showNetworkErrorToast();
                        }

                        @Override
                        public void onResourceReady(String model, File resource) {
                            // A non-official image share passes the saved poster Uri to the QQ
                            // session intent helper.
                            Uri share = drawQRCodeOnShareTaskBackgroundImage(context, resource.getPath(), shareObject.getUrl());
                            ShareUtils.shareImageIntentToQQSession(context, share);
                        }
                    });
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Same structure as the QQ zone helper, with the session share type and forward_type
     * qq_session on completion.
     */
    private static boolean tryShareToQQSession(final Activity context, final ShareObject shareObject) {
        boolean result = false;
        boolean official = shareObject.getConnector().equals("official");
        boolean singleImage = shareObject.getContentType().equals("singleImage");
        boolean singleLink = shareObject.getContentType().equals("singleLink");
        //不支持
        if (shareObject.getIsSupport() != 1 || !official && singleLink) {
            ToastPm.showShortToast(R.string.not_support_share_type);

        } else if (!PhoneUtils.installedQQ(context)) {
            ToastPm.showLongToast(R.string.no_qq_installed);
        }
        //分享
        else {
            if (official) {
                if (singleImage) {
                    ImageUtil.loadImageFile(shareObject.getImg(), new OnFileResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {
                            ToastPm.showNetworkErrorToast();
                        }

                        @Override
                        public void onResourceReady(String model, File resource) {
                            Uri share = drawQRCodeOnShareTaskBackgroundImage(context, resource.getPath(), shareObject.getUrl());
                            ShareUtils.shareImageSdkToQQ(QQ.ShareType.Session, context, null, null, getFileByUri(share, context), new IUiListener() {
                                @Override
                                public void onComplete(Object o) {
                                    EventManagerPm.onEvent(context, shareObject.getStatisticEvents().get(2),
                                            "forward_type", "qq_session");
                                }

                                @Override
                                public void onError(UiError uiError) {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                        }
                    });
                } else if (singleLink) {
                    ShareUtils.shareWebSdkToQQ(QQ.ShareType.Session, context, shareObject.getTitle(), shareObject.getContent(), shareObject.getUrl(), shareObject.getImg(), new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            EventManagerPm.onEvent(context, shareObject.getStatisticEvents().get(2),
                                    "forward_type", "qq_session");
                        }

                        @Override
                        public void onError(UiError uiError) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                if (singleImage) {
                    ImageUtil.loadImageFile(shareObject.getImg(), new OnFileResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {
                            ToastPm.showNetworkErrorToast();
                        }

                        @Override
                        public void onResourceReady(String model, File resource) {
                            Uri share = drawQRCodeOnShareTaskBackgroundImage(context, resource.getPath(), shareObject.getUrl());
                            ShareUtils.shareImageIntentToQQSession(context, share);
                        }
                    });
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Runs the same checks as the WeChat session helper. Here the transaction is built only for
     * official connectors, and failed image loads show nothing, unlike the network toast in the
     * session helper.
     */
    private static boolean tryShareToWechatMoment(final Activity context, final ShareObject shareObject) {
        boolean result = false;
        boolean official = shareObject.getConnector().equals("official");
        boolean singleImage = shareObject.getContentType().equals("singleImage");
        boolean singleLink = shareObject.getContentType().equals("singleLink");
        //不支持
        if (shareObject.getIsSupport() != 1 || !official && singleLink) {
            ToastPm.showShortToast(R.string.not_support_share_type);

        } else if (!PhoneUtils.installedWechat(context)) {
            ToastPm.showLongToast(R.string.no_wechat_installed);
        }
        //分享
        else {
            if (official) {
                String transaction = TransactionManager.getInviteTransaction(Wechat.ShareType.Moments, shareObject.getStatisticEvents().get(2));
                if (singleImage) {
                    ImageUtil.loadImage(shareObject.getImg(), new OnBitmapResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {

                        }

                        @Override
                        public void onResourceReady(String model, Bitmap resource) {
                            Bitmap share = drawQRCodeOnShareTaskBackgroundImage(context, resource, shareObject.getUrl());
                            ShareUtils.shareImageSdkToWechat(Wechat.ShareType.Moments, share, transaction);
                        }
                    });
                } else if (singleLink) {
                    ImageUtil.loadImage(shareObject.getImg(), new OnBitmapResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {

                        }

                        @Override
                        public void onResourceReady(String model, Bitmap resource) {
                            Bitmap webThumbnail = ApplicationUtils.getWebShareThumbnail(resource);
                            ShareUtils.shareWebSdkToWechat(Wechat.ShareType.Moments, shareObject.getUrl(), shareObject.getTitle(), shareObject.getContent(), webThumbnail, transaction);
                        }
                    });
                }
            } else {
                if (singleImage) {
                    ImageUtil.loadImageFile(shareObject.getImg(), new OnFileResponseListener() {
                        @Override
                        public void onException(Exception e, String model) {

                        }

                        @Override
                        public void onResourceReady(String model, File resource) {
                            Uri share = drawQRCodeOnShareTaskBackgroundImage(context, resource.getPath(), shareObject.getUrl());
                            ShareUtils.shareImageIntentToWechat(Wechat.ShareType.Moments, context, share, null);
                        }
                    });
                }
            }
            result = true;
        }
        return result;
    }

    //广告能否展示
    public static boolean isSupportiveRewardVideoAd(int source, String adContainerId, String adId) {
        // Accepts only source 5 with both the container id and the ad id non-empty. The reward
        // video flow applies this check to the server response.
        return source == 5 && !CheckUtils.isEmpty(adContainerId) && !CheckUtils.isEmpty(adId);
    }

    public static RequestState requestRewardVideoAndShowDialog(Activity activity, String type) {
        // The pair of -1 values selects the request without read time and coin count.
        return requestRewardVideoAndShowDialog(activity, type, -1, -1);
    }

    //请求广告并且弹对话框
    public static RequestState requestRewardVideoAndShowDialog(Activity activity, String type, int readTime, int firstMagicCoinNum) {
        //数组用于在回调中修改请求状态
        final boolean[] onRequest = new boolean[]{true};

        // Shows a cancelable loading dialog with a spinning view right away. The response paths
        // below dismiss it, except when the activity is finishing and when a non-zero status
        // arrives without a toast.
        View loadingView = activity.getLayoutInflater().inflate(R.layout.common_loading_progress, null, false);
        Dialog loadingDialog = PmAlert.getAlert(activity, loadingView);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        View surround = loadingDialog.findViewById(R.id.surround);
        //旋转angle
        Animation rotation = AnimationUtils.loadAnimation(activity, R.anim.rotation);
        LinearInterpolator lir = new LinearInterpolator();
        // The LinearInterpolator gives the spin a constant speed.
        rotation.setInterpolator(lir);
        surround.startAnimation(rotation);

        RewardedVideoShowStatusCallback rewardedVideoShowStatusCallback = new RewardedVideoShowStatusCallback() {
            @Override
            public void onResponse(String url, RewardVideoShowStatusObj response, int statusCode) {
                // For a finishing activity, only the pending flag is cleared; the dialog and the
                // ad are not touched.
                if (AppUtils.activityIsFinishing(activity)) {
                    onRequest[0] = false;
                    return;
                }
                // Only status 0 goes on to the ad. The response's app id, ad id and source must
                // also pass isSupportiveRewardVideoAd.
                if (response.getStatus() == 0) {
                    if (ApplicationUtils.isSupportiveRewardVideoAd(response.getSource(), response.getAppId(), response.getAdId())) {
                        RewardVideoAdHolder rewardVideoAdHolder = new RewardVideoAdHolder(response.getAppId(), response.getAdId(), response.getSource(), activity);
                        rewardVideoAdHolder.setOnRewardResultCallback(new RewardVideoAdHolder.OnRewardResultCallback() {
                            @Override
                            public void onLoadSuccess() {
                                onRequest[0] = false;
                                if (!AppUtils.activityIsFinishing(activity)) {
                                    loadingDialog.dismiss();
                                    //show
                                    RewardVideoAdView rewardVideoAdView = rewardVideoAdHolder.getVideo().get(0);
                                    rewardVideoAdView.show(activity);
                                }
                            }

                            @Override
                            public void onLoadFailure(String cause) {
                                onRequest[0] = false;
                                if (!AppUtils.activityIsFinishing(activity)) {
                                    loadingDialog.dismiss();
                                    ToastPm.showShortToast(cause);
                                }
                            }
                        });
                        // The request carries the type, the coin amount from the response and the
                        // logged-in user id. Results come back through the callback set above.
                        rewardVideoAdHolder.requestAd(type, response.getGodCoin(), LoginConfig.instance.getConfig().getUserId());
                    } else {
                        loadingDialog.dismiss();
                        ToastPm.showShortToast(R.string.reward_video_params_error);
                        onRequest[0] = false;
                    }
                } else if (!CheckUtils.isEmpty(response.getToast())) {
                    loadingDialog.dismiss();
                    ToastPm.showShortToast(response.getToast());
                    onRequest[0] = false;
                } else {
                    onRequest[0] = false;
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                onRequest[0] = false;
                if (!AppUtils.activityIsFinishing(activity)) {
                    ToastPm.showNetworkErrorToast();
                    loadingDialog.dismiss();
                }
            }
        };

        // Both values must differ from -1 to use the longer request, which carries the read time
        // and the first coin count.
        if (readTime != -1 && firstMagicCoinNum != -1) {
            NetManager.getRewardedVideoShowStatus(activity, type, readTime, firstMagicCoinNum, rewardedVideoShowStatusCallback);
        } else {
            NetManager.getRewardedVideoShowStatus(activity, type, rewardedVideoShowStatusCallback);
        }
        // The returned state reads the shared flag each time it is asked, so callers can poll
        // whether the request is still pending. Every callback path sets the flag to false.
        return new RequestState() {
            @Override
            public boolean isOnRequest() {
                return onRequest[0];
            }
        };
    }

}
