/*
 * Chooses which supplier shows the splash ad by keeping the last fetched choice in private
 * SharedPreferences. The public getSplashSupplier posts a JSON strategy request and, without
 * waiting, returns the supplier already stored, so a newly fetched value only takes effect on a
 * later call. The response callback saves the first show-list entry through setSplashSupplier, and
 * isPmSplash and isGDTSplash compare a supplier string against the SupplierType codes.
 */
package com.app.ixmezo.ads.ad.splash;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.ixmezo.ads.supplier.SupplierType;
import com.app.ixmezo.ads.tool.entity.PMMobStrategyEntity;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.net.StrategyCallback;
import com.app.ixmezo.ads.tool.utils.Params;

import java.io.IOException;

import okhttp3.Call;

/**
 * 启动广告的调度分发
 */
public class SplashADScheduler {

    /**
     * Name of the private preferences file that holds the SplashSupplier key.
     */
    private static final String DEFAULT_SP_NAME = "PmAdsLib";

    /**
     * The constant is the receiver of equals, so a null supplier gives false instead of throwing.
     */
    public static boolean isPmSplash(String supplier) {
        return SupplierType.PM.equals(supplier);
    }

    public static boolean isGDTSplash(String supplier) {
        return SupplierType.GDT.equals(supplier);
    }

    /**
     * 异步拉取最新的开屏广告供应商并保存，立即返回上次保存的供应商
     */
    public static String getSplashSupplier(final Context context, String pmAdId) {
        NetClient.postJson(
                context,
                "http://ad-api.app.example/P4/adUnite/getShowStrategy",
                Params.newADJsonRequest(context, pmAdId, 1),
                new StrategyCallback() {

                    // A failed request writes nothing, so the stored supplier stays as it was.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(String url, PMMobStrategyEntity response, int statusCode) {
                        // Only a non-empty show list changes the stored value, and only its first
                        // entry is kept.
                        if(response != null && response.getShow_list() != null
                                && !response.getShow_list().isEmpty()) {
                            setSplashSupplier(context, response.getShow_list().get(0));
                        }
                    }
                });
        // Example: on first install nothing is stored, so this returns PM ("0") even if the
        // request later saves GDT ("1"); the next call returns "1".
        return getSplashSupplier(context);
    }

    private static String getSplashSupplier(Context context) {
        return getSharedPreferences(context)
                .getString("SplashSupplier", SupplierType.PM);
    }

    private static void setSplashSupplier(Context context, String supplier) {
        getEditor(context).putString("SplashSupplier", supplier).apply();
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
    }
}
