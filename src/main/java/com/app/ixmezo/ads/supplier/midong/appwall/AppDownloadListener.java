/*
 * Callbacks for one app download, keyed by package name, with progress updates in between.
 */
package com.app.ixmezo.ads.supplier.midong.appwall;

public interface AppDownloadListener {

    void onDownloadStart(String packageName);

    void onDownloadFail(String packageName);

    void onDownloadSuccess(String packageName);

    void onProgressUpdate(String packageName, int progress);
}
