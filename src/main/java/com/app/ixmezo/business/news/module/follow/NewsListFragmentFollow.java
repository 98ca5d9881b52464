/*
 * Shows the follow feed inside a HomeFragment parent; the list and its loading are handled by the
 * NewsListPresenterFollow created in initPresenter. The presenter calls back into the update
 * methods here to push refresh text, red-dot state and empty state to the parent. Each of those
 * calls first checks that the parent exists, is added and is a HomeFragment, so nothing happens
 * when the fragment is hosted elsewhere.
 */
package com.app.ixmezo.business.news.module.follow;

import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.base.FragmentConfig;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListFragment;
import com.app.ixmezo.module.news.callback.NewsTab;
import com.app.ixmezo.module.news.fragment.HomeFragment;

public class NewsListFragmentFollow extends NewsListFragment implements NewsTab {

    public static NewsListFragmentFollow newInstance() {
        return new NewsListFragmentFollow();
    }

    @Override
    protected void onCreateView(View rootView) {
        // The super call runs first so that mAdapter exists. The item attention and time display
        // are then turned off, and the empty view is prepared with the follow_no_one text.
        super.onCreateView(rootView);
        mAdapter.setShowAttention(false);
        mAdapter.setShowTime(false);
        showEmptyView(0, mContext.getString(R.string.follow_no_one));
    }

    @Override
    protected void onConfiguration(FragmentConfig config) {
        super.onConfiguration(config);
        // Enables duration tracking for this page, reported under the ATTENTION_PAGE_LONG action.
        config.event.durationEnable = true;
        config.event.durationAction = "ATTENTION_PAGE_LONG";
    }

    @Override
    protected NewsListContract.Presenter initPresenter() {
        return new NewsListPresenterFollow(this, mRecyclerView);
    }

    @Override
    public void setPreview(boolean isPreview) {
        super.setPreview(isPreview);
    }

    @Override
    public void manualRefresh(boolean autoScrollToTopToPullRefresh) {
        if (mAdapter.getItemCount() > 0) {
            if (autoScrollToTopToPullRefresh) {
                mRecyclerView.smoothScrollToPosition(0);
            } else {
                mRecyclerView.scrollToPosition(0);
            }
        }
        if (!mPresenter.isRefreshing()) {
            mSwipeRefreshLayout.autoRefresh();
        }
    }

    public void updateRefreshTextIfAllow(String text) {
        // Text reaches the parent only while this page is the parent's current page.
        if (updateRefreshIsAllowed()) {
            ((HomeFragment) getParentFragment()).updateRefreshText(text);
        }
    }

    private boolean updateRefreshIsAllowed() {
        return getParentFragment() != null
                && getParentFragment().isAdded()
                && getParentFragment() instanceof HomeFragment
                && ((HomeFragment) getParentFragment()).isCurrentPage(this);
    }

    @Override
    public String getFloatingParentName() {
        return "com.app.ixmezo.fragment.NewsListFragmentFollow";
    }

    /**
     * Forwards the presenter's red-dot flag to the parent's follow tab indicator.
     */
    public void updateHomeFragmentRed(boolean bShow) {
        if (getParentFragment() != null && getParentFragment().isAdded() && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).updateFollowRedVisibility(bShow);
        }
    }

    public void updateHomeFragmentEmpty(boolean empty) {
        // Records the empty state on the parent first, then refreshes the parent's empty-page
        // animation, which relies on that state.
        if (getParentFragment() != null && getParentFragment().isAdded() && getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).setFollowPageEmpty(empty);
            ((HomeFragment) getParentFragment()).updateFollowPageEmptyAnimation();
        }
    }
}
