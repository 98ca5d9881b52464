/*
 * Shows a paged list of a given author's fans, with the same set-up, paging cursor and counters as
 * the following list. initRefresh asks for the first page with action "new". The scroll listener
 * asks for later pages with "old" and the last loaded author's id. The response callback adds rows
 * and decides from the fetched and total counts whether more pages remain. Unlike the following
 * list, the callback has no empty-list branch and onResume does nothing beyond the base class,
 * while the isFromMe launch extra only chooses the analytics names.
 */
package com.app.ixmezo.module.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.news.AttentionObj;
import com.app.ixmezo.module.news.adapter.PersonAdapter;
import com.app.ixmezo.net.neptunecallback.AttentionListCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.callback.UserProvider;
import com.app.ixmezo.widget.FunctionView;
import com.app.ixmezo.widget.list.view.NewsFooterView2;
import com.ixmezo.utils.CheckUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

@Route(path = "/activity/MyFans")
public class UserFansActivity extends BaseActivity {
    private LinearLayout ll_attention_parent;
    private SmartRefreshLayout swipeRefreshLayout;
    private PersonAdapter attentionAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * "new" marks the first page and "old" a following page; the value is passed on to the request
     * and the adapter.
     */
    private String action;
    private View rl_no_attention;
    /**
     * Guards against a second scroll-triggered request until the current one answers or fails.
     */
    private boolean isRefresh = false;
    private String userAuthorId;
    /**
     * Paging cursor: the author id of the last fan in the latest non-empty page; empty means start
     * from the top.
     */
    private String personAuthorId;
    private int personTotalAttentionCount;
    /**
     * Running sum of per-page counts, compared with personTotalAttentionCount to decide on more
     * pages.
     */
    private int fetchTotalAttentionCount;
    private FunctionView mFunctionView;

