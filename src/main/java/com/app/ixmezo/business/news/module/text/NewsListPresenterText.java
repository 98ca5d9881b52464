/*
 * Loads and pages this tab's list through NetManager, passing the category, an action of "new",
 * "down" or "up", and the id of the last row already shown. The inherited mIsRefreshing flag lets
 * only one request run at a time: loadNewsList sets it and both callbacks clear it, so a trigger
 * that arrives mid-request is dropped. Responses pass through block filtering, ad arrangement and
 * setData, and updateHeaderAndFooter then settles the refresh header or the load-more footer.
 */
package com.app.ixmezo.business.news.module.text;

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

public class NewsListPresenterText extends NewsListPresenter {

    public NewsListPresenterText(NewsListContract.View view, RecyclerView recyclerView) {
        super(view, recyclerView);
    }

    @Override
    protected void onFirstLoad() {
        loadNewsList("new");
    }

    @Override
    protected void onRefresh() {
        mView.scrollToPosition(0, false);
        // The down-refresh event is logged only when a load will actually start, while the scroll
        // to the top above happens either way.
        if (!mIsRefreshing) {
            EventManagerPm.onHomeDownRefreshEvent(mView.getContext());
        }
        loadNewsList("down");
    }

    @Override
    protected void onLoadMore() {
        if (!mIsRefreshing) {
            EventManagerPm.onHomeUpRefreshEvent(mView.getContext());
        }
        loadNewsList("up");
    }

    @SuppressWarnings("unchecked")
    private String getLastId() {
        // Rows ending in an item with id "57" give "57". An empty list, or one whose last row is
        // another type, gives "0".
        List<Object> newsObjs = mView.getAdapter().getData();
        return (!CheckUtils.isEmpty(newsObjs) && newsObjs.get(newsObjs.size() - 1) instanceof NewsObj.Item)
                ? ((NewsObj.Item) newsObjs.get(newsObjs.size() - 1)).getItemId() : "0";
    }

    /**
     * 刷新新闻列表
     */
    private void loadNewsList(final String action) {
        if (!mIsRefreshing) {
            // Set before the request, so any later call is ignored until onResponse or onFailure
            // resets the flag.
            mIsRefreshing = true;
            String lastId = getLastId();
            ApplicationUtils.logFeedRequest("NewsListPresenterText", action, lastId);
            NetManager.getFetchNewClassify(mView.getContext(), action, "duanzi", lastId, new NewsListCallback() {

                @Override
                public void onResponse(String url, NewsObj response, int statusCode) {
                    ApplicationUtils.logFeedResponse("NewsListPresenterText", action, response);
                    // Cleared first, so later loads are not blocked whichever branch runs below.
                    mIsRefreshing = false;
                    // Only the first load switches the page to the normal list view.
                    if (action.equals("new")) {
                        mView.showNewsNormalView();
                    }

                    // A result other than "0" only stops both indicators and leaves the list data
                    // untouched.
                    if ("0".equals(response.getResult())) {
                        filterBlockItem(response.getItem());
                        arrangeAd(response.getOtherAds());
                        setData(response.getItem(), response.getAds(), getThirdAdList(response.getOtherAds()), action);
                        updateHeaderAndFooter(response, action);
                        if (!CheckUtils.isEmpty(response.getItem()) && !"up".equals(action)) {
                            // Autoplay and focus-image statistics are posted to a later turn of
                            // this thread's looper, so they run after this callback finishes. They
                            // run only for non-empty "new" or "down" results.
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
                    ApplicationUtils.logFeedFailure("NewsListPresenterText", action, statusCode);
                    mIsRefreshing = false;

                    // With no data on screen, the whole page switches to the failure view. With
                    // data kept, only the indicator for this action stops, and an "up" failure
                    // shows the footer again.
                    if (CheckUtils.isEmpty(mView.getAdapter().getData())) {
                        updateRefreshTextIfAllow(mView.getContext().getString(R.string.network_error2));
                        mView.showNewsFailureView();
                        mView.finishRefresh();
                        mView.finishLoadMore();
                    } else if ("down".equals(action) || "new".equals(action)) {
                        updateRefreshTextIfAllow(mView.getContext().getString(R.string.network_error2));
                        mView.finishRefresh();
                    } else if ("up".equals(action)) {
                        mView.finishLoadMore();
                        mView.showFooterView(null, true);
                    }
                }
            });
        }
    }

    private void updateHeaderAndFooter(NewsObj newsObj, String action) {
        if ("down".equals(action) || "new".equals(action)) {
            mView.finishRefresh();
            // A "down" response with zero items leaves the list in place and shows the no-data
            // text, while any items scroll the list back to the top.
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

    private void updateRefreshTextIfAllow(String text) {
        if (mView instanceof NewsListFragmentText) {
            ((NewsListFragmentText) mView).updateRefreshTextIfAllow(text);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
