/*
 * Contract through which AdManager delegates ad actions: installing an app, opening a deep link,
 * marking downloads, launching mini programs, and forwarding generic actions.
 */
package com.drabevia.sdk.mdsdk;

import android.app.Activity;

import com.drabevia.sdk.mdsdk.common.AdData;

public interface AdActionHandler {

    void installApp(Activity context, AdData data);
    void openDeepLink(AdData data);
    void markAppDownloaded(String appId);
    void launchMiniProgram(AdData adData);
    void handleAction(int action, String data1, String data2);

}
