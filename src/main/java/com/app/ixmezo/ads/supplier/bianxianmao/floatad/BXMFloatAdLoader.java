/*
 * Fetches one floating ad for a fixed position id over HTTP, parses the JSON body with Gson into a
 * BXMFloatRequestEntity and wraps its return value in a BXMNativeADView. Every outcome of load is
 * posted to the main looper, and each first calls onAdRequestResponse with step 1 and result 1 or
 * 0 before the final callback. Transport failures go to onFailure with NETWORK_ERROR, while bad
 * status codes, unreadable bodies, malformed JSON and unsuccessful responses go to onNoAD with
 * SERVER_DATA_ERROR.
 */
package com.app.ixmezo.ads.supplier.bianxianmao.floatad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADErrorCode;
import com.app.ixmezo.ads.ad.floatad.FloatAdCallback;
import com.app.ixmezo.ads.ad.floatad.FloatAdLoader;
import com.app.ixmezo.ads.tool.entity.BXMFloatEntity;
import com.app.ixmezo.ads.tool.entity.BXMFloatRequestEntity;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.utils.ADUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BXMFloatAdLoader implements FloatAdLoader {

    private Context mContext;

    private String mPositionId;

    /**
     * Bound to the main looper so results reach callers on the UI thread, whatever thread runs the
     * network callback.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    public BXMFloatAdLoader(Context context, String positionId) {
        mContext = context;
        mPositionId = positionId;
    }

    /**
     * Synchronous path that reuses already fetched data: it reports success on the caller's thread
     * and, unlike load, never calls onAdRequestResponse.
     */
    public void loadFromData(BXMFloatEntity bxmFloatEntity,final FloatAdCallback callback) {
        BXMNativeADView bxmNativeADView = new BXMNativeADView(mContext, bxmFloatEntity);
        callback.onSuccess(bxmNativeADView);
    }

    @Override
    public void load(final FloatAdCallback callback) {
        String imei = ADUtils.getImei(mContext);
        String url = "http://2b.tandehao.com/adMaterialApi/getAdMaterial?adPositionId="
                + mPositionId;
        // The IMEI parameter is added only when non-empty; for example, position "p1" with no IMEI
        // gives a URL ending in adPositionId=p1.
        if (!TextUtils.isEmpty(imei)) {
            url += ("&imei=" + imei);
        }
        NetClient.get(mContext, url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Step 1 with result 0 marks the failed request before the error callback.
                        callback.onAdRequestResponse(1, 0);
                        callback.onFailure(new ADError(ADErrorCode.NETWORK_ERROR, "网络异常"));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // Only status 200 is parsed; any other code, such as 404, ends in onNoAD with that
                // code in the message.
                if (code == 200) {
                    String string;
                    try {
                        // Reading the body can throw; that case is reported as no ad and returns
                        // early, so parsing never sees an unset string.
                        string = response.body().string();
                    } catch (IOException e) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAdRequestResponse(1, 0);
                                callback.onNoAD(new ADError(ADErrorCode.SERVER_DATA_ERROR, "服务端数据错误: 不能获取数据内容"));
                            }
                        });
                        return;
                    }
                    Gson gson = new Gson();
                    BXMFloatRequestEntity responseEntity;
                    try {
                        responseEntity = gson.fromJson(string, BXMFloatRequestEntity.class);
                        // Gson returns null for an empty body, so a null entity is handled like an
                        // unsuccessful response.
                        if(responseEntity != null && responseEntity.isSuccessed()) {
                            BXMFloatEntity bxmFloatEntity = responseEntity.getReturnValue();
                            // The view is built before posting, so the runnable captures a final
                            // reference.
                            final BXMNativeADView bxmNativeADView = new BXMNativeADView(mContext, bxmFloatEntity);
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Success order: onAdRequestResponse(1, 1), then onSuccess
                                    // with the wrapped view.
                                    callback.onAdRequestResponse(1, 1);
                                    callback.onSuccess(bxmNativeADView);
                                }
                            });
                        } else {
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onAdRequestResponse(1, 0);
                                    callback.onNoAD(new ADError(ADErrorCode.SERVER_DATA_ERROR,
                                            "服务端数据错误: 数据异常"));
                                }
                            });
                        }
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON throws JsonSyntaxException, which is reported as no ad
                        // rather than as a network failure.
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onAdRequestResponse(1, 0);
                                callback.onNoAD(new ADError(ADErrorCode.SERVER_DATA_ERROR,
                                        "服务端数据错误: Json数据解析错误"));
                            }
                        });
                    }
                } else {
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAdRequestResponse(1, 0);
                            callback.onNoAD(new ADError(ADErrorCode.SERVER_DATA_ERROR,
                                    "服务端数据错误，返回码：" + code));
                        }
                    });
                }
            }
        });
    }
}
