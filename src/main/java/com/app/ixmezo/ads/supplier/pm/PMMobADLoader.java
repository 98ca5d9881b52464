/*
 * Requests native ads from a remote JSON endpoint and delivers them to an ADListener on the main
 * thread. loadAD and loadMultiADs both go through loadADS, which posts the request via NetClient,
 * parses the reply with Gson into PMMobResponseEntity, wraps each AdInfo in a PMNativeADView, and
 * reports either success or a typed ADError. loadFromData skips the network and wraps data the
 * caller already has. Views built from a response report their closing back here, and onClosed
 * forwards that to the listener.
 */
package com.app.ixmezo.ads.supplier.pm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.OnADClosedListener;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.utils.Params;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PMMobADLoader implements IAdLoader, OnADClosedListener {

    private static final String AD_API_URL = "https://ad-api.example/P4/adUnite/getAdList";

    /**
     * Shared by every instance to move results from the network callback thread onto the main
     * looper.
     */
    public static final Handler mUiHandler = new Handler(Looper.getMainLooper());

    private final Context mContext;

    private final ADListener mListener;
    private final String mAdId;
    /**
     * Passed unchanged to NetClient.postJson; the newLoader overload without a delay uses -1.
     */
    private final int mFetchDelay;

    public static PMMobADLoader newLoader(@NonNull Context context,
        @NonNull String appId,
        @NonNull ADListener listener){
        return new PMMobADLoader(context, appId, listener, -1);
    }

    public static PMMobADLoader newLoader(@NonNull Context context,
        @NonNull String appId,
        int fetchDelay,
        @NonNull ADListener listener){
        return new PMMobADLoader(context, appId, listener, fetchDelay);
    }

    public PMMobADLoader(Context context,
        String appId,
        ADListener listener,
        int fetchDelay){
        // Only the application context is kept, not the context passed in.
        this.mContext = context.getApplicationContext();
        this.mAdId = appId;
        this.mListener = listener;
        this.mFetchDelay = fetchDelay;
    }

    @Override public void loadAD() {
        loadADS(1);
    }

    /**
     * Wraps each given AdInfo without a network call and reports the list size as the count; these
     * views get no close listener, so their closes do not reach onClosed.
     */
    public void loadFromData(List<PMMobResponseEntity.AdInfo> adInfoList) {
        List<NativeADView> nativeADViews = new ArrayList<>();
        for(PMMobResponseEntity.AdInfo adInfo: adInfoList){
            PMNativeADView PMNativeADView = new PMNativeADView(this.mContext, this.mListener, adInfo);
            nativeADViews.add(PMNativeADView);
        }

        //执行回调
        onLoadSuccess(nativeADViews, adInfoList.size());
    }

    @Override public void loadMultiADs(int count) {
        loadADS(count);
    }

    /**
     * Each handled outcome is reported through onLoadSuccess or onLoadFailure with the requested
     * count, not the number of ads returned.
     */
    private void loadADS(final int requestCount) {
        NetClient.postJson(
            this.mContext,
            AD_API_URL,
            Params.newADJsonRequest(mContext, mAdId, requestCount),
                this.mFetchDelay, new Callback() {
                @Override public void onFailure(Call call, IOException e) {
                    //请求失败
                    onLoadFailure(requestCount, new ADError(ADErrorCode.NETWORK_ERROR, "网络异常"));
                }

                @Override public void onResponse(Call call, Response response) {
                    int respCode = response.code();

                    // Only an HTTP 200 reply is read; any other status becomes SERVER_DATA_ERROR
                    // with the status code in the message.
                    if (respCode == 200) {

                        String dataJson;
                        try {
                            dataJson = response.body().string();
                        } catch (IOException e) {
                            onLoadFailure(requestCount,
                                new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误: 不能获取数据内容"));
                            return;
                        }
                        PMMobResponseEntity entity;
                        Gson gson = new Gson();
                        List<NativeADView> nativeADViews = null;
                        try {
                            entity = gson.fromJson(dataJson, PMMobResponseEntity.class);
                            if (entity == null) {
                                onLoadFailure(requestCount,
                                    new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误: Json数据解析错误"));
                                return;
                            }
                            // Ads are built only when ret is 0 or 2 and the ad list is present;
                            // any other ret leaves nativeADViews null, which is reported below as
                            // NO_AD rather than as a parse error.
                            if ((entity.getRet() == 0 || entity.getRet() == 2)
                                && entity.getAdInfo() != null) {
                                nativeADViews = new ArrayList<>();
                                for (PMMobResponseEntity.AdInfo adInfo : entity.getAdInfo()) {
                                    PMNativeADView PMNativeADView =
                                        new PMNativeADView(mContext, mListener, adInfo);
                                    // Registering this loader lets a closed view reach the
                                    // listener through onClosed.
                                    PMNativeADView.setOnADClosedListener(PMMobADLoader.this);
                                    nativeADViews.add(PMNativeADView);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            onLoadFailure(requestCount,
                                new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误: Json数据解析错误"));
                            return;
                        }
                        // An accepted response with an empty ad list also ends as NO_AD.
                        if(nativeADViews == null || nativeADViews.isEmpty()){
                            onLoadFailure(requestCount, new ADError(ADErrorCode.NO_AD, "没有广告"));
                        }else{
                            onLoadSuccess(nativeADViews, requestCount);
                        }

                    } else {
                        onLoadFailure(requestCount,
                            new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误，返回码：" + respCode));
                    }
                }
            });
    }

    private void onLoadSuccess(final List<NativeADView> nativeADViews, final int requestCount){
        mUiHandler.post(new Runnable() {
            @Override public void run() {
                // Posted so the listener runs on the main thread, whichever thread the HTTP
                // callback used.
                mListener.onLoadSuccess(requestCount, nativeADViews);
            }
        });
    }

    private void onLoadFailure(final int requestCount, final ADError ADError) {
        mUiHandler.post(new Runnable() {
            @Override public void run() {
                mListener.onLoadFailure(requestCount, ADError);
            }
        });
    }

    @Override public void onClosed(NativeADView view) {
        this.mListener.onADClosed(view);
    }
}
