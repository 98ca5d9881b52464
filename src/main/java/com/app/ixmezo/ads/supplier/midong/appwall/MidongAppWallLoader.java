/*
 * Fetches app-wall tasks from the ad SDK page by page and turns each AdData into a download or
 * sign task for the shared appwall model. Both load methods turn the caller's start offset and
 * count into a page number, then map the results with convertBase plus type-specific fields, using
 * getPoint to turn reward strings into numbers. Each built task keeps its AdData as origin data,
 * and executing the task hands that data back through MidongSdkHolder to open or download the app.
 */
package com.app.ixmezo.ads.supplier.midong.appwall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.ixmezo.ads.ad.appwall.AppWallLoader;
import com.app.ixmezo.ads.ad.appwall.obj.TaskObj;
import com.app.ixmezo.ads.ad.appwall.obj.TaskObjDownload;
import com.app.ixmezo.ads.ad.appwall.obj.TaskObjSign;
import com.app.ixmezo.ads.supplier.midong.MidongSdkHolder;
import com.drabevia.sdk.mdsdk.AdManager;
import com.drabevia.sdk.mdsdk.GetAdListListener;
import com.drabevia.sdk.mdsdk.common.AdData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MidongAppWallLoader implements AppWallLoader {

    @Override
    public void loadDownloadTask(Activity context, int start, int count, final AppWallCallback<TaskObjDownload> appWallCallback) {
        // Page numbers start at 1 and use integer division: start 0 with count 10 gives page 1,
        // start 20 gives page 3, and start 25 also gives page 3, so an offset that is not a
        // multiple of count rounds down to a page start; count must be non-zero.
        int page = (start / count) + 1;
        final int pageSize = count;
        AdManager.getInstance(context.getApplicationContext())
                .getAdListAsync(context, new GetAdListListener() {
                    @Override
                    public void onLoadAdSuccess(List<AdData> adList) {
                        if (appWallCallback != null) {
                            // Success is delivered on whatever thread the SDK calls back on, while
                            // the failures below are posted to the main looper; the converted list
                            // is null when the SDK returns a null or empty list.
                            appWallCallback.onSuccess(convertDownloadObj(adList));
                        }
                    }

                    @Override
                    public void onLoadAdFailure() {
                        //请求失败,将回调post到主线程
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Code 1 is used for a failed request and code 2 for an empty
                                // result, and loadSignTask uses the same codes.
                                appWallCallback.onFailure(1, "");
                            }
                        });

                    }

                    @Override
                    public void onAdEmpty() {
                        //返回结果为空
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                appWallCallback.onFailure(2, "onAdEmpty");
                            }
                        });
                    }
                }, page, pageSize);
    }

    @Override
    public void loadSignTask(Activity context, int start, int count, final AppWallCallback<TaskObjSign> appWallCallback) {
        int page = (start / count) + 1;
        final int pageSize = count;
        AdManager.getInstance(context.getApplicationContext())
                .getSignListAsync(context, new GetAdListListener() {
                    @Override
                    public void onLoadAdSuccess(List<AdData> adList) {
                        if (appWallCallback != null) {
                            appWallCallback.onSuccess(coverSignList(adList));
                        }
                    }

                    @Override
                    public void onLoadAdFailure() {
                        //请求失败,将回调post到主线程
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                appWallCallback.onFailure(1, "");
                            }
                        });

                    }

                    @Override
                    public void onAdEmpty() {
                        //返回结果为空
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                appWallCallback.onFailure(2, "onAdEmpty");
                            }
                        });
                    }
                }, page, pageSize);
    }

    /**
     * Returns null rather than an empty list when adList is null or has no items, because the list
     * is only created once the first item is seen.
     */
    private List<TaskObjDownload> convertDownloadObj(List<AdData> adList) {
        List<TaskObjDownload> list = null;
        if (adList != null) {
            for (AdData adData : adList) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                MdDownloadTaskObj downloadTaskObj = new MdDownloadTaskObj();
                convertBase(adData, downloadTaskObj);
                downloadTaskObj.setAppDescription(adData.getDescription());
                // Point values are parsed from the SDK's price strings with the unit stripped,
                // while the money fields are copied as given.
                downloadTaskObj.setDownloadPints(getPoint(adData.getPrice(), adData.getExdw()));
                downloadTaskObj.setDownloadAndSignPoints(getPoint(adData.getPrice_all_exdw(), adData.getExdw()));
                downloadTaskObj.setDownloadMoney(adData.getUprice());
                downloadTaskObj.setDownloadAndSignMoney(adData.getUprice_all());
                list.add(downloadTaskObj);
            }
        }
        return list;
    }

    private List<TaskObjSign> coverSignList(List<AdData> adList) {
        List<TaskObjSign> list = null;
        if (adList != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            for (AdData adData : adList) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                MdSignTaskObj taskObj = new MdSignTaskObj();
                convertBase(adData, taskObj);
                // Falls back to the sign description when the general description is null or
                // empty.
                taskObj.setAppDescription(TextUtils.isEmpty(adData.getDescription()) ? adData.getSign_description() : adData.getDescription());
                taskObj.setSignPoints(getPoint(adData.getPrice(), adData.getExdw()));
                taskObj.setSignMoney(adData.getUprice());
                // The sign date defaults to now and is replaced only when the SDK date parses as
                // yyyy-MM-dd, which gives midnight of that day in the device's default time zone;
                // a parse failure is logged and the current time is kept.
                long signDate = System.currentTimeMillis();
                if (!TextUtils.isEmpty(adData.getDate())) {
                    try {
                        signDate = format.parse(adData.getDate()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                taskObj.setSignDate(signDate);
                list.add(taskObj);
            }
        }
        return list;
    }

    private void convertBase(AdData adData, TaskObj taskObj) {
        taskObj.setAppName(adData.getName());
        taskObj.setAppIconUrl(adData.getLogo());
        taskObj.setAppPackageName(adData.getPackage_name());
        // A null unit is stored as an empty string, so the task's reward unit is empty rather than
        // null.
        taskObj.setRewardUnit(adData.getExdw() == null ? "" : adData.getExdw());
        taskObj.setOriginData(adData);
        taskObj.setAppSize(adData.getSize());
        taskObj.setChannel(7);
    }

    /**
     * Strips every occurrence of the unit and parses the rest: price "120pts" with unit "pts"
     * gives 120.0. A null or empty unit, a null price, or leftover text that is not a number all
     * give 0, since the exception is swallowed.
     */
    private double getPoint(String pointWithUnit, String unit) {
        double signPoints = 0;
        if (!TextUtils.isEmpty(unit)) {
            try {
                signPoints = Double.parseDouble(pointWithUnit.replace(unit, ""));
            } catch (Exception ignore) {
            }
        }
        return signPoints;
    }

    private static class MdDownloadTaskObj extends TaskObjDownload {

        @Override
        public void executeTask(Activity activity) {
            // Download tasks pass false so the SDK receives flag 0, while sign tasks pass true for
            // flag 1.
            MidongSdkHolder.openOrDownLoadApps(activity, (AdData) getOriginData(), false);
        }
    }

    private static class MdSignTaskObj extends TaskObjSign {
        @Override
        public void executeTask(Activity activity) {
            MidongSdkHolder.openOrDownLoadApps(activity, (AdData) getOriginData(), true);
        }
    }
}
