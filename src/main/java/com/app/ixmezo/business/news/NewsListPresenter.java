/*
 * Base presenter for a news list screen, left to subclasses for the actual loading through
 * onFirstLoad, onRefresh and onLoadMore. It passes the view's lifecycle calls to an
 * AutoPlayHelper, which drives video auto-play, and to an ImageFocusStatisticTool, which tracks
 * the focused image item in preview mode. After loading, subclasses use setData, filterBlockItem,
 * arrangeAd and getThirdAdList to fill the adapter. Between resume and pause it is registered with
 * the news list ad scheduler, so a closed ad is removed from the adapter in onAdClosed. mPreview
 * and mPlayIndex are set from outside and read later by resume and statisticFocusImage.
 */
package com.app.ixmezo.business.news;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.feed.ADPool;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.adapter.NewsListAdapter;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.PlayableView;
import com.app.ixmezo.business.news.autoplay.image.holder.ImageHolderFeed;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeed;
import com.app.ixmezo.module.news.callback.OnAutoPlayViewDetachedListener;
import com.app.ixmezo.module.news.helper.ImageFocusStatisticTool;
import com.app.ixmezo.third.ad.ADProvider;
import com.app.ixmezo.third.ad.ThirdFeedAd;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.callback.UserProvider;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻列表页面Presenter基类
 * <p>
 * 1. 新闻列表的视频自动播放处理（预览模式、普通模式）
 * 2. 预览模式的图片聚焦脉冲统计
 * 3. 分发新闻列表View中生命周期的回调
 * 4. 自动播放View回收后的资源清理
 * 5. 新闻列表数据展示代码的复用
 */

