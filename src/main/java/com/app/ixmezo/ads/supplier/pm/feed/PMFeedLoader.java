/*
 * Requests feed ads from the PM ad endpoint, parses the JSON reply with Gson, and turns each ad
 * entry into a PMFeedData wrapped in a PMFeedView. Every outcome, whether a network error, a bad
 * status, unreadable or unparsable data, no ads or success, is posted through a shared main-looper
 * Handler. The FeedAdListener is therefore always called on the UI thread, together with the count
 * that was requested. The loader also registers itself as each view's close listener and forwards
 * closes to the same FeedAdListener.
 */
package com.app.ixmezo.ads.supplier.pm.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.OnADClosedListener;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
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

public class PMFeedLoader implements IAdLoader, OnADClosedListener {

    private static final String AD_API_URL = "https://ad-api.adhost.example/P4/adUnite/getAdList";

    private final String mAdId;
    private final Context mContext;
    private final FeedAdListener mListener;
    /**
     * Passed unchanged to NetClient.postJson with every request.
     */
    private final int mFetchDelay;

    /**
     * Static, so every loader shares it; it is bound to the main looper, so posted runnables run
     * on the UI thread.
     */
    public static final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public PMFeedLoader(Context context, String adId, FeedAdListener FeedAdListener, int fetchDelay) {
        // Keeps the application context rather than the caller's, since the request callback may
        // run after the caller is gone.
        this.mContext = context.getApplicationContext();
        this.mAdId = adId;
        this.mListener = FeedAdListener;
        this.mFetchDelay = fetchDelay;
    }

    @Override
    public void loadAD() {
        loadADS(1);
    }

    @Override
    public void loadMultiADs(int size) {
        loadADS(size);
    }

    private void loadADS(final int requestCount) {
        // requestCount goes into the request body and is also handed back to the listener, so
        // loadAD and loadMultiADs results can be told apart.
        NetClient.postJson(mContext, AD_API_URL, Params.newADJsonRequest(mContext, mAdId, requestCount), mFetchDelay, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onLoadFailure(requestCount, new ADError(ADErrorCode.NETWORK_ERROR, "网络异常"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // Any status other than 200, including other 2xx codes, is reported as a server
                // data error without reading the body.
                if (code != 200) {
                    onLoadFailure(requestCount, new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误，返回码：" + code));
                    return;
                }
                String json;
                try {
                    json = response.body().string();
                } catch (IOException e) {
                    onLoadFailure(requestCount, new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误: 不能获取数据内容"));
                    return;
                }
                Gson gson = new Gson();
                List<FeedAdView> nativeADViews = null;
                try {
                    PMMobResponseEntity pmResponse = gson.fromJson(json, PMMobResponseEntity.class);
                    // ret 0 and 2 both may carry ads
                    if (pmResponse != null
                            && (pmResponse.getRet() == 0 || pmResponse.getRet() == 2)
                            && pmResponse.getAdInfo() != null) {
                        nativeADViews = new ArrayList<>();
                        // Each entry becomes its own view; an empty adInfo list leaves the list
                        // empty, which falls to the no-ad branch below.
                        for (PMMobResponseEntity.AdInfo adInfo : pmResponse.getAdInfo()) {
                            FeedAdView adView = new PMFeedView(mContext, mListener, new PMFeedData(adInfo, mAdId));
                            adView.setOnADClosedListener(PMFeedLoader.this);
                            nativeADViews.add(adView);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    onLoadFailure(requestCount, new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误: Json数据解析错误"));
                    return;
                }
                // A null list (null response, ret other than 0 or 2, or no adInfo) and an empty
                // list are both reported as NO_AD.
                if (nativeADViews != null && !nativeADViews.isEmpty()) {
                    onLoadSuccess(nativeADViews, requestCount);
                } else {
                    onLoadFailure(requestCount, new ADError(ADErrorCode.NO_AD, "没有广告"));
                }
            }
        });
    }

    private void onLoadSuccess(final List<FeedAdView> FeedAdView, final int request) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onLoadSuccess(request, FeedAdView);
            }
        });
    }

    private void onLoadFailure(final int request, final ADError error) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Failures carry a PMFeedData built from null, so its click and show types are 0
                // and only the ad id is set.
                mListener.onLoadFailure(request, error, new PMFeedData(null, mAdId));
            }
        });
    }

    @Override
    public void onClosed(NativeADView mobADView) {
        // The cast holds for views created in loadADS, which are PMFeedViews registered with this
        // loader.
        mListener.onADClosed((FeedAdView) mobADView);
    }
}
