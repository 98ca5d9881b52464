package com.app.ixmezo.bean.red.cusotm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.app.ixmezo.R;
import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.bean.red.ShareLink;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.ixmezo.utils.android.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShareImageContentEntity extends BaseShareContentEntity {

    private final Context context;
    private String content;

    /**
     * Drawn onto every generated image; each factory passes it through unchanged.
     */
    private String inviteCode;

    /**
     * Hex string for Color.parseColor when drawing; it stays "#000000" unless a "text" map
     * supplies a "color".
     */
    private String color;
    private String imageUrl;
    private String imagePath;
    /**
     * Where the code is drawn on a downloaded bitmap; it stays empty unless a "rect" map gives all
     * four values.
     */
    private Rect rect;
    private Rect defaultRect;
    private boolean isLoaded;
    private int localResource;

    /**
     * The file name embeds the drawable id, so each id gets its own cached PNG; for example, id 7
     * yields ShareCash7.png under the pm file path.
     */
    public static ShareImageContentEntity shareCashResult(
            final Context context,
            final int localResource,
            final String inviteCode,
            final ShareLink sharelink) {
        return new ShareImageContentEntity(context, inviteCode, new HashMap(4) {
            {
                put("image",
                        "file://" + FileManager.getPmFilePath()
                                + "ShareCash" + localResource +".png");
                put("content",
                        "一开始以为是假的，随便玩了一下，结果真到账了！！！\n" +
                                "直接上图啊！\n"+  "填写我的邀请码可以领3元红包哦："+inviteCode+"\n网址是："
                );
                put("link", sharelink);
                // Stored boxed and cast back to Integer in parseData; without this entry the image
                // path would be taken as is and never drawn.
                put("localResource", localResource);
            }
        });
    }


    /**
     * There is no localResource entry, so loadImage uses this path without checking or drawing the
     * file.
     */
    public static ShareImageContentEntity shareLuckyMoney(
            final Context context,
            final String imageName,
            final String inviteCode,
            final ShareLink sharelink) {
        return new ShareImageContentEntity(context, inviteCode, new HashMap(3) {
            {
                put("image",
                        "file://" + FileManager.getPmFilePath() + imageName + ".png");
                put("content", "今天手气太厉害了，推荐大家来试试");
                put("link", sharelink);
            }
        });
    }

    /**
     * There is no "content" entry, so getContent returns the empty string set by init.
     */
    public static ShareImageContentEntity shareQRCode(
            final Context context,
            final String imageName,
            final String inviteCode,
            final ShareLink sharelink) {
        return new ShareImageContentEntity(context, inviteCode, new HashMap(3) {
            {
                put("image",
                        "file://" + FileManager.getPmFilePath() + imageName + ".png");
                put("link", sharelink);
            }
        });
    }

    /**
     * The image path comes from the share-task directory keyed by appId; for example, appId "abc"
     * gives abc.png there. shareTitle becomes the content.
     */
    public static ShareImageContentEntity shareTask(
            final Context context,
            final String appId,
            final String shareTitle,
            final String inviteCode,
            final ShareLink sharelink) {
        return new ShareImageContentEntity(context, inviteCode, new HashMap(3) {
            {
                put("image",
                        "file://" + FileManager.getShareTaskPath() + appId + ".png");
                put("content", shareTitle);
                put("link", sharelink);
            }
        });
    }

    /**
     * Builds the same map as shareLuckyMoney, with the same file handling.
     */
    public static ShareImageContentEntity shareRedDetail(
            final Context context,
            final String imageName,
            final String inviteCode,
            final ShareLink sharelink) {
        return new ShareImageContentEntity(context, inviteCode, new HashMap(3) {
            {
                put("image",
                        "file://" + FileManager.getPmFilePath() + imageName + ".png");
                put("content", "今天手气太厉害了，推荐大家来试试");
                put("link", sharelink);
            }
        });
    }


    /**
     * Order matters: context is assigned before loadImage needs it, init runs before parseData so
     * defaults don't overwrite parsed values, and parseData runs before loadImage so the URL,
     * localResource and rect are set. For local images imagePath is set before the constructor
     * returns; for remote ones onStart sets a default and a later callback may replace it.
     */
    private ShareImageContentEntity(Context context, String InviteCode, Map data) {
        this.context = context;
        inviteCode = InviteCode;
        init();
        parseData(data);
        loadImage();
    }

    private void init() {
        this.content = "";
        this.imageUrl = "";
        this.imagePath = "";
        this.color = "#000000";
        // An empty rect means no rect was parsed; loadLocalImage tests isEmpty to fall back to
        // defaultRect.
        this.rect = new Rect();
        // defaultRect places the code on a drawable (onStart's fallback, or a local resource
        // without a rect). No factory here supplies "text" or "rect", so color stays black and
        // rect stays empty.
        this.defaultRect = new Rect(188, 895, 532, 985);
        this.isLoaded = false;
        this.localResource = 0;
    }


    public String getImagePath() {
        return imagePath;
    }

    public String getContent() {
        return content;
    }

    /**
     * Every key is optional, and a missing key keeps init's default. Values are cast without
     * checks, so a wrong type throws ClassCastException.
     */
    private void parseData(Map data) {
        if (data.containsKey("image")) {
            this.imageUrl = (String) data.get("image");
        }
        if (data.containsKey("content")) {
            this.content = (String) data.get("content");
        }
        if (data.containsKey("text")) {
            parseTextFormat((Map) data.get("text"));
        }
        if (data.containsKey("rect")) {
            parseTextRect((Map) data.get("rect"));
        }
        if (data.containsKey("localResource")) {
            this.localResource = (Integer) data.get("localResource");
        }
        if (data.containsKey("link")) {
            setShareLink((ShareLink) data.get("link"));
        }
    }

    private void parseTextFormat(Map data) {
        if (data.containsKey("color")) {
            this.color = (String) data.get("color");
        }
    }

    /**
     * Applies only when all four keys are present, and each value must be a decimal string or
     * parseInt throws NumberFormatException. For example, x "10", y "20", width "100", height "30"
     * gives left 10, top 20, right 110, bottom 50.
     */
    private void parseTextRect(Map data) {
        if (data.containsKey("x") && data.containsKey("y") &&
                data.containsKey("width") && data.containsKey("height")) {
            this.rect.left = Integer.parseInt((String) data.get("x"));
            this.rect.top = Integer.parseInt((String) data.get("y"));
            this.rect.right = this.rect.left + Integer.parseInt((String) data.get("width"));
            this.rect.bottom = this.rect.top + Integer.parseInt((String) data.get("height"));
        }
    }

    /**
     * An empty URL or any other scheme loads nothing, leaving imagePath empty. The "http" prefix
     * check also matches https URLs.
     */
    private void loadImage() {
        if (this.imageUrl != null) {
            if (this.imageUrl.startsWith("http")) {
                loadRemoteImage();
            } else if (this.imageUrl.startsWith("file://")) {
                if (localResource == 0) {
                    loadLocalImage(this.imageUrl.replace("file://", ""));
                } else {
                    loadLocalImage(localResource, this.imageUrl.replace("file://", ""));
                }
            }
        }
    }

    /**
     * onStart runs first so a default image path is ready before the download ends; onException
     * does nothing, so after a failed download that default stays.
     */
    private void loadRemoteImage() {
        Log.d("loadRemoteImage3","load: " + this.imageUrl);
        onStart();
        ImageUtil.loadImage(imageUrl, new OnBitmapResponseListener() {
            @Override
            public void onResourceReady(String url, Bitmap bitmap) {
                onBitmapReady(url, bitmap);
            }

            @Override
            public void onException(Exception e, String url) {

            }
        });
    }

    /**
     * The code is drawn at rect as parsed, with no defaultRect fallback, so it gets an empty rect
     * when no "rect" map was given.
     */
    private void onBitmapReady(String url, Bitmap bitmap) {

        // Only draw while an active activity is the context
        if (!(context instanceof Activity) || AppUtils.activityIsFinishing((Activity) context)) {
            return;
        }
        if (bitmap.isRecycled())
            return;
        try {
            // Every remote share writes this same file name, so each successful download replaces
            // the previous one's image.
            String path = FileManager.getPmFilePath() + "ServerShareImage.png";
            Bitmap bitmap1 = ApplicationUtils.drawTextOnBitmap(
                    bitmap,
                    inviteCode,
                    Color.parseColor(color),
                    rect);
            BitmapUtils.savePNGBitmap(bitmap1, 80, path);
            imagePath = path;
            isLoaded = true;
            // Only the drawn copy is recycled; the downloaded bitmap is not touched here. On
            // IOException, imagePath keeps the default that onStart set.
            bitmap1.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reuses ShareImage.png if it exists; otherwise it draws the invite code onto the default
     * drawable at defaultRect and saves the result there. Once the file exists it is reused as is,
     * whatever the current invite code.
     */
    private void onStart() {
        File image = new File(FileManager.getPmFilePath() + "ShareImage.png");
        if (image.isFile() && image.exists()) {
            imagePath = image.getPath();
            isLoaded = true;
        } else {
            try {
                Bitmap bitmap1 = ApplicationUtils.drawTextOnBitmap(
                        context,
                        R.drawable.default_image_share,
                        inviteCode,
                        Color.parseColor(color),
                        defaultRect);
                BitmapUtils.savePNGBitmap(bitmap1, 80, image.getPath());
                imagePath = image.getPath();
                isLoaded = true;
                bitmap1.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same caching rule as onStart, but keyed by path: it draws on drawable id within
     * rect (defaultRect while rect is empty) only when no file exists yet.
     */
    private void loadLocalImage(int id, String path) {
        File image = new File(path);
        if (image.isFile() && image.exists()) {
            imagePath = image.getPath();
            isLoaded = true;
        } else {
            try {
                Bitmap bitmap1 = ApplicationUtils.drawTextOnBitmap(
                        context,
                        id,
                        inviteCode,
                        Color.parseColor(color),
                        rect.isEmpty() ? defaultRect : rect);
                BitmapUtils.savePNGBitmap(bitmap1, 80, image.getPath());
                imagePath = image.getPath();
                isLoaded = true;
                bitmap1.recycle();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The path is recorded without reading the file, so imagePath and isLoaded are set even when
     * nothing exists there.
     */
    private void loadLocalImage(final String path) {
        final File image = new File(path);
        try {
            imagePath = image.getPath();
            isLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
