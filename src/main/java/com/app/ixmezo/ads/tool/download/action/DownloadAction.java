/*
 * Callback run when a download finishes, plus the event URL that the failure retry carries along.
 */
package com.app.ixmezo.ads.tool.download.action;

import android.content.Context;

public interface DownloadAction {

    void onDownloadComplete(Context context, String filePath, String name);

    String getDownloadCompleteEventUrl();
}
