/*
 * Shows one tab of the home feed as a news list, handing all loading to NewsListPresenterText and
 * adjusting the adapter and event settings it inherits. The presenter calls back into
 * updateRefreshTextIfAllow to put status text on the parent HomeFragment, and that text appears
 * only while this fragment is the parent's current page.
 */
package com.app.ixmezo.business.news.module.text;

import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.base.FragmentConfig;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.module.news.callback.NewsTab;
import com.app.ixmezo.module.news.fragment.HomeFragment;

public class NewsListFragmentText extends NewsListFragment implements NewsTab {

    @Override
    protected void onCreateView(View rootView) {
        super.onCreateView(rootView);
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
        config.event.durationAction = "DUANZI_PAGE_LONG";
    }

    @Override
    protected NewsListContract.Presenter initPresenter() {
        return new NewsListPresenterText(this, mRecyclerView);
    }

    @Override
    public void setPreview(boolean preview) {
        super.setPreview(preview);
    }

    @Override
    public void manualRefresh(boolean smooth) {
        // Scrolling is skipped on an empty list, because there is no first row to move to.
        if (mAdapter.getItemCount() > 0) {
            if (smooth) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }

        // The pull-to-refresh starts only when the presenter is idle, so a manual tap does not
        // stack a second request on one already in flight.
        if (!mPresenter.isRefreshing()) {
            mSwipeRefreshLayout.autoRefresh();
        }

    }

    public void updateRefreshTextIfAllow(String text) {
        if (updateRefreshIsAllowed()) {
            ((HomeFragment) getParentFragment()).updateRefreshText(text);
        }
    }

    private boolean updateRefreshIsAllowed() {
        // Every check must pass before the cast: the parent exists, is added, and is a
        // HomeFragment. If any check fails, no text is shown.
        if (getParentFragment() != null && getParentFragment().isAdded() && getParentFragment() instanceof HomeFragment) {
            return ((HomeFragment) getParentFragment()).isCurrentPage(this);
        }
        return false;
    }

    @Override
    public String getFloatingParentName() {
        return "com.app.ixmezo.fragment.NewsListFragmentText";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
