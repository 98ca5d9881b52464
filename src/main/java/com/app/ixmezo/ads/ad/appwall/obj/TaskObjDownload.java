/*
 * Holds the reward values of a download task that AppWallLoader.loadDownloadTask hands back in its
 * callback list: points and money, each for downloading alone and for downloading plus signing in.
 * It only stores plain doubles through getters and setters, each reading 0.0 until set, and no
 * setter checks its input.
 */
package com.app.ixmezo.ads.ad.appwall.obj;

/**
 * 下载任务对象
 */
public abstract class TaskObjDownload extends TaskObj {

  // 下载积分
  private double downloadPints;

  // 下载并签到积分
  private double downloadAndSignPoints;

  // 下载金额
  private double downloadMoney;

  // 下载并签到金额
  private double downloadAndSignMoney;

  public double getDownloadPints() {
    return downloadPints;
  }

  public void setDownloadPints(double downloadPints) {
    this.downloadPints = downloadPints;
  }

  public double getDownloadAndSignPoints() {
    return downloadAndSignPoints;
  }

  public void setDownloadAndSignPoints(double downloadAndSignPoints) {
    this.downloadAndSignPoints = downloadAndSignPoints;
  }

  public double getDownloadMoney() {
    return downloadMoney;
  }

  public void setDownloadMoney(double downloadMoney) {
    this.downloadMoney = downloadMoney;
  }

  public double getDownloadAndSignMoney() {
    return downloadAndSignMoney;
  }

  public void setDownloadAndSignMoney(double downloadAndSignMoney) {
    this.downloadAndSignMoney = downloadAndSignMoney;
  }
}
