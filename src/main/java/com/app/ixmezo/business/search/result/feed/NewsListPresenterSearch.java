/*
 * Runs keyword searches for the news list and pages through results with a cursor the server
 * returns as sortIndex. search makes a fresh SearchState current at cursor "0", and appendSearch
 * fetches the next page for an existing state; both go through executeSearch. Each response clears
 * the isRequesting flag of its own state but changes the view only if that state is still current,
 * so replies to a replaced or cleared search are dropped.
 */
package com.app.ixmezo.business.search.result.feed;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.bean.news.SearchResultObj;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListPresenter;
import com.app.ixmezo.business.search.result.SearchState;
import com.app.ixmezo.net.neptunecallback.SearchCallback;
import com.ixmezo.utils.CheckUtils;

import java.util.List;

public class NewsListPresenterSearch extends NewsListPresenter {
    /**
     * Cleared when a request starts or a current response arrives, and set only after a non-empty
     * page that is not the last.
     */
    private boolean mAutoLoadMoreEnable;
    /**
     * The current search; null before the first search and after clearData.
     */
    private SearchState mSearchState;
    private NewsListFragmentSearch mView;

    public NewsListPresenterSearch(NewsListContract.View view, RecyclerView recyclerView) {
        super(view, recyclerView);
        mView = (NewsListFragmentSearch) view;
        mAutoPlayHelper.setGifAutoPlayEnable(false);
    }

    /**
     * Results load only through search, so the base first load and refresh do nothing.
     */
    @Override
    protected void onFirstLoad() {
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void onLoadMore() {
        // Skips load-more while a request is in flight, after the last page, after a failure or
        // empty page, or with no search.
        if (mAutoLoadMoreEnable && mSearchState != null && !mSearchState.isRequesting && !mSearchState.isBottom) {
            mView.getFooterView().showLoadingView();
            appendSearch(mSearchState);
        }
    }

    public void search(String keyWords) {
        final SearchState searchState = new SearchState();
        searchState.isBottom = false;
        searchState.isRequesting = true;
        searchState.keyWord = keyWords;
        searchState.sortIndex = "0";
        searchState.isAppendSearch = false;
        // Replacing the current state makes any reply still pending for the old one be ignored.
        mSearchState = searchState;
        mAutoLoadMoreEnable = false;
        executeSearch(searchState, false);
    }

    public String getCurrentSearch() {
        return mSearchState == null ? null : mSearchState.keyWord;
    }

    public void clearData() {
        // Nulling the state also drops any response still in flight.
        mView.getAdapter().getData().clear();
        mView.getAdapter().notifyDataSetChanged();
        mSearchState = null;
    }

    public void appendSearch(SearchState searchState) {
        searchState.isRequesting = true;
        mAutoLoadMoreEnable = false;
        executeSearch(searchState, true);
    }

    private void executeSearch(final SearchState searchState, final boolean isAppendSearch) {
        NetManager.search(mView.getContext(), "item", searchState.keyWord, searchState.sortIndex, new SearchCallback() {
            @Override
            public void onResponse(String url, SearchResultObj response, int statusCode) {
                searchState.isRequesting = false;
                if (searchState == mSearchState) {
                    mAutoLoadMoreEnable = false;
                    // Only result "0" counts as success; any other value goes to handleFailure.
                    if ("0".equals(response.result)) {
                        List<NewsObj.Item> list = response.item;
                        // The end is reached when the flag is 1.
                        searchState.isBottom = response.isBottom == 1;
                        // The returned cursor is what the next appendSearch sends.
                        searchState.sortIndex = response.sortIndex;
                        if (CheckUtils.isEmpty(list)) {
                            // An empty first page shows the empty view; an empty appended page
                            // keeps the loaded items and only marks the footer as finished.
                            if (!isAppendSearch) {
                                mView.showEmptyView();
                            }
                            mView.getFooterView().showNoMoreDataView();
                        } else {
                            mView.showNewsNormalView();
                            if (searchState.isBottom) {
                                mView.getFooterView().showNoMoreDataView();
                            } else {
                                mAutoLoadMoreEnable = true;
                                mView.getFooterView().showLoadingView();
                            }
                            mView.getAdapter().addData(list);
                            if (!isAppendSearch) {
                                // Posted to this thread's looper so autoplay and focus statistics
                                // run after the current message, once the new items are in the
                                // adapter.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startAutoPlay();
                                        statisticFocusImage();
                                    }
                                });
                            }
                        }
                    } else {
                        handleFailure();
                    }
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                searchState.isRequesting = false;
                if (searchState == mSearchState) {
                    handleFailure();
                }
            }

            // A failed first page shows the failure view; a failed appended page keeps the items
            // and shows the error footer, whose tap calls appendSearch again.
            private void handleFailure() {
                mAutoLoadMoreEnable = false;
                if (!isAppendSearch) {
                    mView.showNewsFailureView();
                }
                mView.getFooterView().showErrorView();
            }
        });
    }

    public SearchState getSearchState() {
        return mSearchState;
    }
}
