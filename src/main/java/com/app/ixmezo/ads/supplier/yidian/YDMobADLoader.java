/*
 * Requests native ads from an HTTP ad endpoint and hands the results to an ADListener in one
 * batch. loadMultiADs sends `size` independent POSTs, each carrying the JSON device and app
 * description built by newJsonRequest. Every completion, successful or not, goes through
 * onMultiADLoaded, which posts to the main thread, adds successful views to a shared list and
 * counts failures. When the number of completed requests equals size, the batch ends, the busy
 * flag is cleared and the listener receives either the list or a single NO_AD error. Only one
 * batch can run at a time for each loader.
 */
package com.app.ixmezo.ads.supplier.yidian;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.tool.entity.YDMobRequestEntity;
import com.app.ixmezo.ads.tool.entity.YDMobResponseEntity;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.utils.ADUtils;
import com.app.ixmezo.ads.tool.utils.IntenetUtils;
import com.app.ixmezo.ads.tool.utils.JSonConvert;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class YDMobADLoader implements IAdLoader {
    private static final String AD_API_URL = "http://203.0.113.10:8093/yd3/mview";
    /**
     * This main-looper handler is shared by all loaders. It moves network results onto the UI
     * thread before the list is touched or the listener is called.
     */
    public static final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mAdId;
    private final ADListener mListener;
    /**
     * mLoadingADs blocks overlapping batches, mLoadingTimes counts completed requests and
     * mFailTimes counts null results. Both counters stay at -1 until the first batch resets them
     * to 0.
     */
    private boolean mLoadingADs = false;
    private int mLoadingTimes = -1;
    private int mFailTimes = -1;
    /**
     * The counter is static, so it is shared by every loader in the process and advances once per
     * request built. It goes out as the uid field.
     */
    private static int sRequestId = 1;

    public YDMobADLoader(Context context, String adId, ADListener l) {
        mContext = context;
        mAdId = adId;
        mListener = l;
    }

    public static YDMobADLoader newLoader(Context context, @NonNull String advId,
                                          @NonNull ADListener listener) {
        return new YDMobADLoader(context, advId, listener);
    }

    @Override
    public void loadAD() {
        loadMultiADs(1);
    }

    @Override
    public void loadMultiADs(final int size) {
        // A call made while a batch is running is dropped, not queued, and its caller gets no
        // callback of its own.
        if (mLoadingADs) {
            return;
        }
        mLoadingADs = true;
        mLoadingTimes = 0;
        mFailTimes = 0;
        // Only the UI-thread runnable in onMultiADLoaded adds to this list. It collects the views
        // from every request in this batch.
        final List<NativeADView> list = new ArrayList<>();
        // With a size of 0 no request is sent and no listener callback ever arrives.
        for (int i = 0; i < size; i++) {
            NetClient.postJson(mContext, AD_API_URL, newJsonRequest(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The completion count is raised here, before the UI post, so any runnable may
                    // be the one that first sees the count reach size.
                    mLoadingTimes++;
                    onMultiADLoaded(size, null, list);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    mLoadingTimes++;
                    // A non-200 status, an unreadable body, malformed JSON, a null entity or a
                    // nonzero ret all end in a null result, which counts as a failure.
                    if (response.code() == 200) {
                        String json;
                        try {
                            json = response.body().string();
                        } catch (IOException e) {
                            onMultiADLoaded(size, null, list);
                            return;
                        }
                        Gson gson = new Gson();
                        YDMobResponseEntity responseEntity;
                        try {
                            responseEntity = gson.fromJson(json, YDMobResponseEntity.class);
                            // Only ret == 0 is treated as success and wrapped in a YDNativeADView,
                            // which also fires its pre-impression tracking call straight away.
                            if (responseEntity != null && responseEntity.getRet() == 0) {
                                onMultiADLoaded(size, new YDNativeADView(mContext, responseEntity, mListener), list);
                                return;
                            }
                        } catch (JsonSyntaxException ignore) {
                        }
                    }
                    onMultiADLoaded(size, null, list);
                }
            });
        }
    }

    private void onMultiADLoaded(final int size, final NativeADView adView, final List<NativeADView> list) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adView == null) {
                    mFailTimes++;
                } else {
                    list.add(adView);
                }
                // Example with size 3: if two results have completed, mLoadingTimes is 2, so their
                // runnables return early. The third completion makes it 3, and whichever runnable
                // then runs reports the batch.
                if (mLoadingTimes != size) {
                    return;
                }
                mLoadingADs = false;
                // The batch fails only when every request failed. A partial success reports the
                // shorter list, still passing the requested size.
                if (list.size() == 0) {
                    mListener.onLoadFailure(size, new ADError(ADErrorCode.NO_AD, "没有广告"));
                } else {
                    mListener.onLoadSuccess(size, list);
                }
            }
        });
    }

    private String newJsonRequest() {
        YDMobRequestEntity request = new YDMobRequestEntity();
        request.setVersion("1.2");
        request.setC_type(2);
        request.setMid(mAdId);
        // The post-increment sends the current value and then advances it, so the first request in
        // the process uses uid "1".
        request.setUid(String.valueOf(sRequestId++));
        request.setOs("ANDROID");
        request.setMac(ADUtils.getMacAddr());
        request.setOsv(ADUtils.getAndroidVersion());
        request.setNetworktype(IntenetUtils.getNetworkState(mContext));
        request.setUa(ADUtils.getUserAgent(mContext));
        request.setMake(ADUtils.getManufacturer());
        request.setBrand(ADUtils.getDeviceBrand());
        request.setModel(ADUtils.getModel());
        // A tablet is reported as "2" and any other device as "1".
        request.setDevicetype(ADUtils.isTabletDevice(mContext) ? "2" : "1");
        request.setImei(ADUtils.getImei(mContext));
        request.setImsi(ADUtils.getImsi(mContext));
        request.setAndroidid(ADUtils.getAndroidId(mContext));
        request.setWidth(ADUtils.getDisplayWidth(mContext));
        request.setHeight(ADUtils.getDisplayHeight(mContext));
        request.setOrientation(1);
        request.setAppid(mContext.getPackageName());
        request.setAppname(ADUtils.getApplicationName(mContext));
        return JSonConvert.toJson(request);
    }
}
