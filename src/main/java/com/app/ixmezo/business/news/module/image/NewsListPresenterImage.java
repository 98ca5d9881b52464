/*
 * Loads the image category of the news feed for the first load, pull-down refresh and load-more,
 * and sends the id of the last item on screen with each request. Responses take the same success
 * path as the hot feed: block filtering, ad arrangement, setData, then the header and footer
 * update. The inherited mIsRefreshing flag guards each request. Nothing is cached, so a failure
 * with an empty list shows the failure view directly.
 */
package com.app.ixmezo.business.news.module.image;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListPresenter;
import com.app.ixmezo.net.neptunecallback.NewsListCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.ixmezo.utils.CheckUtils;

import java.util.List;

public class NewsListPresenterImage extends NewsListPresenter {

    public NewsListPresenterImage(NewsListContract.View view, RecyclerView recyclerView) {
        super(view, recyclerView);
    }

    @Override
    protected void onFirstLoad() {
        loadNewsList("new");
    }

    @Override
    protected void onRefresh() {
        mView.scrollToPosition(0, false);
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

    private String getLastId() {
        // Returns the id of the last adapter entry only when that entry is a NewsObj.Item. An
        // empty list, or a last entry of another type, gives "0".
        List<Object> newsObjs =  mView.getAdapter().getData();
        return (!CheckUtils.isEmpty(newsObjs) && newsObjs.get(newsObjs.size() - 1) instanceof NewsObj.Item) ?
                ((NewsObj.Item)newsObjs.get(newsObjs.size() - 1)).getItemId() : "0";
    }

    private void loadNewsList(final String action) {
        // Requests are never queued. A call made while one is outstanding returns at once.
        if (!mIsRefreshing) {
            mIsRefreshing = true;
            // Read before sending, so it reflects the list as it stands now. The same id is sent
            // for "new", "down" and "up".
            String lastId = getLastId();
            ApplicationUtils.logFeedRequest("NewsListPresenterImage", action, lastId);
            NetManager.getFetchNewClassify(mView.getContext(), action, "image", lastId, new NewsListCallback() {
                @Override
                public void onResponse(String url, NewsObj response, int statusCode) {
                    ApplicationUtils.logFeedResponse("NewsListPresenterImage", action, response);
                    // Cleared before the response is handled, so the next refresh or load-more can
                    // start.
                    mIsRefreshing = false;
                    if (action.equals("new"))
                        mView.showNewsNormalView();
                    // Any result other than "0" only ends both indicators and leaves the data
                    // untouched.
                    if ("0".equals(response.getResult())) {
                        filterBlockItem(response.getItem());
                        arrangeAd(response.getOtherAds());
                        setData(response.getItem(), response.getAds(), getThirdAdList(response.getOtherAds()), action);
                        updateHeaderAndFooter(response, action);
                        if (!CheckUtils.isEmpty(response.getItem())
                                && !"up".equals(action)) {
                            // Auto-play and focus-image statistics are deferred until after this
                            // callback. Load-more pages and empty pages skip them.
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
                    ApplicationUtils.logFeedFailure("NewsListPresenterImage", action, statusCode);
                    mIsRefreshing = false;
                    // There is no local fallback here. An empty list switches straight to the
                    // failure view and ends both indicators.
                    if (CheckUtils.isEmpty(mView.getAdapter().getData())) {
                        mView.showNewsFailureView();
                        updateRefreshTextIfAllow(mView.getContext().getString(R.string.network_error2));
                        mView.finishRefresh();
                        mView.finishLoadMore();
                    } else {
                        // Visible items are kept. Refresh failures show the error text, and
                        // load-more failures end loading and show the footer.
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

    private void updateHeaderAndFooter(NewsObj newsObj, String action) {
        if ("down".equals(action)
                || "new".equals(action)) {
            // An empty refresh shows the wait text and a non-empty one returns to the top. On
            // load-more, an empty page sets the footer text and loading ends in both cases.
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

    private void updateRefreshTextIfAllow(String str) {
        // Only a NewsListFragmentImage view forwards the text to its parent. Other views ignore
        // it.
        if (mView instanceof NewsListFragmentImage) {
            ((NewsListFragmentImage)mView).updateRefreshTextIfAllow(str);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
