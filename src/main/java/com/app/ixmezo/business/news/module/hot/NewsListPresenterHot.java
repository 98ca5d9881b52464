/*
 * Loads the hot news feed for the first load ("new"), pull-down refresh ("down") and load-more
 * ("up"). Each successful response is block-filtered, its ads are arranged, and it goes through
 * the shared setData before the header and footer are updated. The inherited mIsRefreshing flag
 * allows one request at a time and is cleared in both callbacks. Successful pages are cached on a
 * one-thread executor, and when a request fails with nothing on screen the cache is read back
 * there and posted to the main thread. On start it also adds top views from the float-view config
 * once that config is ready.
 */
package com.app.ixmezo.business.news.module.hot;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.FloatViewConfig;
import com.app.ixmezo.bean.config.TopViewObj;
import com.app.ixmezo.bean.custom.FloatViewObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListPresenter;
import com.app.ixmezo.db.NewsDao2;
import com.app.ixmezo.net.neptunecallback.NewsListCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewsListPresenterHot extends NewsListPresenter {

    /**
     * One thread, so cache writes from saveLocal and the cache read after a failure run one at a
     * time, in the order they were submitted.
     */
    private ExecutorService dbExecutor = Executors.newFixedThreadPool(1);

    public NewsListPresenterHot(NewsListContract.View view, RecyclerView recyclerView) {
        super(view, recyclerView);
    }

    @Override
    public void start() {
        super.start();
        // Top views are added only when the config reports ready and its top-view list is
        // non-empty. A config failure is ignored.
        loadTopView();
    }

    private void loadTopView() {
        FloatViewConfig.instance.getConfigSafely(mView.getContext(), new BaseNetConfig.ConfigCallback() {
            @Override
            public void getConfigReady() {
                List<TopViewObj> topViews = FloatViewConfig.instance.getConfig().getTopViews();
                if (!CheckUtils.isEmpty(topViews)) {
                    mView.addTopViews(topViews);
                }
            }

            @Override
            public void getConfigFail() {

            }
        });
    }

    @Override
    protected void onFirstLoad() {
        loadNewsList("new");
    }

    @Override
    protected void onRefresh() {
        // The list jumps to the top before the reload, so the refreshed items are in view.
        mView.scrollToPosition(0, false);
        // The event is logged only when a request will really start. While one is in flight,
        // loadNewsList below returns without doing anything.
        if (!mIsRefreshing)
            EventManagerPm.onHomeDownRefreshEvent(mView.getContext());
        loadNewsList("down");
    }

    @Override
    protected void onLoadMore() {
        if (!mIsRefreshing)
            EventManagerPm.onHomeUpRefreshEvent(mView.getContext());
        loadNewsList("up");
    }

    private void loadNewsList(final String action) {
        // A call made while a request is outstanding is dropped, not queued. For example, a
        // load-more fired during a pull-down refresh does nothing.
        if (!mIsRefreshing) {
            mIsRefreshing = true;
            ApplicationUtils.logFeedRequest("NewsListPresenterHot", action);
            NetManager.getFetchNewItems(mView.getContext(), action, new NewsListCallback() {
                @Override
                public void onResponse(String url, NewsObj response, int statusCode) {
                    ApplicationUtils.logFeedResponse("NewsListPresenterHot", action, response);
                    // Cleared first, in both callbacks, so a later refresh or load-more is allowed
                    // whatever the outcome.
                    mIsRefreshing = false;
                    LogUtil.pm("NewsListPresenterHot loadNewsList action=" + action);
                    if (action.equals("new"))
                        mView.showNewsNormalView();
                    // Only a result of "0" counts as success. Any other result just ends both
                    // indicators and leaves the list as it was.
                    if ("0".equals(response.getResult())) {
                        // Filtering and ad arrangement run before setData, so the adapter and the
                        // cache both get the filtered item list.
                        filterBlockItem(response.getItem());
                        arrangeAd(response.getOtherAds());
                        setData(response.getItem(), response.getAds(), getThirdAdList(response.getOtherAds()), action);
                        saveLocal(response.getItem());
                        updateHeaderAndFooter(response, action);
                        if (!CheckUtils.isEmpty(response.getItem())
                                && !"up".equals(action)) {
                            // Posted so auto-play and focus-image statistics run after this
                            // callback has handed the new data to the view. They are skipped for
                            // load-more and for empty pages.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    startAutoPlay();
                                    statisticFocusImage();
                                }
                            });
                        }
                    } else {
                        mView.finishRefresh();
                        mView.finishLoadMore();
                    }
                }

                @Override
                public void onFailure(String url, int statusCode) {
                    ApplicationUtils.logFeedFailure("NewsListPresenterHot", action, statusCode);
                    mIsRefreshing = false;
                    // The adapter is empty, so the error text is shown and both indicators end
                    // before the cache is read.
                    if (CheckUtils.isEmpty(mView.getAdapter().getData())) {
                        updateRefreshTextIfAllow(mView.getContext().getString(R.string.network_error2));
                        mView.finishRefresh();
                        mView.finishLoadMore();
                        // Nothing shown yet: fall back to the locally cached items
                        dbExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                final List<NewsObj.Item> list = NewsDao2.getInstance().queryAll();
                                // setData and the view calls must run on the main thread, so the
                                // query result is passed back through the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setData(list, null, null, action);
                                        // The failure view appears only if the cache gave nothing
                                        // to show.
                                        if (mView.getAdapter().getItemCount() == 0) {
                                            mView.showNewsFailureView();
                                        } else {
                                            mView.showNewsNormalView();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Items are already visible, so the list is kept. A refresh failure shows
                        // the error text, and a load-more failure ends loading and shows the
                        // footer.
                        if ("down".equals(action)
                                || "new".equals(action)) {
                            updateRefreshTextIfAllow(mView.getContext().getString(R.string.network_error2));
                            mView.finishRefresh();
                        } else if ("up".equals(action)) {
                            mView.finishLoadMore();
                            mView.showFooterView(null, true);
                        }
                    }
                }
            });
        }
    }

    private void saveLocal(final List<NewsObj.Item>data) {
        dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<NewsObj.Item> dataInsert = data;
                if (!CheckUtils.isEmpty(data)) {
                    // At most the first 60 items are cached. For example, a 75-item page stores
                    // items 0 to 59.
                    if (data.size() > 60) {
                        dataInsert = new ArrayList<>();
                        for (int i=0; i<60; i++) {
                            dataInsert.add(data.get(i));
                        }
                    }
                    NewsDao2.getInstance().smartInsert(dataInsert);
                }
            }
        });
    }

    /**
     * On a refresh, an empty page shows the wait text and a non-empty one jumps to the top. On
     * load-more, an empty page sets the footer text, and loading ends either way.
     */
    private void updateHeaderAndFooter(NewsObj newsObj, String action) {
        if ("down".equals(action)
                || "new".equals(action)) {
            mView.finishRefresh();
            if (newsObj.getItemCount() == 0) {
                updateRefreshTextIfAllow(mView.getContext().getString(R.string.no_data_wait_a_sec));
            } else {
                mView.scrollToPosition(0, false);
            }
        } else if ("up".equals(action)) {
            if (newsObj.getItemCount() == 0) {
                mView.setSwipeFooterView(mView.getContext().getString(R.string.no_data_wait_a_sec));
            }
            mView.finishLoadMore();
        }
    }

    /**
     * Refresh text reaches the parent only when the view is a NewsListFragmentHot. For any other
     * view the text is dropped.
     */
    private void updateRefreshTextIfAllow(String str) {
        if (mView instanceof NewsListFragmentHot) {
            ((NewsListFragmentHot)mView).updateRefreshTextIfAllow(str);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
