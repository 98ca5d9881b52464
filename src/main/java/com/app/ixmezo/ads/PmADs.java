/*
 * Static entry point that relays download and install events to listeners registered per Source.
 * init hooks one forwarder into ApkDownloadManager and one into AppInstallReceiver. Each forwarder
 * passes every event only to the set stored under Source.PM in the shared static map.
 * registerGlobalApkDownListener fills that map and rejects every other source, so registered
 * listeners hear nothing until init has run. The remaining setters store user ids and an ad
 * location in static fields, and loadAD and loadMultiADs delegate to the loader.
 */
package com.app.ixmezo.ads;

import android.content.Context;

import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.ad.GlobalApkDownloadListener;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.supplier.Source;
import com.app.ixmezo.ads.tool.download.ApkDownloadManager;
import com.app.ixmezo.ads.tool.install.AppInstallReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PmADs {
    public final static String TAG = "PmADs.";

    /**
     * Sets are created lazily on first registration, so a missing key means no listeners and each
     * forwarder simply skips the loop.
     */
    public static Map<Source, Set<GlobalApkDownloadListener>> sGlobalApkDownloadListener = new HashMap<>();
    public static String sAppuser;
    public static String sAppUserId;

    public static String sLocation; //ad location

    /**
     * Only the forwarders added here carry events to the PM listener set, so this must run before
     * downloads or installs that listeners should hear about.
     */
    public static void init(Context context) {
        ApkDownloadManager.getInstance(context)
                .registerProcessChangeListener(new ApkDownloadManager.DownloadListener() {
                    @Override
                    public void onDownloadFail(ApkInfo apkInfo, String fileDir, String fileName) {
                        // The set is looked up again on each event, so listeners registered after
                        // init still receive later events.
                        Set<GlobalApkDownloadListener> listeners = sGlobalApkDownloadListener.get(Source.PM);
                        if (listeners != null) {
                            for (GlobalApkDownloadListener l : listeners) {
                                // The directory and file name are dropped here and for progress;
                                // only completion passes them on.
                                l.onDownloadFail(apkInfo);

                            }
                        }
                    }

                    @Override
                    public void onDownloadProgress(ApkInfo apkInfo, String fileDir, String fileName, int progress) {

                        Set<GlobalApkDownloadListener> listeners = sGlobalApkDownloadListener.get(Source.PM);
                        if (listeners != null) {
                            for (GlobalApkDownloadListener l : listeners) {
                                l.onDownloadProgress(apkInfo, progress);

                            }
                        }

                    }

                    @Override
                    public void onDownloadComplete(ApkInfo apkInfo, String fileDir, String fileName) {
                        Set<GlobalApkDownloadListener> listeners = sGlobalApkDownloadListener.get(Source.PM);
                        if (listeners != null) {
                            for (GlobalApkDownloadListener l : listeners) {
                                l.onDownloadComplete(apkInfo, fileDir, fileName);

                            }
                        }
                    }
                });


        // Install notifications go to the same PM set, so one GlobalApkDownloadListener sees a
        // download through to its installation.
        AppInstallReceiver.registerInstallListener(new AppInstallReceiver.InstallListener() {
            @Override
            public void onInstalled(ApkInfo apkInfo) {
                Set<GlobalApkDownloadListener> listeners = sGlobalApkDownloadListener.get(Source.PM);
                if (listeners != null) {
                    for (GlobalApkDownloadListener l : listeners) {
                        l.onInstalled(apkInfo);

                    }
                }
            }
        });


    }


    /**
     * 应用后台的登录id
     */
    public static void setAppUser(String appuser) {
        sAppuser = appuser;
    }

    /**
     * 在Activity Fragment中请求广告之前记得设置。
     */
    public static void setAppUserId(String userId) {
        sAppUserId = userId;
    }

    /**
     * Pure delegation: what loading means and who hears the result depend on the IAdLoader
     * implementation.
     */
    public static void loadAD(IAdLoader loader) {
        loader.loadAD();
    }

    public static void loadMultiADs(IAdLoader loader, int num) {
        loader.loadMultiADs(num);
    }

    public static void setLocation(String location) {
        sLocation = location;
    }

    public static void registerGlobalApkDownListener(Source supplierEnum, GlobalApkDownloadListener listener) {
        // Only PM is accepted because the forwarders read only the PM set; any other source throws
        // before the map is touched.
        if (supplierEnum != Source.PM) {
            throw new IllegalArgumentException("registerGlobalApkDownListener only support supplierEnum.PM for now");

        }

        Set<GlobalApkDownloadListener> listeners = sGlobalApkDownloadListener.get(supplierEnum);
        if (listeners == null) {
            // Being a HashSet, adding an equal listener twice keeps one entry, so it is called
            // once per event.
            listeners = new HashSet<>();
            sGlobalApkDownloadListener.put(supplierEnum, listeners);
        }
        listeners.add(listener);
    }

    /**
     * No source check here; a source that was never registered has no set and the call does
     * nothing.
     */
    public static void unregisterGlobaleApkDownListener(Source supplierEnum, GlobalApkDownloadListener listener) {
        Set<GlobalApkDownloadListener> listeners = sGlobalApkDownloadListener.get(supplierEnum);
        if (listeners != null)
            listeners.remove(listener);
    }


}
