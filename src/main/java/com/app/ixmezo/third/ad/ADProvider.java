/*
 * Builds one shared ADScheduler for the news-list feed on first request and returns it on every
 * later call. Each supplier whose ids are configured in SpManager contributes an ad factory and a
 * pool config keyed by its Ad id, and the scheduler is created from both lists. A listener
 * attached to the scheduler logs each ad event. It reports exposure, click and close events and
 * request and response counts through EventManagerPm, mapping sources and pool ids to channel and
 * type strings.
 */
package com.app.ixmezo.third.ad;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADScheduler;
import com.app.ixmezo.ads.ad.feed.ADFactory;
import com.app.ixmezo.ads.ad.feed.ADPool;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.supplier.Source;
import com.app.ixmezo.ads.supplier.gdt.feed.GDTADFactory;
import com.app.ixmezo.ads.supplier.longyun.feed.LongYunAdFactory;
import com.app.ixmezo.ads.supplier.pm.PMADFactory;
import com.app.ixmezo.ads.supplier.toutiao.feed.TouTiaoFactory;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.business.news.dialog.InstallTipDialog;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.Rom;
import com.ixmezo.utils.android.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ADProvider {

    private static ADScheduler mNewsListADScheduler;

    /**
     * Ad ids double as pool ids in ADPool.PoolConfig, and idOf maps a pool id back to its
     * constant.
     */
    public enum Ad {
        GDT("1"), PmImage("2"),PmVideo("3"), ToutiaoImage("4"), ToutiaoVideo("5"), LongYun("6");

        Ad(String id) {
            this.id = id;
        }

        String id;

        public String getId() {
            return id;
        }
    }

    public static ADScheduler getNewsListADScheduler(Context context) {
        // The null check is repeated inside the class lock so that two threads that both saw null
        // do not each build a scheduler. Only the first caller's context reaches the factories.
        if (mNewsListADScheduler == null) {
            synchronized (ADProvider.class) {
                if (mNewsListADScheduler == null) {
                    List<ADFactory> factories = new ArrayList<>();
                    List<ADPool.PoolConfig> poolConfigs = new ArrayList<>();
                    ADPool.ADStatusListener listener = null;

                    // When this check fails, both lists stay empty and no listener is attached. A
                    // scheduler is still created and cached, so the check is not retried on later
                    // calls.
                    if (ApplicationUtils.appInstalledOver(-1L)) {
                        String pmFeedAdId = SpManager.AdPm.getFeedPositionImageId();
                        String pmFeedVideoID = SpManager.AdPm.getFeedVideoPositionId();
                        String gdtFeedAdId = SpManager.AdGdt.getHotFeedPosition();
                        String gdtFeedAppId = SpManager.AdGdt.getHotFeedAppId();
                        String toutiaoTFeedAppId = SpManager.AdToutiao.getFeedAppId();
                        String toutiaoFeedImageId = SpManager.AdToutiao.getFeedPositionIdImage();
                        String toutiaoFeedVideoId = SpManager.AdToutiao.getFeedPositionIdVideo();
                        String longyunFeedImageId = SpManager.AdLongYun.getFeedPositionIdImage();

                        boolean bPm = !CheckUtils.isEmpty(pmFeedAdId);
                        // A supplier is enabled only when every id it needs is non-empty. GDT
                        // needs an app id and a position id, and both Toutiao pools share one app
                        // id with separate image and video positions.
                        boolean bGdt = !CheckUtils.isEmpty(gdtFeedAdId) && !CheckUtils.isEmpty(gdtFeedAppId);
                        boolean bPmVideo = !CheckUtils.isEmpty(pmFeedVideoID);
                        boolean bToutiaoImage = !CheckUtils.isEmpty(toutiaoTFeedAppId) && !CheckUtils.isEmpty(toutiaoFeedImageId);
                        boolean bToutiaoVideo = !CheckUtils.isEmpty(toutiaoTFeedAppId) && !CheckUtils.isEmpty(toutiaoFeedVideoId);
                        boolean bLongyun = !CheckUtils.isEmpty(longyunFeedImageId);

                        // Each enabled supplier adds one factory and one pool config together, so
                        // the two lists keep equal length and matching order, with PM image first
                        // and LongYun last.
                        if (bPm) {
                            ADFactory factory = new PMADFactory(context, pmFeedAdId);
                            factories.add(factory);
                            poolConfigs.add(new ADPool.PoolConfig(Ad.PmImage.getId(),9));
                        }
                        if (bPmVideo) {
                            ADFactory factory = new PMADFactory(context, pmFeedVideoID);
                            factories.add(factory);
                            poolConfigs.add(new ADPool.PoolConfig(Ad.PmVideo.getId(),9));
                        }
                        if (bGdt) {
                            ADFactory factory = new GDTADFactory(context, gdtFeedAppId, gdtFeedAdId);
                            factories.add(factory);
                            poolConfigs.add(new ADPool.PoolConfig(Ad.GDT.getId(),9));
                        }
                        if (bToutiaoImage) {
                            ADFactory factory = new TouTiaoFactory(context, toutiaoTFeedAppId, toutiaoFeedImageId, 640, 320);
                            factories.add(factory);
                            poolConfigs.add(new ADPool.PoolConfig(Ad.ToutiaoImage.getId(),9));
                        }

                        if (bToutiaoVideo) {
                            ADFactory factory = new TouTiaoFactory(context, toutiaoTFeedAppId, toutiaoFeedVideoId, 640, 320);
                            factories.add(factory);
                            poolConfigs.add(new ADPool.PoolConfig(Ad.ToutiaoVideo.getId(),9));
                        }

                        if (bLongyun) {
                            ADFactory factory = new LongYunAdFactory(longyunFeedImageId, context);
                            factories.add(factory);
                            // LongYun is the only pool configured with 10 rather than 9.
                            poolConfigs.add(new ADPool.PoolConfig(Ad.LongYun.getId(),10));
                        }

                        listener = new MyADStatusListener("__AD_FEED");
                    }


                    mNewsListADScheduler = ADScheduler.newInstance(context, factories, poolConfigs);
                    if (listener != null) mNewsListADScheduler.addListener(listener);
                }
            }
        }
        return mNewsListADScheduler;
    }


    /**
     * Shared by every pool of the scheduler. mAdName prefixes the log tags and is given
     * "__AD_FEED" here.
     */
    private static class MyADStatusListener implements ADPool.ADStatusListener {

        private String mAdName;

        public MyADStatusListener(String adName) {
            mAdName = adName;
        }

        @Override
        public void onADExposure(String id, FeedAdView adView) {
            L.d(getAdNameWithType(adView.getFeedData().getSource()),"onADExposure: ");
            // The activity is held weakly and may be gone, in which case null is passed to the
            // event report.
            EventManagerPm.onFeedAdLook(adView.getWeakActivity()==null ? null : adView.getWeakActivity().get(), getEventChannel(adView.getFeedData().getSource()), getEventType(adView.getFeedData()));
        }

        @Override
        public void onADClicked(String id, FeedAdView adView) {
            L.d(getAdNameWithType(adView.getFeedData().getSource()),"onADClicked: ");
            EventManagerPm.onFeedAdClick(adView.getWeakActivity()==null ? null : adView.getWeakActivity().get(), getEventChannel(adView.getFeedData().getSource()), getEventType(adView.getFeedData()));

            if (adView.getFeedData().getClickType() == 1) {//如果是下载类型
                    // The stored day defaults to 0 milliseconds, which is never the current day,
                    // so the first click ever also counts as the first of the day.
                    if((Rom.isEmui() || Rom.isOppo() || Rom.isVivo()) && !TimeUtil.isSameDay(SpUtils.get("lastDownloadAdClick",0L), System.currentTimeMillis())){//部分机型每天首次点击时提示安装
                        // The time is saved before the activity check, so a click whose activity
                        // is gone still uses up that day's tip.
                        SpUtils.put("lastDownloadAdClick", System.currentTimeMillis());
                        FragmentActivity activity = adView.getWeakActivity()==null ? null : adView.getWeakActivity().get();
                        if (activity != null) {
                            InstallTipDialog dialog = InstallTipDialog.newDialog();
                            dialog.show(activity.getSupportFragmentManager(), InstallTipDialog.class.getSimpleName());
                        }
                    }
            }



        }

        @Override
        public void onAdClosed(String id, FeedAdView adView) {
            L.d(getAdNameWithType(adView.getFeedData().getSource()),"onAdClosed: ");
            EventManagerPm.onFeedAdClose(adView.getWeakActivity()==null ? null : adView.getWeakActivity().get(), getEventChannel(adView.getFeedData().getSource()), getEventType(adView.getFeedData()));
        }

        @Override
        public void onLoadSuccess(String id, int count, List<FeedAdView> list) {
            // count is reported as the request size and list.size() as the response size. list
            // must hold at least one view, because the source and ad id come from its first entry.
            onAdRequestResponse(id, count, list.size(), list.get(0).getFeedData());
        }

        @Override
        public void onLoadFailure(String poolId, int request, ADError err, FeedData fd) {
            // A failure is reported as the requested count with a response of zero, using the
            // FeedData passed in for the source and ad id.
            onAdRequestResponse(poolId, request, 0, fd);
        }

        private void onAdRequestResponse(String poolId, int request, int response, FeedData fd) {
            L.d(getAdNameWithType(fd.getSource()),"onAdRequestResponse: " + poolId + "/" + request + "/" + response);
            // Request reports always use the application context, and their type comes from the
            // pool id, not from the FeedData's show type.
            EventManagerPm.onFeedAdRequest(MyApplication.getContext(), request, response, getEventChannel(fd.getSource()), fd.getAdId(), getEventType(poolId));
        }

        /**
         * For example, mAdName "__AD_FEED" with Source.TT gives "__AD_FEED_TOUTIAO". A source
         * outside the four cases yields an empty tag.
         */
        private String getAdNameWithType(Source source) {
            switch (source) {
                case PM:
                    return mAdName + "_PM";
                case TT:
                    return mAdName + "_TOUTIAO";
                case GDT:
                    return mAdName + "_GDT";
                case LY:
                    return mAdName + "_LONGYUN";
                default:
                    return "";
            }
        }

        private String getEventChannel(Source source) {
            return ApplicationUtils.getEventChannel(source);
        }

        private String getEventType(FeedData fd) {
//          1:image, 2:video


            switch (fd.getShowType()) {
                case 1:
                    return "1";
                case 2:
                    return "2";
                default:
                    return "0";
            }
        }

        private String getEventType(String poolId) {
            // poolId must equal one of the Ad ids, because idOf returns null otherwise and
            // switching on a null enum throws NullPointerException.
            switch (idOf(poolId)) {
                case PmImage:
                    return "1";
                case PmVideo:
                    return "2";
                case ToutiaoImage:
                    return "1";
                case ToutiaoVideo:
                    return "2";
                case LongYun:
                case GDT:
                default:
                    return "0";
            }
        }

        private Ad idOf(String id) {
            for (Ad ad : Ad.values()) {
                if (ad.getId().equals(id)) {
                    return ad;
                }
            }
            return null;
        }
    }
}