    /**
     * The userAuthorId extra must be present, because every request compares it with the signed-in
     * author's id.
     */
    public static void actionShow(Context context, String userAuthorId, boolean isFromMe) {
        Intent i = new Intent(context, UserFansActivity.class);
        i.putExtra("userAuthorId", userAuthorId);
        i.putExtra("isFromMe", isFromMe);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_fans);
        userAuthorId = getIntent().getStringExtra("userAuthorId");
        initFunctionView();
        // initViews must run first, since initRefresh sets a listener on the refresh layout it
        // creates.
        initViews();
        initRefresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initFunctionView() {
        mFunctionView = (FunctionView) findViewById(R.id.functionView);
        mFunctionView.showNormalView();
        // The loading view stays until a response or failure swaps it.
        mFunctionView.showLoadingView();
        mFunctionView.setFailureReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFunctionView.showLoadingView();
                // Reload starts over: counters and cursor reset, then the first page is asked for.
                initRefresh();
            }
        });
    }

    private void initViews() {
        rl_no_attention = findViewById(R.id.rl_no_attention);
        ll_attention_parent = (LinearLayout) findViewById(R.id.ll_attention_parent);
        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.attention_swipe_refresh);
        RecyclerView myAttentionRecycleView = (RecyclerView) findViewById(R.id.recyclerView_attention);
        attentionAdapter = new PersonAdapter(this);
        myAttentionRecycleView.setAdapter(attentionAdapter);
        layoutManager = new LinearLayoutManager(this);
        myAttentionRecycleView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setRefreshFooter(new NewsFooterView2(this));
        // Only load-more is used; pull-to-refresh stays off.
        swipeRefreshLayout.setEnableRefresh(false);
        swipeRefreshLayout.setDisableContentWhenLoading(true);
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // Fires on downward scrolls once the last visible row is within five of the end,
                // e.g. row 35 of 40.
                if (lastVisibleItem >= totalItemCount - 5 && dy > 0) {
                    int totalCount = fetchTotalAttentionCount;
                    // With 40 fetched of a total of 60 and no pending request, the page after
                    // personAuthorId is asked for.
                    if (totalCount < personTotalAttentionCount && !isRefresh) {
                        isRefresh = true;
                        action = "old";
                        refreshAttentionList(null, action, personAuthorId);
                    }
                }
            }
        };
        myAttentionRecycleView.addOnScrollListener(onScrollListener);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only stops the footer animation after one second; no page is requested here.
                refreshLayout.finishLoadMore(1000);
                action = "old";
            }
        });

        // Clearing these makes the next response count as a fresh first page.
        personAuthorId = "";
        fetchTotalAttentionCount = 0;
        personTotalAttentionCount = 0;
        action = "new";
        refreshAttentionList(null, action, personAuthorId);

    }

    private void refreshAttentionList(final RefreshLayout refreshLayout, final String action, String authorId) {
        AttentionListCallback attentionListCallback = new AttentionListCallback() {
            @Override
            public void onResponse(String tag, final AttentionObj response, int code) {
                isRefresh = false;
                mFunctionView.showNormalView();
                // Any result other than "0" shows the failure view and adds nothing.
                if ("0".equals(response.getResult())) {
                    if (userAuthorId.equals(UserInfoConfig.instance.getConfig().getAuthorId())) {
                        // Blocked users are removed only when the viewer looks at their own fans.
                        ApplicationUtils.filterBlockUser(response.getPerson(), new UserProvider<AttentionObj.Person>() {
                            @Override
                            public String getAuthorId(AttentionObj.Person person) {
                                return person.getAuthorId();
                            }
                        });
                    }
                    // The list's total, as UserAttentionActivity reads it: load-more stays on
                    // until this many rows have come.
                    personTotalAttentionCount = Integer.parseInt(response.getAttentionCount());
                    // The empty view is always hidden here, even when the total is zero.
                    rl_no_attention.setVisibility(View.GONE);
                    // The cursor is kept unchanged when the page is empty.
                    if (!CheckUtils.isEmpty(response.getPerson())) {
                        personAuthorId = response.getPerson().get(response.getPerson().size() - 1).getAuthorId();
                    }

                    if (action.equals("new")) {
                        // The server's per-page count is used, not the list size left after
                        // filtering.
                        fetchTotalAttentionCount = response.getCount();
                    } else if (action.equals("old")) {
                        fetchTotalAttentionCount += response.getCount();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    // Example: a total of 30 in pages of 20 gives 20, then 30; at 30 the footer
                    // shows and load-more turns off.
                    if (fetchTotalAttentionCount < personTotalAttentionCount) {
                        swipeRefreshLayout.setEnableLoadMore(true);
                        attentionAdapter.addData(response.getPerson(), action, false);
                    } else {
                        attentionAdapter.addData(response.getPerson(), action, true);
                        attentionAdapter.showFootView(true);
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    mFunctionView.showFailureView();
                }
            }

            @Override
            public void onFailure(String tag, int code) {
                isRefresh = false;
                mFunctionView.showFailureView();
            }
        };
        // Own fans and another author's fans go to different endpoints; the second also sends the
        // viewed author's id.
        if (userAuthorId.equals(UserInfoConfig.instance.getConfig().getAuthorId()))
            NetManager.getMyFansDetailList(this, action, authorId, attentionListCallback);
        else
            NetManager.getUserFansDetailList(this, action, authorId, userAuthorId, attentionListCallback);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // A missing extra reads as false and selects the publisher page names.
        boolean isFromMe = getIntent().getBooleanExtra("isFromMe", false);
        if (isFromMe) {
            config.event.pageName = "VIEW_MY_FANS";
            config.event.durationEnable = true;
            config.event.durationAction = "MY_FANS_LONG";
        } else {

            config.event.pageName = "VIEW_PUBLISHER_FANS";
            config.event.durationEnable = true;
            config.event.durationAction = "PERSONPAGE_FANS_LONG";
        }
    }

    @Override
    public void makeStayEvent(Activity activity, String action, long timeSecond) {
        // Sends nothing for a zero duration; otherwise reports the seconds together with the
        // viewed author's id.
        if (timeSecond > 0)
            EventManagerPm.onEvent(mContext, action, "time", timeSecond + "", "authorId", userAuthorId);
    }
}
