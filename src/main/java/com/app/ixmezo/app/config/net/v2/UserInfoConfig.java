/*
 * Fetches the user-info response from the server and spreads its auto-play, splash, detail, feed
 * and fixed-position ad settings into SpManager preferences, then keeps the response through
 * setConfig. Other code reads the response through the shared instance; for example,
 * MyLifeCallback takes the splash interval from it. When the response carries an enabled timed
 * reward-video ad, one RewardVideoAdTask per wait time is added to the application's schedule
 * executor, at most once per process through a static flag. Both the failure path and the response
 * path end in notifyRefreshDone, so the refresh is reported finished either way.
 */
package com.app.ixmezo.app.config.net.v2;

import android.content.Context;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.lifecallback.RewardVideoAdTask;
import com.app.ixmezo.bean.im.UserInfoObjIm;
import com.app.ixmezo.bean.im.ad.DetailPageAdConfigObj;
import com.app.ixmezo.bean.im.ad.FeedPageAdConfigObj;
import com.app.ixmezo.bean.im.ad.FixPageAdConfigObj;
import com.app.ixmezo.bean.im.ad.SplashPageAdConfigObj;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.constant.AdConstant;
import com.app.ixmezo.net.neptunecallback.UserInfoCallback;

import java.util.List;

public class UserInfoConfig extends BaseNetConfig<UserInfoObjIm> {
    /**
     * Single shared instance; callers read the last stored response through instance.getConfig().
     */
    public static final UserInfoConfig instance = new UserInfoConfig();

    @Override
    protected boolean isValidData(UserInfoObjIm before, final UserInfoObjIm after) {
        // Accepts new data only when it is non-null and a different object from the current one;
        // equal content in a new object still counts as new.
        return before != after && after != null;
    }

