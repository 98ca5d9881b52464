/*
 * Builds a web-page share payload of title, content, icon URL, icon bitmap and the inherited share
 * links. Both constructors reset defaults, copy fields from either a ShareContentEntity or a
 * string-keyed map, then start loading the icon from iconUrl. The icon starts as the launcher
 * bitmap and is replaced only when ImageUtil delivers a downloaded bitmap, so getIcon may return
 * the fallback if read early.
 */
package com.app.ixmezo.bean.red.cusotm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.app.ixmezo.R;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.bean.red.ShareContentEntity;
import com.app.ixmezo.bean.red.ShareLink;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;

import java.util.HashMap;
import java.util.Map;

public class ShareWebContentEntity extends BaseShareContentEntity {

    private String title;
    private String content;
    private String iconUrl;
    private Bitmap icon;

    public static ShareWebContentEntity shareCashResult(ShareLink sharelink) {
        Log.d("loadRemoteImage2","2");
        return new ShareWebContentEntity(new HashMap(4) {
            {
                put("title",
                        "这软件送的支付宝真到账了！！！一开始以为是假的，随便玩一下的！");
                put("content", "中国第一的赚钱软件");
                // The icon URL is built from the current homepage host, so it follows whatever
                // HostConstant returns at call time.
                put("image", HostConstant.getHomepageHost() + "Resource/200.png");
                put("link",sharelink);
            }
        });
    }


    /**
     * data must be non-null. Unlike the map path, every field is copied even when null, and
     * setShareLink receives whatever getLink returns.
     */
    public ShareWebContentEntity(ShareContentEntity data) {
        init();
        parseData(data);
        loadIcon();
    }

    public ShareWebContentEntity(Map data) {
        init();
        parseData(data);
        loadIcon();
    }

    /**
     * Every argument goes into the map even when null, and parseData checks only containsKey, so a
     * null argument overrides init's empty-string default.
     */
    public static ShareWebContentEntity build(String title, String content,String iconUrl,ShareLink link) {
        Log.d("loadRemoteImage2","1");
        return new ShareWebContentEntity(new HashMap(4) {
            {
                put("title",
                        title);
                put("content", content);
                put("image", iconUrl);
                put("link",link);
            }
        });
    }

    /**
     * The launcher icon is decoded as a fallback for every instance, even when a download later
     * replaces it. This requires MyApplication's instance to exist.
     */
    private void init() {
        this.title = "";
        this.content = "";
        this.iconUrl = "";
        this.icon = BitmapFactory.decodeResource(
                MyApplication.getInstance().getResources(),
                R.mipmap.ic_launcher);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Bitmap getIcon() {
        return icon;
    }

    private void parseData(ShareContentEntity data) {
        this.title = data.getTitle();
        this.content = data.getContent();
        this.iconUrl = data.getImage();
        setShareLink(data.getLink());
    }

    private void parseData(Map data) {
        if (data.containsKey("title")) {
            this.title = (String) data.get("title");
        }
        if (data.containsKey("content")) {
            this.content = (String) data.get("content");
        }
        if (data.containsKey("image")) {
            this.iconUrl = (String) data.get("image");
        }
        // Only the key's presence matters; its value is ignored. The red-envelope drawable
        // replaces the launcher fallback until a download arrives.
        if (data.containsKey("redEnvelope")) {
            this.icon = BitmapFactory.decodeResource(
                    MyApplication.getInstance().getResources(),
                    R.drawable.home_icon_red_envelope_normal);
        }
        if (data.containsKey("link")) {
            setShareLink((ShareLink) data.get("link"));
        }
    }

    /**
     * Skips only a null URL; an empty string from init is still passed to ImageUtil. On failure,
     * onException does nothing and icon keeps its fallback bitmap.
     */
    private void loadIcon() {
        if (iconUrl != null) {
            Log.d("loadRemoteImage2","load: " + this.iconUrl);
            ImageUtil.loadImage(iconUrl, new OnBitmapResponseListener() {
                @Override
                public void onResourceReady(String url, Bitmap bitmap) {
                    icon = bitmap;
                }

                @Override
                public void onException(Exception e, String url) {

                }
            });
        }
    }
}
