/*
 * Turns the inherited news list into a search result screen. onCreateView replaces the list footer
 * with a CommonFooter that has loading, no-more and error states. It then moves the RecyclerView
 * out of the SwipeRefreshLayout into that layout's parent and posts the fragment on the EventBus.
 * Search calls are forwarded to NewsListPresenterSearch, which fills the inherited adapter and
 * switches the footer through getFooterView. A separate page built from one inflated holder shows
 * hot keywords and search history, filled by updateHotView and updateHistoryView.
 */
package com.app.ixmezo.business.search.result.feed;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.ViewHolder;
import com.app.ixmezo.bean.news.KeyWordObj;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.business.search.SearchFragment;
import com.app.ixmezo.business.search.result.SpacesItemDecoration;
import com.app.ixmezo.business.search.result.user.SearchHistoryAdapter;
import com.app.ixmezo.business.search.result.user.SearchHotAdapter;
import com.app.ixmezo.widget.recyclerviewfooter.CommonFooter;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsListFragmentSearch extends NewsListFragment implements SearchFragment {

    /**
     * Assigned in initPresenter; typed as the search presenter so its search-only methods need no
     * cast.
     */
    private NewsListPresenterSearch mPresenter;
    private ViewHolder mHistoryHolder;//历史纪录的holder
    private CommonFooter mFooterView;

    @Override
    protected void onCreateView(View rootView) {
        super.onCreateView(rootView);
        TextView noDataView = (TextView) mBaseFunctionView.getEmptyView().findViewById(R.id.tvEmpty);
        noDataView.setText(R.string.no_data_find);

        // Inflated once without attaching; showHotAndHistoryView hands its root to
        // mBaseFunctionView, and the update methods reuse its child views.
        mHistoryHolder = new ViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.view_search_hisotry, mBaseFunctionView, false));

        // Swaps the inherited footer for the search footer; the presenter reads it through
        // getFooterView on every response.
        initFooterView(mRecyclerView);
        mAdapter.removeFooterView(mAdapterFooterView);
        mAdapter.addFooterView(mFooterView);

        showNormalView();
        // Detaches the RecyclerView from the swipe layout, removes that layout from its parent and
        // appends the list there, so pull-to-refresh no longer wraps the results.
        mSwipeRefreshLayout.removeView(mRecyclerView);
        ViewGroup vg = (ViewGroup) mSwipeRefreshLayout.getParent();
        vg.removeView(mSwipeRefreshLayout);
        vg.addView(mRecyclerView);
        // Posts this fragment instance on the default EventBus for any subscriber of its type.
        EventBus.getDefault().post(this);
    }

    @Override
    protected NewsListContract.Presenter initPresenter() {
        // The presenter's constructor casts this view back to NewsListFragmentSearch.
        mPresenter = new NewsListPresenterSearch(this, mRecyclerView);
        return mPresenter;
    }

    @Override
    public String getFloatingParentName() {
        return getClass().getName();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void search(String keyWords) {
        mPresenter.search(keyWords);
    }

    @Override
    public String getCurrentSearch() {
        return mPresenter.getCurrentSearch();
    }

    @Override
    public void clearData() {
        mPresenter.clearData();
    }

    /**
     * 显示热搜和历史搜索
     */
    @Override
    public void showHotAndHistoryView() {
        mBaseFunctionView.showPageView(mHistoryHolder.getConvertView());
    }

    @Override
    public void showSearchLoadingView() {
        showLoadingView();
    }

    /**
     * 更新热搜的view
     */
    @Override
    public void updateHotView(List<KeyWordObj> hotList, final OnHotItemClickListener onHotItemClickListener) {
        // When CheckUtils reports the list empty, both the title and the grid are hidden.
        // Otherwise the adapter, the two-column grid and the 16 by 18 dp spacing are set up only
        // on the first non-empty call, so decorations are not stacked. Later calls replace the
        // list and listener and redraw.
        RecyclerView rvHot = mHistoryHolder.getView(R.id.rvHot);
        View tvHotSearch = mHistoryHolder.getView(R.id.tvHotSearch);
        if (CheckUtils.isEmpty(hotList)) {
            rvHot.setVisibility(View.GONE);
            tvHotSearch.setVisibility(View.GONE);
        } else {
            rvHot.setVisibility(View.VISIBLE);
            tvHotSearch.setVisibility(View.VISIBLE);
            if (rvHot.getAdapter() == null) {
                // Vertical scrolling is turned off so the grid does not scroll on its own inside
                // the page.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rvHot.setLayoutManager(layoutManager);
                rvHot.addItemDecoration(new SpacesItemDecoration(ViewUtils.dip2px(mContext, 16), ViewUtils.dip2px(mContext, 18)));
                rvHot.setAdapter(new SearchHotAdapter(mContext));
            }
            SearchHotAdapter adapter = (SearchHotAdapter) rvHot.getAdapter();
            adapter.setList(hotList);
            adapter.setOnItemClickListener(onHotItemClickListener);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateHistoryView(List<String> historyList, final OnHistoryItemClickListener onItemClickListener) {
        // Same flow as updateHotView with 16 by 16 dp spacing; an empty list hides the title row
        // and the grid.
        RecyclerView rvHistory = mHistoryHolder.getView(R.id.rvHistory);
        View ivCloseHistory = mHistoryHolder.getView(R.id.ivCloseHistory);
        View vgSearchHistoryTitle = mHistoryHolder.getView(R.id.vgSearchHistoryTitle);
        if (CheckUtils.isEmpty(historyList)) {
            vgSearchHistoryTitle.setVisibility(View.GONE);
            rvHistory.setVisibility(View.GONE);
        } else {
            vgSearchHistoryTitle.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);
            if (rvHistory.getAdapter() == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rvHistory.setLayoutManager(layoutManager);
                rvHistory.addItemDecoration(new SpacesItemDecoration(ViewUtils.dip2px(mContext, 16), ViewUtils.dip2px(mContext, 16)));
                rvHistory.setAdapter(new SearchHistoryAdapter(mContext));
            }
            SearchHistoryAdapter adapter = (SearchHistoryAdapter) rvHistory.getAdapter();
            adapter.setList(historyList);
            adapter.setOnItemClickListener(onItemClickListener);
            adapter.notifyDataSetChanged();
            // Set again on each non-empty update, so the close icon calls the latest listener; a
            // null listener makes the tap do nothing.
            ivCloseHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onHistoryClearListener(v);
                    }
                }
            });
        }
    }

    @Override
    protected void onFailureReload() {
        // Does nothing before any search or after clearData, since getCurrentSearch then returns
        // null.
        if (!TextUtils.isEmpty(mPresenter.getCurrentSearch())) {
            showLoadingView();
            clearData();
            showSearchLoadingView();
            search(mPresenter.getCurrentSearch());
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView();
    }

    /**
     * The three state views are inflated with the footer as layout parent but not attached, then
     * passed to CommonFooter's setters; the presenter picks among them with showLoadingView,
     * showNoMoreDataView and showErrorView.
     */
    private void initFooterView(RecyclerView parent) {
        mFooterView = new CommonFooter(mContext);
        View noMoreDataFooter = LayoutInflater.from(mContext).inflate(R.layout.footer_no_more, mFooterView, false);
        View loadingFooter = LayoutInflater.from(mContext).inflate(R.layout.footer_loading, mFooterView, false);
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.footer_error, mFooterView, false);
        mFooterView.setLoadingView(loadingFooter);
        mFooterView.setNoMoreDateView(noMoreDataFooter);
        mFooterView.setErrorView(errorView);
        mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Tapping the error footer retries the next page with the current SearchState, keeping its
        // cursor; after clearData the state is null and the tap is ignored.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.getSearchState() != null) {
                    mFooterView.showLoadingView();
                    mPresenter.appendSearch(mPresenter.getSearchState());
                }
            }
        });
        mFooterView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Read by the presenter to switch the footer's state.
     */
    public CommonFooter getFooterView() {
        return mFooterView;
    }


}
