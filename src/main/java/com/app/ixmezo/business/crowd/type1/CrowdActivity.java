/*
 * Shows a paged list of fans or visitors with pull-to-refresh, automatic load-more, and three
 * overlays for the loading, empty and network-failure states. The screen type travels in the
 * intent as the enum name, is parsed back by getType, and is handed to CrowdPresenter. The
 * presenter fetches pages and calls back through the CrowdContract.View methods here. Appended
 * pages arrive in updateDataList, a fresh first page replaces the list in newDataList, and
 * noMoreData and hasMoreData toggle load-more and the end-of-list footer. An EventBus event
 * records a row index, and that row is redrawn on the next onResume.
 */
package com.app.ixmezo.business.crowd.type1;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ixmezo.R;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.im.CrowdModel;
import com.app.ixmezo.business.crowd.eventbus.EventBus_UpdateItem;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.app.ixmezo.widget.list.view.NewsFooterView2;
import com.app.ixmezo.widget.list.view.NewsHeaderView;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝，访客
 */
@Route(path = "/activity/CrowdActivity")
public class CrowdActivity extends BaseActivity implements CrowdContract.View {

    @BindView(R.id.swipelayout_crowd_layout)
    public SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.titlebar_fans_title)
    public TitleBar mTitleBar;
    @BindView(R.id.recycler_fans_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.linearlayout_crowd_empty)
    public LinearLayout mEmpty;
    @BindView(R.id.linearlayout_crowd_loading)
    public LinearLayout mLoading;
    @BindView(R.id.networkfailure_crowd)
    public RelativeLayout mNetword;


    private CrowdContract.Presenter mPresenter;
    private Context mContext;
    /**
     * Backing list shared with the adapter; it is changed in place and then notified, so it must
     * stay the same instance the adapter was given.
     */
    private List<CrowdModel> mList = new ArrayList<>();
    private Type1CrowdAdapter mCrowdAdapter1;
    private Type type;
    private NewsFooterView2 mSwipeFooterView;
    private NewsHeaderView mSwipeHeaderView;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Row to redraw on resume; it starts at 0, so onResume notifies row 0 even when no event has
     * arrived.
     */
    private int changeIndex;

    /**
     * Passes the type by its enum name, which getType maps back; FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start this screen.
     */
    public static void actionShow(Context context, Type type) {
        Intent intent = new Intent(context, CrowdActivity.class);
        intent.putExtra("type", type.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crowd);
        // Binding must follow setContentView so the annotated views exist; showLoading just below
        // already uses them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        this.mContext = this;
        showLoading(true);

        Intent intent = getIntent();
        type = getType(intent);

        // initViews must run before the presenter starts, because start can call showEmpty right
        // away and the adapter created here is used by noMoreData and hasMoreData.
        initViews();
        mPresenter = new CrowdPresenter(this, this, type);
        mPresenter.start();
    }

    /**
     * Trace: no extra gives NONE, "FANS" gives FANS and "VISITOR" gives VISITOR; any other string,
     * including "NONE" as written by actionShow for Type.NONE, leaves result null.
     */
    public static Type getType(Intent intent) {
        Type result = null;
        if (intent.getStringExtra("type") == null) {
            result = Type.NONE;
        } else if ((intent.getStringExtra("type")).equals("FANS")) {
            result = Type.FANS;
        } else {
            if ((intent.getStringExtra("type")).equals("VISITOR")) {
                result = Type.VISITOR;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventBus_UpdateItem e){
        changeIndex = e.index;

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The adapter exists by now because onCreate always runs initViews before the first
        // onResume.
        mCrowdAdapter1.notifyItemChanged(changeIndex);
    }

    private void initViews() {
        mSwipeFooterView = new NewsFooterView2(mContext);
        mSwipeHeaderView = new NewsHeaderView(mContext);
        mSwipeRefreshLayout.setDragRate(0.5f);//显示下拉高度/手指真实下拉高度=阻尼效果
        mSwipeRefreshLayout.setHeaderMaxDragRate(5f);//最大显示下拉高度/Header标准高度
        mSwipeRefreshLayout.setEnableRefresh(true);
        mSwipeRefreshLayout.setRefreshHeader(mSwipeHeaderView);
        mSwipeRefreshLayout.setRefreshFooter(mSwipeFooterView);
        mSwipeRefreshLayout.setEnableAutoLoadMore(true);
        mSwipeRefreshLayout.setDisableContentWhenLoading(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCrowdAdapter1 = new Type1CrowdAdapter(mList);
        mRecyclerView.setAdapter(mCrowdAdapter1);
        mSwipeRefreshLayout.setDisableContentWhenLoading(true);
        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The listener forwards the positions every time; the presenter decides from them
                // whether to fetch.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                mPresenter.loadMoreData(lastVisibleItem, totalItemCount);

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // refreshDate clears the paging cursor and the end flag, then requests the first
                // page.
                mPresenter.refreshDate();
            }
        });
    }

    @Override
    public void setPresenter(CrowdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void updateDataList(List<CrowdModel> list) {
        // Stops the load-more spinner first, so an empty page still ends it; a null list changes
        // nothing else.
        mSwipeRefreshLayout.finishLoadMore();
        if (list != null) {
            mList.addAll(list);
            // The notify is posted through runOnUiThread so callbacks arriving off the main thread
            // still update the adapter there; on the main thread it runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCrowdAdapter1.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void newDataList(List<CrowdModel> list) {
        mSwipeRefreshLayout.finishLoadMore();
        mSwipeRefreshLayout.finishRefresh();

        if (list != null) {
            mList.clear();
            mList.addAll(list);
            // hasMoreData re-enables load-more and removes a footer left by an earlier end of
            // list, because the replaced list starts paging again.
            hasMoreData();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCrowdAdapter1.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void showEmpty(boolean visibility) {
        // The three overlays are exclusive: each show method hides the other two first, then sets
        // its own.
        mLoading.setVisibility(View.GONE);
        mNetword.setVisibility(View.GONE);
        if (visibility) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean visibility) {
        mEmpty.setVisibility(View.GONE);
        mNetword.setVisibility(View.GONE);
        if (visibility) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetwork(boolean visibility) {
        mEmpty.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        if (visibility) {
            mNetword.setVisibility(View.VISIBLE);
        } else {
            mNetword.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.repeat_request_btn)
    public void repeat_request_btn_onClick() {
        // Retry from the network-failure overlay requests the first page again and shows the
        // loading overlay.
        mPresenter.requestNetwork();
    }

    /**
     * 初始化FootView
     */
    private View initFootView() {
        RelativeLayout footLayout = new RelativeLayout(mContext);
        TextView footView = new TextView(mContext);
        footView.setText("没有更多了");
        footView.setPadding(0, ViewUtils.dip2px(mContext, 20), 0, ViewUtils.dip2px(mContext, 20));
        footView.setTextColor(Color.parseColor("#9A9A9A"));
        footView.setTextSize(15);
        footView.setGravity(Gravity.CENTER_HORIZONTAL);
        footLayout.addView(footView);
        // Read after addView because the RelativeLayout has by then given the child
        // RelativeLayout.LayoutParams, which this cast needs.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        footView.setLayoutParams(layoutParams);
        footLayout.setVisibility(View.VISIBLE);
        return footLayout;
    }

    @Override
    public void noMoreData() {
        // Turning load-more off stops further onLoadMore calls; the footer marks the end of the
        // list.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.finishLoadMore();
        mCrowdAdapter1.addFooterView(initFootView());
    }

    @Override
    public void hasMoreData() {
        mSwipeRefreshLayout.setEnableLoadMore(true);
        mSwipeRefreshLayout.finishLoadMore();
        mCrowdAdapter1.removeAllFooterView();
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        String name = "";
        String durationAction = "";
        // Reads the type from the intent again. For NONE no case matches, so both strings stay
        // empty and duration tracking is turned off.
        Type type = getType(getIntent());
        switch (type) {
            case FANS:
                name = "VIEW_SESSION_FANS";
                durationAction = "FANS_PAGE_LONG";
                break;
            case VISITOR:
                name = "VIEW_SESSION_VISITOR";
                durationAction = "VISITOR_PAGE_LONG";
                break;
        }
        config.event.pageName = name;
        config.event.durationEnable = CheckUtils.isEmpty(durationAction) ? false : true;
        config.event.durationAction = durationAction;
    }

    /**
     * The constant names double as the intent extra values, so renaming one breaks the mapping in
     * getType.
     */
    public enum Type {
        FANS,
        VISITOR,
        NONE
    }
}