public abstract class NewsListPresenter implements NewsListContract.Presenter,
        OnAutoPlayViewDetachedListener, ADPool.ADStatusListener {

    private RecyclerView mRecyclerView; // 新闻列表
    /**
     * Pending position to play, consumed by the next visible resume and then set to -1; it starts
     * at 0, so the first visible resume takes that branch instead of calling
     * mAutoPlayHelper.resume().
     */
    private int mPlayIndex; // 当前播放位置
    /**
     * Starts false and is handed to AutoPlayHelper.newInstance, so the helper begins in normal
     * mode until setPreview is called.
     */
    private boolean mPreview = false; // 当前播放模式
    /**
     * Set by subclasses; loadMore reads it to refuse paging while a refresh runs.
     */
    protected boolean mIsRefreshing = false; // 是否正在刷新

    protected NewsListContract.View mView; // 列表容器
    protected AutoPlayHelper mAutoPlayHelper; // 自动播放帮助类
    private final ImageFocusStatisticTool mFocusStatisticTool; // 预览模式的图片聚焦脉冲统计工具

    /**
     * mAutoPlayListener is a field initializer, so it is already built when the constructor body
     * passes it to the helper; mAutoPlayHelper is still null while setPresenter runs.
     */
    public NewsListPresenter(NewsListContract.View view, RecyclerView listView) {
        mView = view;
        mRecyclerView = listView;
        mView.setPresenter(this);
        mAutoPlayHelper = AutoPlayHelper.newInstance(mRecyclerView, mPreview);
        mAutoPlayHelper.setAutoPlayListener(mAutoPlayListener);
        mFocusStatisticTool = new ImageFocusStatisticTool(mView.getAttachedActivity());
    }

    @Override
    public void start() {
        onFirstLoad();
    }

    /**
     * The scheduler listener is added even when hidden, matching its removal in pause.
     */
    @Override
    public void resume(boolean hidden) {
        if (!hidden) {
            statisticFocusImage();
            // In preview mode the pending position is played directly; in normal mode it is only
            // discarded, and the helper is not resumed on that call.
            if (mPlayIndex >= 0) {
                if (mAutoPlayHelper.isPreview()) {
                    mAutoPlayHelper.autoPlay(mPlayIndex);
                }
                mPlayIndex = -1;
            } else {
                mAutoPlayHelper.resume();
            }
        }
        ADProvider.getNewsListADScheduler(MyApplication.getContext()).addListener(this);
    }



    @Override
    public void pause() {
        mAutoPlayHelper.pause();
        mFocusStatisticTool.cancelFocus();
        ADProvider.getNewsListADScheduler(MyApplication.getContext()).removeListener(this);
    }

    /**
     * The helper is resumed whenever the list is shown, but focus timing restarts only if the
     * screen is also resumed.
     */
    @Override
    public void onHiddenChanged(boolean hidden, boolean resumed) {
        if (hidden) {
            mAutoPlayHelper.pause();
        } else {
            mAutoPlayHelper.resume();
        }
        if (hidden) {
            mFocusStatisticTool.cancelFocus();
        } else if (resumed) {
            statisticFocusImage();
        }
    }

    @Override
    public void destroy() {
        mAutoPlayHelper.resetAllEndVideo();
    }

    @Override
    public boolean getPreview() {
        return mPreview;
    }

    /**
     * Recomputing focus here means that leaving preview mode cancels any running focus, because
     * statisticFocusImage then finds no index.
     */
    @Override
    public void setPreview(boolean preview) {
        mPreview = preview;
        if (mAutoPlayHelper != null) {
            mAutoPlayHelper.setPreview(mPreview);
            mAutoPlayHelper.notifyPreviewStateChanged();
        }
        statisticFocusImage();
    }

    @Override
    public void setPlayIndex(int playIndex) {
        mPlayIndex = playIndex;
    }

    @Override
    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void loadMore() {
        // A load-more request made during a refresh is closed at once without calling onLoadMore.
        if (mIsRefreshing) {
            mView.finishLoadMore();
        } else {
            onLoadMore();
        }
    }

    @Override
    public void startAutoPlay() {
        mAutoPlayHelper.autoPlay(-1);
    }

    /**
     * Example: in preview mode findImageOnFocus returns 3, the view at position 3 must hold an
     * ImageHolderFeed, its tagged item becomes the focus and 3 is returned; outside preview the
     * result is -1 and focus is cancelled.
     */
    @Override
    public int statisticFocusImage() {
        int index = -1;
        if (mPreview) {
            index = ApplicationUtils.findImageOnFocus(mRecyclerView);
        }
        if (index != -1) {
            RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
            View child = lm.findViewByPosition(index);
            ImageHolderFeed holder = (ImageHolderFeed) mRecyclerView.getChildViewHolder(child);
            mFocusStatisticTool.switchFocus((NewsObj.Item) holder.getTag());
        } else {
            mFocusStatisticTool.cancelFocus();
        }
        return index;
    }

    /**
     * Only plays longer than one second are logged, in whole seconds: 2500 ms is sent as "2".
     */
    private void makePreviewEvent(NewsObj.Item data, long playTime, String playMode) {
        if (playTime > 1000) {
            EventManagerPm.onEvent(mView.getContext(), data, playMode, "video_long",
                    data.getVideoLong(), "time", (playTime / 1000) + "");
        }
    }

    /**
     * A finished video's shared state, looked up by item id, is reset so the item shows its idle
     * view when it is bound again.
     */
    @Override
    public void onAutoPlayViewDetached(PlayableView view) {
        if (view.isPlaying()) {
            mAutoPlayHelper.stopAutoPlay(view);
        }
        if (view instanceof VideoHolderFeed) {
            VideoHolderFeed holder = (VideoHolderFeed) view;
            VideoState state = AutoPlayHelper.getPlayState(holder.getData().getId());
            if (state != null && state.isEnd) {
                state.reset();
                holder.getWidget().showIdleView();
            }
        }
    }

    /**
     * Focus is cancelled only when the detached image holds the item that is currently focused;
     * other detached images leave it running.
     */
    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        if (holder instanceof ImageHolderFeed) {
            NewsObj.Item data = (NewsObj.Item) ((ImageHolderFeed) holder).getTag();
            if (mFocusStatisticTool.isOnFocus(data)) {
                mFocusStatisticTool.cancelFocus();
            }
        }
    }

    private final AutoPlayHelper.AutoPlayListener mAutoPlayListener = new AutoPlayHelper.AutoPlayListener() {
        @Override
        public void onAutoPlayStarted(PlayableView view) {

        }

        @Override
        public void onAutoPlayStopped(PlayableView view) {

        }
    };

    @Override
    public void onPause(){
        mAutoPlayHelper.onPause();
    }

    @Override
    public void onResume(){
        mAutoPlayHelper.onResume();
    }

    @Override
    public AutoPlayHelper getAutoPlayHelper() {
        return mAutoPlayHelper;
    }

    protected abstract void onFirstLoad();

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    /**
     * A null or empty item list returns early, leaving the footer and adapter untouched; "up" or
     * any other type appends.
     */
    protected void setData(List<NewsObj.Item> items, List<NewsObj.Ad> ads, List<ThirdFeedAd> thirdAds, String refreshType) {
        if (items == null || items.size() == 0) return;
        NewsListAdapter adapter = mView.getAdapter();
        mView.removeFooterView();
        // "down" and "new" replace the list, anything else appends
        if ("down".equals(refreshType) || "new".equals(refreshType)) {
            adapter.setData(items, ads, thirdAds);
        } else {
            adapter.addData(items, ads, thirdAds);
        }
    }

    /**
     * Blocked authors are matched through each item's author id.
     */
    protected void filterBlockItem(List<NewsObj.Item> list) {
        ApplicationUtils.filterBlockUser(list, new UserProvider<NewsObj.Item>() {
            @Override
            public String getAuthorId(NewsObj.Item obj) {
                return obj.getAuthorId();
            }
        });
    }

    /**
     * Plans which ad pool serves each slot by keeping a count per ad kind; empty pools are asked
     * to load first, and then the count is read. Example: PmImage count 1, GDT count 2 and three
     * PmImage slots: the first slot leaves PmImage at 0, and the next two are switched to GDT
     * (source 4), leaving GDT at 0.
     */
    protected void arrangeAd(List<NewsObj.OtherAd> adInfoList) {
        if (!CheckUtils.isEmpty(adInfoList)) {
            Map<ADProvider.Ad, Integer> adPoolSizeMap = new HashMap<>();
            for (ADProvider.Ad ad : ADProvider.Ad.values()) {
                loadAdIfIsEmpty(ad);
                adPoolSizeMap.put(ad, getAdPoolContentSize(ad));
            }
            for (NewsObj.OtherAd adInfo : adInfoList) {
                ADProvider.Ad ad = getAdEnum(adInfo);
                if (ad != null) {
                    // Every enum value was put in the map above, so this lookup is never null.
                    int spareAdCount = adPoolSizeMap.get(ad);
                    if (spareAdCount <= 0 && (ad == ADProvider.Ad.PmImage || ad == ADProvider.Ad.PmVideo) && adPoolSizeMap.get(ADProvider.Ad.GDT) > 0) {
                        ad = ADProvider.Ad.GDT;
                        adInfo.setSource(4);
                    }
                    // Counts are decremented without a floor, so slots of other kinds can drive
                    // them below zero.
                    adPoolSizeMap.put(ad, adPoolSizeMap.get(ad) - 1);
                }
            }
        }
    }

    /**
     * A kind with no registered pool counts as zero.
     */
    private int getAdPoolContentSize(ADProvider.Ad ad) {
        ADPool adPool = ADProvider.getNewsListADScheduler(MyApplication.getContext()).getAdPool(ad.getId());
        return adPool == null ? 0 : adPool.getCurrentAdCount();
    }

    private void loadAdIfIsEmpty(ADProvider.Ad ad) {
        ADPool adPool = ADProvider.getNewsListADScheduler(MyApplication.getContext()).getAdPool(ad.getId());
        if (adPool != null && adPool.getCurrentAdCount() == 0) {
            adPool.loadAds();
        }
    }

    /**
     * Returns null for empty input or when no slot maps to a known ad kind; otherwise slots whose
     * pool gives no ad are skipped, so the list may be empty. Sources changed by arrangeAd are
     * read here through getAdEnum, so its GDT fallback takes effect only when it ran on the same
     * list first. Each ad is stamped with the current time and its slot position.
     */
    protected List<ThirdFeedAd> getThirdAdList(List<NewsObj.OtherAd> adInfoList) {
        if (CheckUtils.isEmpty(adInfoList)) return null;
        List<ThirdFeedAd> adList = null;
        for (NewsObj.OtherAd adInfo : adInfoList) {
            ADProvider.Ad ad = getAdEnum(adInfo);
            if (ad != null) {
                if (adList == null) {
                    adList = new ArrayList<>();
                }
                FeedAdView feedAdView = ADProvider.getNewsListADScheduler(MyApplication.getContext()).obtainAd(ad.getId());
                if (feedAdView != null) {
                    adList.add(new ThirdFeedAd(feedAdView, System.currentTimeMillis(), adInfo.getPosition()));
                }
            }
        }
        return adList;
    }

    /**
     * Sources 1 and 5 also need type 1 (image) or 2 (video); any other source or type gives null
     * and the slot is ignored.
     */
    private ADProvider.Ad getAdEnum(NewsObj.OtherAd adInfo) {
        ADProvider.Ad ad = null;
        if (adInfo.getSource() == 1) {// pm
            if (adInfo.getType() == 1) {
                ad = ADProvider.Ad.PmImage;
            } else if (adInfo.getType() == 2) {
                ad = ADProvider.Ad.PmVideo;
            }
        } else if (adInfo.getSource() == 4) {// gdt
            ad = ADProvider.Ad.GDT;
        } else if (adInfo.getSource() == 5) {// toutiao
            if (adInfo.getType() == 1) {
                ad = ADProvider.Ad.ToutiaoImage;
            } else if (adInfo.getType() == 2) {
                ad = ADProvider.Ad.ToutiaoVideo;
            }
        } else if (adInfo.getSource() == 8) {// longyun
            ad = ADProvider.Ad.LongYun;
        }
        return ad;
    }

    @Override
    public void onADExposure(String adPoolName, FeedAdView ad) {
    }


    @Override
    public void onADClicked(String adPoolName, FeedAdView ad) {
    }

    /**
     * The adapter position adds the header count to the data index: with one header, an ad at data
     * index 4 is reported as removed at position 5.
     */
    @Override
    public void onAdClosed(String adPoolName, FeedAdView ad) {
        int position = getAdPosition(ad);
        if (position != -1) {
            mView.getAdapter().getData().remove(position);
            mView.getAdapter().notifyItemRemoved(mView.getAdapter().getHeaderLayoutCount() + position);
        }
    }

    @Override
    public void onLoadSuccess(String adPoolName, int index, List<FeedAdView> ads) {

    }

    @Override
    public void onLoadFailure(String adPoolName, int request, ADError error, FeedData ad) {

    }

    /**
     * Matches by reference on the wrapped ad object, returning -1 when there is no adapter, no
     * data or no match.
     */
    private int getAdPosition(FeedAdView ad) {
        if (mView.getAdapter() != null) {
            List<Object> list = mView.getAdapter().getData();
            if (!CheckUtils.isEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    Object obj = list.get(i);
                    if (obj instanceof ThirdFeedAd) {
                        if (((ThirdFeedAd) obj).getAdObj() == ad) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

}
