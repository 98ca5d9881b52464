/*
 * Generic holder for one feed ad's metadata: its source, ids, how a click is handled, how it is
 * shown, and the raw object of type T it was built from. Getters are public while setters are
 * protected, so values are filled in by subclasses or by code in the same package. Unset fields
 * keep Java defaults: clickType and showType read 0, which matches CLICK_TYPE_UNKNOWN and
 * SHOW_TYPE_UNKNOWN, and the object fields read null.
 */
package com.app.ixmezo.ads.ad.feed.data;

import com.app.ixmezo.ads.supplier.Source;

public class FeedData<T> {
  private Source source;
  private int clickType;

  /**
   * Click-handling codes 0 to 5, stored in clickType.
   */
  public final static int CLICK_TYPE_UNKNOWN = 0;         // 未指定的
  public final static int CLICK_TYPE_DOWNLOAD = 1;        // 下载应用
  public final static int CLICK_TYPE_WEB = 2;             // 浏览器打开
  public final static int CLICK_TYPE_CALl = 3;            // 拨打电话
  public final static int CLICK_TYPE_SCHEME_URL = 4;      // 跳转第三方应用
  public final static int CLICK_SDK_PAGE = 5;             // SDK's WebView

  /**
   * Display-type codes 0 to 2, stored in showType.
   */
  public final static int SHOW_TYPE_UNKNOWN = 0;
  public final static int SHOW_TYPE_IMAGE = 1;
  public final static int SHOW_TYPE_VIDEO = 2;

  private T originData;
  private int showType;

  private String appId;
  private String adId;

  public T getOriginData() {
    return originData;
  }

  public String getAppId() {
    return appId;
  }

  public String getAdId() {
    return adId;
  }

  /**
   * @return {@link FeedData#CLICK_TYPE_CALl},
   * {@link FeedData#CLICK_TYPE_DOWNLOAD},
   * {@link FeedData#CLICK_TYPE_WEB}
   */
  public int getClickType() {
    return clickType;
  }

  /**
   * @return {@link FeedData#SHOW_TYPE_IMAGE},
   * {@link FeedData#SHOW_TYPE_VIDEO}
   */
  public int getShowType() {
    return showType;
  }

  public Source getSource() {
    return source;
  }

  protected void setAppId(String appId) {
    this.appId = appId;
  }

  protected void setAdId(String adId) {
    this.adId = adId;
  }

  protected void setClickType(int clickType) {
    this.clickType = clickType;
  }

  protected void setShowType(int showType) {
    this.showType = showType;
  }

  protected void setSource(Source source) {
    this.source = source;
  }

  protected void setOriginData(T originData) {
    this.originData = originData;
  }
}
