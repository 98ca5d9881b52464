package com.app.ixmezo.ads.supplier.toutiao;

import android.content.Context;

/**
 * The SDK-wide download listener: announces downloads with the same toasts as each ad's own.
 */
public class AppDownloadStatusListener extends ToastTTAppDownloadListener {

    public AppDownloadStatusListener(Context context) {
        super(context);
    }
}
