/*
 * Requests reward videos from the ad SDK and reports the results through a RewardVideoAdListener.
 * The constructor initializes the shared SDK via TouTiaoSdkHolder and creates one native loader,
 * which every later load reuses. The public load reads the reward name, reward amount and user id
 * from the options map and forwards them to the private load. The private load packs the options
 * as a JSON media extra and sends the request. On success it wires the interaction and download
 * listeners, then hands the listener a one-element list holding a TouTiaoNativeRewardVideoAdView.
 */
package com.app.ixmezo.ads.supplier.toutiao.rewardvideo;

import android.content.Context;
import android.widget.Toast;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoAdListener;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoAdView;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoLoader;
import com.app.ixmezo.ads.supplier.toutiao.ToastTTAppDownloadListener;
import com.app.ixmezo.ads.supplier.toutiao.TouTiaoSdkHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TouTiaoRewardVideoLoader implements RewardVideoLoader {
    private static final int REQUEST_NUM = 2;
    private final Context mContext;
    private String mAppId;
    private String mPositionId;
    private TTAdNative mTTAdNative;

    public TouTiaoRewardVideoLoader(String appId, String positionId, Context context) {
        mAppId = appId;
        mPositionId = positionId;
        mContext = context;
        TTAdManager ttAdManager = TouTiaoSdkHolder.getInstanceAndInit(mContext, mAppId);
        mTTAdNative = ttAdManager.createAdNative(mContext);
    }

    /**
     * size is sent as the ad count and is echoed back unchanged in onLoadSuccess and
     * onLoadFailure, so the listener can match each response to its request.
     */
    private void load(final int size, Map<String, String> customArgs, final String rewardName, final int rewardAmount, final String userId, final RewardVideoAdListener adListener) {
        Gson mGson = new Gson();
        // Gson serializes the whole map, so a request from the public load also carries
        // rewardAmount, rewardName and userId in this extra, next to any other options.
        final String extras = mGson.toJson(customArgs);
        // orientation 1: vertical
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mPositionId).setSupportDeepLink(true).setAdCount(size).setImageAcceptedSize(1080, 1920).setRewardName(rewardName).setRewardAmount(rewardAmount).setUserID(userId).setOrientation(1).setMediaExtra(extras).build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (adListener != null) {
                    adListener.onLoadFailure(size, new ADError(code, message));
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (adListener != null) {
                            adListener.onADExposure();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        if (adListener != null) {
                            adListener.onADClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (adListener != null) {
                            adListener.onADClosed();
                        }
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        // Video errors appear only as a short toast on the constructor context and
                        // are not passed to the listener.
                        Toast.makeText(mContext, "video error", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s) {
                        // The three SDK values are forwarded unchanged and in the same order.
                        if (adListener != null) {
                            adListener.onRewardVerify(b, i, s);
                        }
                    }
                });
                // Download progress is reported by toasts on the application context, not through
                // the listener.
                ttRewardVideoAd.setDownloadListener(new ToastTTAppDownloadListener(mContext.getApplicationContext()));
                if (adListener != null) {
                    // Only the single ad delivered to this callback is wrapped, even when size
                    // asked for more than one.
                    List<RewardVideoAdView> adViews = new ArrayList<>();
                    adViews.add(new TouTiaoNativeRewardVideoAdView(ttRewardVideoAd));
                    adListener.onLoadSuccess(size, adViews);
                }
            }
        });
    }

    @Override
    public void load(RewardVideoAdListener adListener, Map<String, String> options) {
        // Integer.parseInt throws NumberFormatException when rewardAmount is missing or is not a
        // whole number, for example null or "ten", and then no request is sent.
        int rewardAmount = Integer.parseInt(options.get("rewardAmount"));
        String rewardName = options.get("rewardName");
        String userId = options.get("userId");
        this.load(2, options, rewardName, rewardAmount, userId, adListener);
    }

    @Override
    public void destroy() {

    }
}
