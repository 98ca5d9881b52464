package com.app.ixmezo.ads.ad.appwall;

import android.app.Activity;

import com.app.ixmezo.ads.ad.appwall.obj.TaskObjDownload;
import com.app.ixmezo.ads.ad.appwall.obj.TaskObjSign;

import java.util.List;

/**
 * Loads paged sign-in and download tasks for an app wall. Results and failures both come back
 * through AppWallCallback, and a failure's code is ERROR_CODE_NET or ERROR_CODE_SDK.
 */
public interface AppWallLoader {

  // 网络错误
  int ERROR_CODE_NET = 0x01;

  // SDK 错误
  int ERROR_CODE_SDK = 0x02;

  /**
   * 加载签到任务
   *
   * @param activity 当前 activity
   * @param page 页码
   * @param pageSize 每页的数量
   * @param callback 返回回调
   */
  void loadSignTask(Activity activity, int page, int pageSize, AppWallCallback<TaskObjSign> callback);

  /**
   * 加载下载任务
   *
   * @param activity 当前 activity
   * @param page 页码
   * @param pageSize 每页的数量
   * @param callback 返回回调
   */
  void loadDownloadTask(Activity activity, int page, int pageSize, AppWallCallback<TaskObjDownload> callback);

  interface AppWallCallback<T> {

    /**
     * Receives the tasks for the requested page.
     */
    void onSuccess(List<T> list);

    /**
     * 加载任务失败
     *
     * @param errorCode 错误码 (网络,sdk
     * @param errorMsg 描述
     */
    void onFailure(int errorCode, String errorMsg);
  }
}
