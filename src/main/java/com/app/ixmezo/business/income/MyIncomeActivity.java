/*
 * Shows the user's income screen: a coin total in a list header, then a paged list of income
 * records loaded page by page from the server. requestData fetches one page, where an empty lastId
 * means the first page; the callback appends the rows to mList, which the wrapped MyIncomeAdapter
 * shares, and switches the footer between loading, error, no-more and empty states. Scrolling near
 * the end calls appendRequest for the next page, and the failure view, footer error and the
 * receiver registered in onStart call clearAndRequest to start over. isBottom and mIsRequesting
 * keep a load from firing while one is running or after the last page.
 */
package com.app.ixmezo.business.income;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.news.IncomeListNewObj;
import com.app.ixmezo.bean.news.IncomeObjNew;
import com.app.ixmezo.business.exchange.ExchangeActivity;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.net.neptunecallback.IncomeListNewCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.FunctionView;
import com.app.ixmezo.widget.recyclerviewfooter.CommonFooter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity/MyIncome")
public class MyIncomeActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TextView mTvMyCoins;
    private HeaderAndFooterWrapper mAdapter;
    private FunctionView mFunctionView;
    private ArrayList<IncomeObjNew> mList;
    /**
     * Set once a page comes back marked last or empty; while true, scrolling asks for no more
     * pages.
     */
    private boolean isBottom;
    /**
     * True from the send of a request until its callback runs, so scrolling and the footer retry
     * do not start a second load.
     */
    private boolean mIsRequesting;
    private View mHeaderView;
    private CommonFooter mFooterView;
    private View mFooterContainer;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyIncomeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        initViews();
        mFunctionView.showLoadingView();
        clearAndRequest();
    }

    /**
     * Empties the list and redraws before the request, so old rows are gone while the first page
     * loads again.
     */
    private void clearAndRequest() {
        mList.clear();
        mAdapter.notifyDataSetChanged();
        requestData("");
    }

    /**
     * The next page is keyed by the id of the last row held; with no rows it asks for the first
     * page again.
     */
    private void appendRequest() {
        requestData(mList.isEmpty() ? "" : "" + mList.get(mList.size() - 1).getId());
    }

    private void requestData(final String lastId) {

        // An empty lastId marks the first page, which alone updates the header total and the
        // full-page loading and failure views.
        final boolean isFirstPage = CheckUtils.isEmpty(lastId);

        mIsRequesting = true;

        IncomeListNewCallback callback = new IncomeListNewCallback() {
            @Override
            public void onResponse(String url, IncomeListNewObj response, int statusCode) {
                mIsRequesting = false;
                // Only a result of "0" counts as success; any other result goes down the same path
                // as a network failure.
                if ("0".equals(response.getResult())) {
                    if (isFirstPage) {
                        // The exchange button needs both balances, so it does nothing until a
                        // first page has loaded.
                        mMagicCoin = response.getBalanceGodCoin();
                        mMoney = response.getBalanceMoney();
                        // Shows the balance plus today's coins, grouped by thousands, e.g. 1200000
                        // + 34567 gives "1,234,567".
                        mTvMyCoins.setText(new DecimalFormat(",###,###,###,###").format(response.getBalanceGodCoin()+response.getTodayGodCoin()));
                        mFunctionView.showNormalView();
                    }
                    List<IncomeObjNew> list = response.getListGodCoin();


                    if (!CheckUtils.isEmpty(list)) {
                        // Inserts after the header and the rows already held, e.g. 1 header and 20
                        // rows put the new rows at position 21.
                        int topSize = mAdapter.getHeadersCount() + mList.size();
                        mList.addAll(list);
                        mAdapter.notifyItemRangeInserted(topSize, list.size());
                    }

                    // An empty page also ends paging, so a server that never sets the last-page
                    // flag cannot cause endless loads.
                    isBottom = response.getIsBottom() == 1 || CheckUtils.isEmpty(list);

                    if (isBottom) {
                        // The empty view shows only when no rows exist at all; otherwise the list
                        // ends with the no-more view.
                        if (CheckUtils.isEmpty(mList)) {
                            mFooterView.showEmptyView();
                        } else {
                            mFooterView.showNoMoreDataView();
                        }
                    } else {
                        mFooterView.showLoadingView();
                    }
                } else {
                    handFailure();
                }
            }

            // A failed first page replaces the whole screen with the failure view, whose reload
            // starts over. A failed later page shows the footer error, whose click retries only
            // that page.
            private void handFailure() {
                mIsRequesting = false;
                if (isFirstPage) {
                    mFunctionView.showFailureView();
                } else {
                    mFooterView.showErrorView();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                handFailure();
            }
        };
        NetManager.getIncomeListNew(mContext, callback, lastId);
    }

    private void initViews() {
        mFunctionView = (FunctionView) findViewById(R.id.functionView);
        mFunctionView.showNormalView();

        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        ((ViewGroup.MarginLayoutParams) titleBar.getLayoutParams()).setMargins(0, ScreenUtil.getStatusBarHeight(mContext), 0, 0);
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebViewActivity.actionShow(mContext, null, HostConstant.getTaskManualPath(), false);
            }
        });
        mRecyclerView = (RecyclerView) mFunctionView.getNormalView().findViewById(R.id.recyclerView);
        TextView tvTask = (TextView) mFunctionView.getNormalView().findViewById(R.id.tvTask);
        TextView tvExchange = (TextView) mFunctionView.getNormalView().findViewById(R.id.tvExchange);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no animator, inserted pages appear at once.
        mRecyclerView.setItemAnimator(null);

        mList = new ArrayList<>();
        // The adapter holds the same mList reference, so rows added here show up after the notify
        // calls on the wrapper.
        mAdapter = new HeaderAndFooterWrapper<>(new MyIncomeAdapter(mContext, mList));

        initHeader(mRecyclerView);
        initFooter(mRecyclerView);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.addFootView(mFooterContainer);


        mRecyclerView.setAdapter(mAdapter);

        tvTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpManager.getUserLoginStatus()) {
                    LoginActivity.actionShow(mContext, "task_center");
                } else {
                    EventManagerPm.onEvent(mContext, "MY_WALLET_TASK_CENTER");
                    ApplicationUtils.openTaskCentOrToast(mContext);
                }
            }
        });

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMagicCoin != null && mMoney != null) {
                    ExchangeActivity.start(mContext, mMoney, mMagicCoin + "");
                }
            }
        });

        mFunctionView.setFailureReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionView.showLoadingView();
                clearAndRequest();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!isBottom && !mIsRequesting) {
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();

                    // Loads ahead while scrolling down, once the last visible position is within 8
                    // of the end. With 30 items counted, header and footer included, it loads when
                    // position 22 comes into view.
                    if (lastVisibleItem >= totalItemCount - 8 && dy > 0) {
                        appendRequest();
                    }
                }
            }
        });
    }

    /**
     * The footer container is one wrapper item that holds a CommonFooter; that footer swaps among
     * four views for loading, error, end of list and empty list.
     */
    private void initFooter(ViewGroup parent) {

        mFooterContainer = getLayoutInflater().inflate(R.layout.activity_my_income_content_footer, parent, false);
        mFooterView = (CommonFooter) mFooterContainer.findViewById(R.id.footer);


        View noMoreDataFooter = new View(mContext);
        View loadingFooter = LayoutInflater.from(mContext).inflate(R.layout.footer_loading, mFooterView, false);
        View errorView = LayoutInflater.from(mContext).inflate(R.layout.footer_error, mFooterView, false);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.footer_empty_income, mFooterView, false);

        // The end-of-list view is a blank 16dp spacer.
        noMoreDataFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(mContext, 16)));
        // 设置加载中时要显示的View
        mFooterView.setLoadingView(loadingFooter);
        // 设置错误时要显示的View
        mFooterView.setErrorView(errorView);
        // 设置加载完成时要显示的View
        mFooterView.setNoMoreDateView(noMoreDataFooter);
        //设置空数据时显示view
        mFooterView.setEmptyView(emptyView);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading at once, but sends a new request only if none is running.
                mFooterView.showLoadingView();
                if (!mIsRequesting) {
                    appendRequest();
                }
            }
        });
    }

    private void initHeader(ViewGroup mRecyclerView) {
        mHeaderView = getLayoutInflater().inflate(R.layout.activity_my_income_content_header, mRecyclerView, false);
        mTvMyCoins = (TextView) mHeaderView.findViewById(R.id.tvMyCoins);
        mTvMyCoins.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN_Medium.otf"));
    }

    /**
     * Any broadcast it receives reloads the list from the first page, unless the activity is
     * closing.
     */
    class IncomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mContext.isFinishing())
                clearAndRequest();
        }
    }

    private IncomeReceiver mReceiver;
    private Integer mMagicCoin;
    private String mMoney;


    @Override
    protected void configStatusBar() {
        if (translucentAvailable()) {
            AppUtils.fillStatusBar(mContext);
        }
        showStatusBar(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop clears mReceiver, so each start registers exactly one receiver and each stop
        // unregisters it.
        if (mReceiver == null) {
            mReceiver = new IncomeReceiver();
            // Listens for the "business.income.myincome" action.
            IntentFilter filter = new IntentFilter("business.income.myincome");
            mContext.registerReceiver(mReceiver, filter);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        mContext.unregisterReceiver(mReceiver);
        mReceiver = null;
    }
}
