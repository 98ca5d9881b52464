/*
 * Holds the settings for one floating view as plain mutable fields. These cover where and when it
 * shows (a page list or all pages, appear and disappear values, a repeat rule and animations), how
 * it looks (picture, position, size, margins, mask, close control) and what a click opens. For
 * ad-backed views they also hold ad ids and an untyped ad data object. No method has logic: each
 * getter returns the field as stored and each setter overwrites it, so defaults come only from
 * field initialisation. Because the class is Serializable, every non-null field value, including
 * the page list and adData, must itself be serializable when an instance is written.
 */
package com.app.ixmezo.bean.config;

import java.io.Serializable;
import java.util.List;

public class FloatingViewInfo implements Serializable {
    /**
     * Fields have package-private access, so classes in com.app.ixmezo.bean.config can read and
     * write them directly without going through the setters.
     */
    String id;
    /**
     * allPage and page are stored independently, and nothing in this class keeps them consistent.
     */
    boolean allPage;
    List<String> page;
    /**
     * appear and disappear default to 0 and have no range or ordering check here.
     */
    long appear;
    long disappear;
    String repeat;
    String appearAnim;
    String disappearAnim;

    String picUrl;
    String position;
    /**
     * width, height and both margins are plain ints that default to 0, with no unit or lower bound
     * enforced in this class.
     */
    int width;
    int height;
    int marginVertical;
    int marginHorizontal;
    /**
     * mask and maskClose default to false; maskClose is a separate flag and is not cleared when
     * mask is false.
     */
    boolean mask;
    boolean maskClose;

    boolean showClose;
    String closePosition;
    String closePic;

    String url;
    boolean webDarkTheme;

    boolean clickNotice;

    String type;

    int closeMargin;

    /**
     * showCount starts at 0 and changes only through setShowCount; no method here increments it.
     */
    int showCount;

    boolean canBeDragged;

    int closeSize;

    /**
     * source is the only field with an explicit initial value, so -1 marks one that was never set,
     * distinct from a real 0.
     */
    int source = -1;

    //中介ID
    String appId;
    //广告位id
    String adId;

    //聚合工具的 广告数据实体
    Object adData;

    /**
     * task has no initializer and reads 0 until setTask is called.
     */
    int task;

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAllPage() {
        return allPage;
    }

    public void setAllPage(boolean allPage) {
        this.allPage = allPage;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it are seen by
     * this object.
     */
    public List<String> getPage() {
        return page;
    }

    /**
     * Keeps the caller's list reference as given; passing null leaves page null.
     */
    public void setPage(List<String> page) {
        this.page = page;
    }

    public long getAppear() {
        return appear;
    }

    public void setAppear(long appear) {
        this.appear = appear;
    }

    public long getDisappear() {
        return disappear;
    }

    public void setDisappear(long disappear) {
        this.disappear = disappear;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getAppearAnim() {
        return appearAnim;
    }

    public void setAppearAnim(String appearAnim) {
        this.appearAnim = appearAnim;
    }

    public String getDisappearAnim() {
        return disappearAnim;
    }

    public void setDisappearAnim(String disappearAnim) {
        this.disappearAnim = disappearAnim;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMarginVertical() {
        return marginVertical;
    }

    public void setMarginVertical(int marginVertical) {
        this.marginVertical = marginVertical;
    }

    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    public void setMarginHorizontal(int marginHorizontal) {
        this.marginHorizontal = marginHorizontal;
    }

    public boolean isMask() {
        return mask;
    }

    public void setMask(boolean mask) {
        this.mask = mask;
    }

    public boolean isMaskClose() {
        return maskClose;
    }

    public void setMaskClose(boolean maskClose) {
        this.maskClose = maskClose;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public String getClosePosition() {
        return closePosition;
    }

    public void setClosePosition(String closePosition) {
        this.closePosition = closePosition;
    }

    public String getClosePic() {
        return closePic;
    }

    public void setClosePic(String closePic) {
        this.closePic = closePic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isWebDarkTheme() {
        return webDarkTheme;
    }

    public void setWebDarkTheme(boolean webDarkTheme) {
        this.webDarkTheme = webDarkTheme;
    }

    public boolean isClickNotice() {
        return clickNotice;
    }

    public void setClickNotice(boolean clickNotice) {
        this.clickNotice = clickNotice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCloseMargin() {
        return closeMargin;
    }

    public void setCloseMargin(int closeMargin) {
        this.closeMargin = closeMargin;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public boolean isCanBeDragged() {
        return canBeDragged;
    }

    public void setCanBeDragged(boolean canBeDragged) {
        this.canBeDragged = canBeDragged;
    }

    public int getCloseSize() {
        return closeSize;
    }

    public void setCloseSize(int closeSize) {
        this.closeSize = closeSize;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }
}
