/*
 * Shows one author's news list in one of three modes, "all", "mark" or "like", chosen by the type
 * argument. newInstance stores the author id and type in the arguments bundle, onCreate copies
 * them into fields, and initPresenter hands them to a NewsListPresenterPerson that does the
 * loading. The type also picks the empty-view text and the stay-duration event action. setAuthorId
 * can switch the author after creation by forwarding it to the presenter.
 */
package com.app.ixmezo.business.news.person;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.base.FragmentConfig;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListFragment;

public class NewsListFragmentPerson extends NewsListFragment {
    private static final String EXTRA_AUTHOR_ID = "extra_author_id";
    private static final String EXTRA_TYPE = "extra_type";

    private String mAuthorId;
    private String mType;

    /**
     * Values go into the arguments bundle rather than the constructor so they survive the system
     * recreating the fragment; onCreate and onConfiguration read them back.
     */
    public static NewsListFragmentPerson newInstance(String authorId, String type) {
        NewsListFragmentPerson fragmentPerson = new NewsListFragmentPerson();
        Bundle args = new Bundle();
        args.putString(EXTRA_AUTHOR_ID, authorId);
        args.putString(EXTRA_TYPE, type);
        fragmentPerson.setArguments(args);
        return fragmentPerson;
    }

    public void setAuthorId(String authorId) {
        mAuthorId = authorId;
        // Before the presenter exists the id is only stored for initPresenter to pick up;
        // afterwards the presenter's setAuthorId also calls start().
        if (mPresenter != null) {
            ((NewsListPresenterPerson) mPresenter).setAuthorId(mAuthorId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuthorId = getArguments().getString(EXTRA_AUTHOR_ID);
        mType = getArguments().getString(EXTRA_TYPE);
    }

    @Override
    protected void onCreateView(View rootView) {
        super.onCreateView(rootView);
        mAdapter.setShowAttention(false);
        mAdapter.setShowRightTime(true);
        // Pull-to-refresh is off, matching the presenter's empty onRefresh, so data arrives only
        // through the first load and load-more.
        setEnableRefresh(false);

        // mType must be non-null, since switching on a null String throws NullPointerException; a
        // type other than these three sets no empty view.
        switch (mType) {
            case "all":
                showEmptyView(R.drawable.nodate_default, "暂无动态");
                break;
            case "mark":
                showEmptyView(R.drawable.nodate_default, "暂无收藏");
                break;
            case "like":
                showEmptyView(R.drawable.nodate_default, "暂无点赞");
                break;
        }
    }

    @Override
    protected NewsListContract.Presenter initPresenter() {
        return new NewsListPresenterPerson(this, mRecyclerView, mAuthorId, mType);
    }

    @Override
    public String getFloatingParentName() {
        return "com.app.ixmezo.fragment.NewsListFragmentPerson";
    }

    @Override
    protected void onConfiguration(FragmentConfig config) {
        super.onConfiguration(config);
        // Reads the arguments directly instead of mType, so this does not depend on onCreate
        // having run; unknown types keep whatever duration settings the base config set.
        String type = getArguments().getString(EXTRA_TYPE);
        switch (type) {
            case "all":
                config.event.durationEnable = true;
                config.event.durationAction = "PERSONPAGE_UPLOAD_LONG";
                break;
            case "mark":
                config.event.durationEnable = true;
                config.event.durationAction = "PERSONPAGE_COLLECTION_LONG";
                break;
            case "like":
                config.event.durationEnable = true;
                config.event.durationAction = "PERSONPAGE_PRAISE_LONG";
                break;
            default:
                break;
        }
    }

    @Override
    public void makeStayEvent(Activity activity, String action, long timeSecond) {
        // Stays of zero seconds are dropped; the event carries the duration and the author id.
        if (timeSecond > 0) {
            EventManagerPm.onEvent(activity, action, "time", timeSecond + "", "authorId", mAuthorId);
        }
    }
}
