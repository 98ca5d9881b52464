/*
 * Holds the sign-in reward of a task listed by AppWallLoader.loadSignTask: a long sign date plus
 * money and points as doubles, all plain getter and setter fields that start at zero.
 */
package com.app.ixmezo.ads.ad.appwall.obj;

/**
 * 签到任务对象
 */
public abstract class TaskObjSign extends TaskObj {

  // 签到时间
  private long signDate;

  // 签到金额
  private double signMoney;

  // 签到积分
  private double signPoints;

  public long getSignDate() {
    return signDate;
  }

  public void setSignDate(long signDate) {
    this.signDate = signDate;
  }

  public double getSignMoney() {
    return signMoney;
  }

  public void setSignMoney(double signMoney) {
    this.signMoney = signMoney;
  }

  public double getSignPoints() {
    return signPoints;
  }

  public void setSignPoints(double signPoints) {
    this.signPoints = signPoints;
  }
}
