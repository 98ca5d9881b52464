/*
 * Hot-feed tab of the news list. It sets the shared list adapter's display flags, records duration
 * events under the "HOME_LONG" action and builds NewsListPresenterHot as its presenter. A manual
 * refresh scrolls to the top and starts the swipe layout's refresh unless a request is already in
 * flight. Refresh text goes to the parent HomeFragment only while this tab is that parent's
 * current page.
 */
package com.app.ixmezo.business.news.module.hot;

import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.base.FragmentConfig;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.module.news.callback.NewsTab;
import com.app.ixmezo.module.news.fragment.HomeFragment;

public class NewsListFragmentHot extends NewsListFragment implements NewsTab {


    public static NewsListFragmentHot newInstance() {
        return new NewsListFragmentHot();
    }

    @Override
    protected void onCreateView(View rootView) {
        super.onCreateView(rootView);
        // Runs after super.onCreateView so mAdapter already exists. These flags hide the attention
        // and time fields and show the creation time and the negative option.
        mAdapter.setShowAttention(false);
        mAdapter.setShowCreateTime(true);
        mAdapter.setShowNegative(true);
        mAdapter.setShowTime(false);
        mAdapter.setAttentionBackground(R.color.transparent);
    }

    @Override
    protected void onConfiguration(FragmentConfig config) {
        super.onConfiguration(config);
        config.event.durationEnable = true;
        config.event.durationAction = "HOME_LONG";
    }

    @Override
    protected NewsListContract.Presenter initPresenter() {
        return new NewsListPresenterHot(this, mRecyclerView);
    }

    @Override
    public void setPreview(boolean preview) {
        super.setPreview(preview);
    }

    @Override
    public void manualRefresh(boolean smooth) {
        // Scrolling is skipped when the adapter is empty, because there is no position 0 to scroll
        // to.
        if (mAdapter.getItemCount() > 0) {
            if (smooth) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }
        // Skipped while the presenter reports a request in flight, so repeated taps do not start a
        // second, overlapping load.
        if (!mPresenter.isRefreshing()) {
            mSwipeRefreshLayout.autoRefresh();
        }
    }

    public void updateRefreshTextIfAllow(String str) {
        if (updateRefreshIsAllowed()) {
            ((HomeFragment) getParentFragment()).updateRefreshText(str);
        }
    }

    private boolean updateRefreshIsAllowed() {
        // True only when a parent exists, is added, is a HomeFragment and reports this fragment as
        // its current page. If any check fails, the result is false.
        return getParentFragment() != null
                && getParentFragment().isAdded()
                && getParentFragment() instanceof HomeFragment
                ? ((HomeFragment)getParentFragment()).isCurrentPage(this) : false;
    }

    @Override
    public String getFloatingParentName() {
        return "com.app.ixmezo.fragment.NewsListFragmentHot";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
