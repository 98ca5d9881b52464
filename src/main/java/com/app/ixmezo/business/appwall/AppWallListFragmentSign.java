/*
 * Shows a list of sign-in tasks loaded through a MidongAppWallLoader, 30 at a time, inside a
 * SmartRefreshLayout. onCreateView reads the showMoney argument, builds an adapter over the shared
 * mList wrapped in a HeaderAndFooterWrapper, and shows the loading view; the first fetch is posted
 * from onResume. Pull-to-refresh, resume and failure reload all go through requestData, and
 * mRequesting keeps a new request from starting while one is in flight. On success the list is
 * replaced or extended and mOffset moves on by the page size; on failure an empty list shows the
 * failure view instead.
 */
package com.app.ixmezo.business.appwall;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.appwall.AppWallLoader;
import com.app.ixmezo.ads.ad.appwall.obj.TaskObjSign;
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

/**
 * 应用墙列表
 */
public class AppWallListFragmentSign extends BaseFragment {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Offset of the next page; set to 0 before every fresh load and advanced by the page size
     * after each success.
     */
    private int mOffset = 0;
    private int mLimit = 30;//页大小
    /**
     * Comes from the fragment arguments, defaulting to true, and is handed to the adapter once in
     * initView.
     */
    private boolean mShowMoney;
    /**
     * The adapter holds this same list through setList, so every change here must be followed by a
     * notify call on mAdapter.
     */
    private List<TaskObjSign> mList = new ArrayList<>();
    private HeaderAndFooterWrapper mAdapter;
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of requestData until either callback runs; refresh, reload and resume
     * all skip their request while it is set.
     */
    private boolean mRequesting;

    @Override
    protected void onCreateView(View view) {
        setContentView(R.layout.fragment_app_wall_task);

        // Must run before initView, which passes mShowMoney to the adapter.
        intData();
        initView(view);
        showLoadingView();
    }

    private void intData() {
        // getArguments() returns null when no bundle was set, so this fragment must be created
        // with arguments or this line throws.
        mShowMoney = getArguments().getBoolean("showMoney", true);
    }

    private void initView(View view) {
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(null);
        AppWallListAdapterSign adapterSign = new AppWallListAdapterSign(mContext);
        adapterSign.setShowMoney(mShowMoney);
        adapterSign.setList(mList);
        mAdapter = new HeaderAndFooterWrapper<>(adapterSign);
        mRecyclerView.setAdapter(mAdapter);
        // Refresh stays off until the first response, success or failure, turns it on.
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setRefreshHeader(new NewsHeaderView(mContext));
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts from the first page; the old rows are only replaced once the new
                // ones arrive.
                if (!mRequesting) {
                    mOffset = 0;
                    requestData(mOffset, mLimit, true);
                }
            }
        });
    }

    /**
     * 请求
     */
    private void requestData(final int offset, final int limit, final boolean clearOldDataWhenSuccess) {
        mRequesting = true;
        AppWallLoader loader = new MidongAppWallLoader();
        loader.loadSignTask(mContext, offset, limit, new AppWallLoader.AppWallCallback<TaskObjSign>() {
            @Override
            public void onSuccess(List<TaskObjSign> list) {
                showNormalView();
                if (clearOldDataWhenSuccess) {
                    // No notify here because notifyDataSetChanged follows. This also resets
                    // mOffset to 0, so the page step below leaves it at
                    // 30.
                    clearData(false);
                }
                // Only a load that keeps old data and got rows uses the ranged insert.
                if (!CheckUtils.isEmpty(list) && !clearOldDataWhenSuccess) {
                    appendToAdapter(list);
                } else {
                    // A cleared list or an empty result needs a full redraw.
                    if (!CheckUtils.isEmpty(list)) {
                        mList.addAll(list);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                //条件判断完成之后
                mOffset += limit;
                mRequesting = false;
                // Enabled here and in onFailure, so pull-to-refresh becomes available after the
                // first response of either kind.
                mSmartRefreshLayout.setEnableRefresh(true);
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // With nothing on screen the failure view is shown; with rows already shown only
                // errorCode 1 gives a toast, other codes stay silent.
                if (mList.isEmpty()) {
                    showFailureView();
                } else {
                    if (errorCode == 1) {
                        ToastPm.showNetworkErrorToast();
                    }
                }
                mRequesting = false;
                mSmartRefreshLayout.setEnableRefresh(true);
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onFailureReload() {
        super.onFailureReload();
        if (!mRequesting) {
            showLoadingView();
            // The list is emptied and redrawn first, so the request below starts at offset 0 and
            // its rows go through the append path.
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

    private void appendToAdapter(List<TaskObjSign> list) {
        // Adapter positions count the wrapper's headers first, so with no headers and 30 rows the
        // new rows start at position 30.
        int startIndex = mAdapter.getHeadersCount() + mList.size();
        mList.addAll(list);
        mAdapter.notifyItemRangeInserted(startIndex, list.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getFloatingParentName() {
        // Returns "AppWallListFragmentSign".
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page one and replaces the list. The delay is 1500 minus the time
        // since AppWallListActivity.sSdkInitTime: 500 ms after that init it waits 1000 ms; past
        // 1500 ms the delay is negative and Handler runs it without waiting.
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
}
