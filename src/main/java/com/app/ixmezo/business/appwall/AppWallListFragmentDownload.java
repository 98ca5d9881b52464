/*
 * Shows download tasks from MidongAppWallLoader in a RecyclerView inside a SmartRefreshLayout,
 * switching between the base fragment's loading, normal and failure views. Every load goes through
 * requestData, which sets mRequesting so that pull-to-refresh, the failure reload and the delayed
 * load from onResume do not overlap. On success it replaces or extends mList, which the wrapped
 * adapter reads directly. onResume schedules a load for 1.5 s after the SDK init time recorded by
 * AppWallListActivity, and onPause cancels it if it has not run yet.
 */
package com.app.ixmezo.business.appwall;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.appwall.AppWallLoader;
import com.app.ixmezo.ads.ad.appwall.obj.TaskObjDownload;
import com.app.ixmezo.ads.supplier.midong.appwall.MidongAppWallLoader;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.BaseFragment;
import com.app.ixmezo.widget.list.view.NewsHeaderView;
import com.ixmezo.utils.CheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

public class AppWallListFragmentDownload extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The inner adapter reads this same instance, so every change here must be followed by a
     * notify call on mAdapter.
     */
    private List<TaskObjDownload> mList = new ArrayList<>();
    private HeaderAndFooterWrapper mAdapter;
    private int mOffset = 0;
    private int mLimit = 30;
    private boolean mRequesting;
    private boolean mShowMoney;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreateView(View rootView) {
        setContentView(R.layout.fragment_app_wall_task);
        initData();
        initView(rootView);
        showLoadingView();

    }

    private void initData() {
        // Defaults to true, meaning money mode, when the activity did not set the flag.
        mShowMoney = getArguments().getBoolean("showMoney", true);
    }

    private void initView(View rootView) {
        mSmartRefreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(null);

        AppWallListAdapterDownload adapter = new AppWallListAdapterDownload(mContext);
        adapter.setShowMoney(mShowMoney);
        adapter.setList(mList);
        mAdapter = new HeaderAndFooterWrapper(adapter);
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        // Pull-to-refresh stays off until the first response, success or failure, turns it on.
        mSmartRefreshLayout.setEnableRefresh(false);//禁用刷新功能
        mSmartRefreshLayout.setRefreshHeader(new NewsHeaderView(mContext));

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!mRequesting) {
                    mOffset = 0;
                    requestData(mOffset, mLimit, true);
                }
            }
        });
    }

    private void requestData(final int offset, final int limit, final boolean clearOldDataWhenSuccess) {
        mRequesting = true;

        AppWallLoader loader = new MidongAppWallLoader();

        loader.loadDownloadTask(mContext, offset, limit, new AppWallLoader.AppWallCallback<TaskObjDownload>() {
            @Override
            public void onSuccess(List<TaskObjDownload> list) {
                showNormalView();

                // Old rows are cleared only on success, so they stay visible during the load and
                // survive a failed refresh.
                if (clearOldDataWhenSuccess) {
                    clearData(true);
                }

                if (!CheckUtils.isEmpty(list)) {
                    appendToAdapter(list);
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                // The offset advances by the requested limit, not the returned count: a page of 12
                // rows with limit 30 still moves mOffset from 0 to 30.
                mOffset = mOffset + limit;
                mRequesting = false;

                mSmartRefreshLayout.setEnableRefresh(true);//开启刷新功能
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // With no rows, the failure view replaces the list; with rows kept, only errorCode
                // 1 shows a network toast and other codes stay silent.
                if (mList.isEmpty()) {
                    showFailureView();
                } else if (errorCode == 1) {
                    ToastPm.showNetworkErrorToast();
                }

                mRequesting = false;
                mSmartRefreshLayout.setEnableRefresh(true);//开启刷新功能
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onFailureReload() {
        super.onFailureReload();
        if (!mRequesting) {
            showLoadingView();
            // clearData resets mOffset to 0 before it is read, so this request starts at 0 and
            // needs no second clear on success.
            clearData(true);
            requestData(mOffset, mLimit, false);
        }
    }

    private void clearData(boolean notifyAdapter) {
        mOffset = 0;
        mList.clear();
        if (notifyAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void appendToAdapter(List<TaskObjDownload> list) {
        // Wrapper positions are shifted by the header count: with 0 headers and 30 rows, 30 new
        // rows are reported as inserted starting at 30.
        int oldLength = mAdapter.getHeadersCount() + mList.size();
        mList.addAll(list);
        mAdapter.notifyItemRangeInserted(oldLength, list.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload once at least 1.5s have passed since the SDK was initialised
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRequesting) {
                    mOffset = 0;
                    requestData(mOffset, mLimit, true);
                }
            }
        }, 1500 - (System.currentTimeMillis() - AppWallListActivity.sSdkInitTime));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending delayed load so it cannot run while the fragment is paused; the next
        // onResume posts a new one.
        mUiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String getFloatingParentName() {
        return this.getClass().getSimpleName();
    }
}