    @Override
    protected void request(final Context context) {
        // The request is made with the application context; the context parameter is not used.
        NetManager.getUserInfo(MyApplication.getContext(), new UserInfoCallback() {
            @Override
            public void onFailure(String url, int statusCode) {
                // A failed request leaves the stored config and preferences as they were but still
                // ends the refresh.
                notifyRefreshDone();
            }

            @Override
            public void onResponse(String url, UserInfoObjIm response, int statusCode) {
                if (response != null) {
                    // -1 means no auto-play choice has been stored yet.
                    int autoPlay = SpManager.getWifiAutoPlay(-1);
                    // The server value is adopted only the first time; once 1 or 0 is stored,
                    // later responses never overwrite it. Example: with nothing stored and
                    // autoPlay 1 from the server, 1 is saved and sWifiAutoPlayEnable becomes true,
                    // and a later response with 0 changes nothing.
                    if (autoPlay == -1) {
                        boolean autoPlayOpen = (response.getAutoPlay() == 1) ? true : false;
                        SpManager.setWifiAutoPlay(autoPlayOpen ? 1 : 0);
                        AutoPlayHelper.sWifiAutoPlayEnable = autoPlayOpen;
                    }

                    SplashPageAdConfigObj splashPageAd = response.getScreenPageAd();
                    // All three splash flags are cleared first, so at most one source ends up
                    // enabled, and a missing or unknown splash config leaves splash off for every
                    // source.
                    SpManager.AdPm.setShowSplashAd(false);
                    SpManager.AdGdt.setShowSplashAd(false);
                    SpManager.AdToutiao.setShowSplashAd(false);
                    if (splashPageAd != null) {
                        // Source 1 stores only a position id in AdPm; sources 4 and 5 also store
                        // an app id.
                        switch (splashPageAd.getSource()) {
                            case 1:
                                SpManager.AdPm.setShowSplashAd(splashPageAd.getShow() == 1);
                                SpManager.AdPm.setSplashPositionId(splashPageAd.getAdId());
                                break;

                            case 4:
                                SpManager.AdGdt.setShowSplashAd(splashPageAd.getShow() == 1);
                                SpManager.AdGdt.setSplashAppId(splashPageAd.getAppId());
                                SpManager.AdGdt.setSplashPositionId(splashPageAd.getAdId());
                                break;

                            case 5:
                                SpManager.AdToutiao.setShowSplashAd(splashPageAd.getShow() == 1);
                                SpManager.AdToutiao.setSplashAppId(splashPageAd.getAppId());
                                SpManager.AdToutiao.setSplashPositionId(splashPageAd.getAdId());
                                break;

                            default:
                                break;
                        }
                    }

                    DetailPageAdConfigObj detailPageAd = response.getDetailPageAd();
                    // A missing detail config turns detail ads off rather than keeping the old
                    // value.
                    if (detailPageAd != null) {
                        SpManager.AdDetail.setShowDetailAd(detailPageAd.getShow() == 1);
                    } else {
                        SpManager.AdDetail.setShowDetailAd(false);
                    }

                    List<FeedPageAdConfigObj> feedPageAd = response.getFeedPageAd();
                    // Unlike splash, feed settings are not reset first, so a source absent from
                    // this list keeps the ids stored by an earlier response.
                    if (feedPageAd != null) {
                        for (FeedPageAdConfigObj adObj : feedPageAd) {
                            switch (adObj.getSource()) {
                                case 1:
                                    // If the nested id object is null, the previously stored image
                                    // and video ids stay.
                                    if (adObj.getPmAdId() != null) {
                                        SpManager.AdPm.setFeedImagePositionId(adObj.getPmAdId().getImage());
                                        SpManager.AdPm.setFeedVideoPositionId(adObj.getPmAdId().getVideo());
                                    }
                                    break;

                                case 4:
                                    SpManager.AdGdt.setHotFeedAppId(adObj.getAppId());
                                    SpManager.AdGdt.setHotFeedPosition(adObj.getAdId());
                                    break;
                                case 5:
                                    SpManager.AdToutiao.setFeedAppId(adObj.getAppId());
                                    if (adObj.getAdIds() != null) {
                                        SpManager.AdToutiao.setFeedPositionIdImage(adObj.getAdIds().getImage());
                                        SpManager.AdToutiao.setFeedPositionIdVideo(adObj.getAdIds().getVideo());
                                    }
                                    break;
                                case 6:
                                    // Source 6 also writes the app key from AdConstant along with
                                    // the feed ids and style.
                                    SpManager.ADMTG.setAppKey(AdConstant.MTG_APP_KEY);
                                    SpManager.ADMTG.setFeedAppId(adObj.getAppId());
                                    SpManager.ADMTG.setFeedPositionId(adObj.getAdId());
                                    SpManager.ADMTG.setFeedStyle(adObj.getStyle());
                                    break;
                                case 8:
                                    // Source 8 stores only the image position id; source values
                                    // not listed here are ignored.
                                    if (adObj.getAdIds() != null) {
                                        SpManager.AdLongYun.setFeedPositionIdImage(adObj.getAdIds().getImage());
                                    }
                            }
                        }
                    }
                    List<FixPageAdConfigObj> fixPageAd = response.getFixPageAd();
                    if (fixPageAd != null) {
                        for (FixPageAdConfigObj adObj : fixPageAd) {
                            // Only source 1 is handled for fixed positions.
                            switch (adObj.getSource()) {
                                case 1:
                                    SpManager.AdPm.setFixedPositionId(adObj.getAdId());
                                    break;
                            }
                        }
                    }

                    boolean showRewardVideoAd = false;
                    // The static flag blocks rescheduling on later refreshes, so reward tasks are
                    // set up at most once per process even though user info may be fetched many
                    // times.
                    if (!sRewardTaskAdded && response.getRewardedVideoAd() != null && response.getRewardedVideoAd().getTimedAd() != null && response.getRewardedVideoAd().getTimedAd().getShow() == 1) {
                        showRewardVideoAd = true;
                    }
                    if (showRewardVideoAd) {
                        sRewardTaskAdded = true;
                        List<Integer> times = response.getRewardedVideoAd().getTimedAd().getWaitTime();
                        int type = response.getRewardedVideoAd().getTimedAd().getType();
                        int money = response.getRewardedVideoAd().getTimedAd().getGodCoin();
                        String appId = response.getRewardedVideoAd().getAppId();
                        String adId = response.getRewardedVideoAd().getAdId();
                        int source = response.getRewardedVideoAd().getSource();
                        RewardVideoAdTask task;
                        // Each wait time is multiplied by 1000 into the task's millisecond trigger
                        // time. For example, wait times 60 and 300 give two tasks due after 60000
                        // ms and 300000 ms of accumulated foreground time. All the tasks share the
                        // same type, coin amount, app id, ad id and source.
                        for (int time : times) {
                            task = RewardVideoAdTask.newInstance(type, money, time * 1000, appId, adId, source);
                            MyApplication.getInstance().getLifeCallback().getScheduleExecutor().addTask(task);
                        }
                    }
                }
                // Also runs for a null response, which then passes null to setConfig.
                setConfig(response);
                notifyRefreshDone();
            }

        });
    }

    /**
     * Process-wide guard shared by every response callback; nothing in this class resets it.
     */
    private static boolean sRewardTaskAdded;
}
