package com.app.ixmezo.ads.ad.appwall.obj;

import android.app.Activity;

/**
 * One app-wall task: the app it is about, the reward unit, which channel it came from and that
 * channel's own record (originData), which executeTask hands back to the channel.
 */
public abstract class TaskObj {

  private String appName;

  private String appIconUrl;

  private String appPackageName;

  private String appDescription;

  private String appSize;

  private String rewardUnit;

  private int channel;

  private Object originData;

  /**
   * Opens or downloads the task's app through its channel.
   */
  public abstract void executeTask(Activity activity);

  public String getAppName() {
    return appName;
  }

  public void setAppName(String appName) {
    this.appName = appName;
  }

  public String getAppIconUrl() {
    return appIconUrl;
  }

  public void setAppIconUrl(String appIconUrl) {
    this.appIconUrl = appIconUrl;
  }

  public String getAppPackageName() {
    return appPackageName;
  }

  public void setAppPackageName(String appPackageName) {
    this.appPackageName = appPackageName;
  }

  public String getAppDescription() {
    return appDescription;
  }

  public void setAppDescription(String appDescription) {
    this.appDescription = appDescription;
  }

  public void setAppSize(String appSize) {
    this.appSize = appSize;
  }

  public String getRewardUnit() {
    return rewardUnit;
  }

  public void setRewardUnit(String rewardUnit) {
    this.rewardUnit = rewardUnit;
  }

  public void setChannel(int channel) {
    this.channel = channel;
  }

  public Object getOriginData() {
    return originData;
  }

  public void setOriginData(Object originData) {
    this.originData = originData;
  }
}
