/*
 * Lists CrowdType2Model notices of one kind, chosen by the Type passed in the launch Intent,
 * inside a SmartRefreshLayout that supports pull-to-refresh and load-more. It acts as the View for
 * a Type2CrowdPresenter. onCreate binds the views, registers on EventBus, shows the loading
 * overlay, builds the list, and only then creates and starts the presenter. The presenter sends
 * rows back through newDataList (replace) and updateDataList (append), and switches the empty,
 * loading and network-failure overlays and the end-of-list footer. The row index posted by
 * EventBus_UpdateItem is remembered, and that row is rebound whenever the screen resumes.
 */
package com.app.ixmezo.business.crowd.type2;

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
import com.app.ixmezo.bean.im.CrowdType2Model;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.crowd.eventbus.EventBus_UpdateItem;
import com.app.ixmezo.business.news.eventBus.UpdateDeleteItem;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.app.ixmezo.widget.alert.CommentDialog;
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
 * Registers the screen under this ARouter path, so it can be opened by path as well as through
 * actionShow.
 */
@Route(path = "/activity/CrowdActivity")
public class Type2CrowdActivity extends BaseActivity implements Type2CrowdContract.View{

    @BindView(R.id.swipelayout_crowd_layout)
    public SmartRefreshLayout       mSwipeRefreshLayout;
    @BindView(R.id.titlebar_fans_title)
    public TitleBar mTitleBar;
    @BindView(R.id.recycler_fans_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.linearlayout_crowd_empty)
    public LinearLayout      mEmpty;
    @BindView(R.id.linearlayout_crowd_loading)
    public LinearLayout      mLoading;
    @BindView(R.id.networkfailure_crowd)
    public RelativeLayout    mNetword;
    private Context                 mContext;
    private Type2CrowdContract.Presenter       mPresenter;

    private Type2CrowdAdapter   mCrowdAdapter2;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Backing list shared with mCrowdAdapter2; newDataList and updateDataList change it in place
     * and then notify the adapter, so the adapter only sees changes made to this same instance.
     */
    private List<CrowdType2Model>   mList = new ArrayList<>();
    private NewsFooterView2 mSwipeFooterView;
    private NewsHeaderView  mSwipeHeaderView;

    private Type type;

    public enum Type {
        LIKE,
        COMMENT,
        NONE
    }

    /**
     * Puts the enum name in the "type" extra (an enum's toString returns its name), which getType
     * parses back; FLAG_ACTIVITY_NEW_TASK allows the start from a non-Activity context.
     */
    public static void actionShow(Context baseActivity,Type type) {
        Intent intent = new Intent(baseActivity,Type2CrowdActivity.class);
        intent.putExtra("type",type.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so the subscriber methods receive events only
        // while the screen exists.
        EventBus.getDefault().register(this); //绑定EventBus消息接收
        mContext = this;
        // Must come after ButterKnife.bind, because showLoading uses the bound overlay views.
        showLoading(true);

        //得到是想要显示的类型
        Intent intent = getIntent();
        type = getType(intent);

        initViews();
        // Created after initViews so mCrowdAdapter2 already exists when results reach
        // updateDataList or newDataList, which both notify it.
        mPresenter = new Type2CrowdPresenter(this,this,type);
        mPresenter.start();
    }

    /**
     * Maps the "type" extra back to a Type: a missing extra gives NONE, "LIKE" and "COMMENT" give
     * their values, and any other string gives null.
     */
    public static Type getType(Intent intent) {
        Type result = null;
        if(intent.getStringExtra("type") == null) {
            result = Type.NONE;
        } else if(intent.getStringExtra("type").equals("LIKE")) {
            result = Type.LIKE;
        } else if(intent.getStringExtra("type").equals("COMMENT")) {
            result = Type.COMMENT;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); //解绑EventBus消息
        mPresenter.onDestroy();
    }

    /**
     * Adapter position last posted by EventBus_UpdateItem; it starts at 0, so a resume before any
     * event rebinds the first row.
     */
    private int changeIndex;
    //更新item
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventBus_UpdateItem e) {
        // ThreadMode.MAIN delivers this on the main thread; it only records the index, and the
        // refresh happens in businessAfterOnResume.
        changeIndex = e.index;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EvebtBus_UpdateDeleteItem(UpdateDeleteItem e) {
        if(e.deleteActivity.equals("mySessionList")) {
        }
    }

    //通过id删除一条列表的数据
    private void removeItem(String itemId) {
        int index = getItemPosition(itemId);
        if(index >= 0) {
            mCrowdAdapter2.remove(index);

            if(mCrowdAdapter2.getData().size() == 0) {
                showEmpty(true);
            }
        }
    }

    //通过id找到对应的position值
    private int getItemPosition(String itemId) {
        int index = -1;

        for(int i = 0;i < mCrowdAdapter2.getData().size(); i++) {
            NewsObj.Item item = mCrowdAdapter2.getData().get(i).item;
            if(item.getItemId().equals(itemId)) {
                return i;
            }
        }
        return index;
    }

    @Override
    protected void businessAfterOnResume() {
        super.businessAfterOnResume();
        // Rebinds the row at changeIndex on every resume, so that row reflects changes made while
        // another screen was in front.
        mCrowdAdapter2.notifyItemChanged(changeIndex);
    }

    private void initViews() {
        mSwipeFooterView = new NewsFooterView2(mContext);
        mSwipeHeaderView = new NewsHeaderView(mContext);
        // At a drag rate of 0.5 the content follows the finger at half its distance.
        mSwipeRefreshLayout.setDragRate(0.5f);
        mSwipeRefreshLayout.setHeaderMaxDragRate(5f);
        mSwipeRefreshLayout.setEnableRefresh(true);
        mSwipeRefreshLayout.setRefreshHeader(mSwipeHeaderView);
        mSwipeRefreshLayout.setRefreshFooter(mSwipeFooterView);
        mSwipeRefreshLayout.setEnableAutoLoadMore(true);
        // Content ignores touches while a refresh or load is in progress.
        mSwipeRefreshLayout.setDisableContentWhenLoading(true);

        //初始化RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCrowdAdapter2 = new Type2CrowdAdapter(mList);
        mRecyclerView.setAdapter(mCrowdAdapter2);
        mSwipeRefreshLayout.setDisableContentWhenLoading(true);

        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passes the last visible position and the total count to the presenter, for
                // example 19 and 20 when the final row of a 20-row list is on screen.
                LinearLayoutManager layoutManager = (LinearLayoutManager)mRecyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                mPresenter.loadMoreData(lastVisibleItem,totalItemCount);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshDate();
            }
        });
    }

    @Override
    public void setPresenter(Type2CrowdContract.Presenter presenter) {
        // Replaces the presenter created in onCreate; the listeners, retry and onDestroy use
        // whichever presenter is stored last.
        mPresenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void updateDataList(List<CrowdType2Model> list) {
        // Load-more is finished first, so the footer spinner stops even when list is null; a
        // non-null list is appended after the existing rows.
        mSwipeRefreshLayout.finishLoadMore();
        if(list!= null) {
            mList.addAll(list);
            // runOnUiThread lets the presenter call this from a background thread; on the main
            // thread the notify runs immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCrowdAdapter2.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void newDataList(List<CrowdType2Model> list) {
        // Ends both refresh and load-more, then replaces mList with the first page; hasMoreData
        // turns load-more back on and removes any footer left by an earlier noMoreData.
        mSwipeRefreshLayout.finishLoadMore();
        mSwipeRefreshLayout.finishRefresh();
        if(list != null) {
            mList.clear();
            mList.addAll(list);
            hasMoreData();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCrowdAdapter2.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void showEmpty(boolean visibility) {
        // The three overlays exclude each other: each show method hides the other two first, so at
        // most one is visible after any call.
        mLoading.setVisibility(View.GONE);
        mNetword.setVisibility(View.GONE);
        if(visibility) {
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(boolean visibility) {
        mEmpty.setVisibility(View.GONE);
        mNetword.setVisibility(View.GONE);
        if(visibility) {
            mLoading.setVisibility(View.VISIBLE);
        } else {
            mLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetwork(boolean visibility) {
        mEmpty.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
        if(visibility) {
            mNetword.setVisibility(View.VISIBLE);
        } else {
            mNetword.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the centered end-of-list footer text, with 20 dp of padding above and below converted
     * to pixels by dip2px.
     */
    private View initFootView() {
        RelativeLayout footLayout = new RelativeLayout(mContext);
        TextView footView = new TextView(mContext);
        footView.setText("没有更多了");

        footView.setPadding(0,ViewUtils.dip2px(mContext,20),0,ViewUtils.dip2px(mContext,20));
        footView.setTextColor(Color.parseColor("#9A9A9A"));
        footView.setTextSize(15);
        footView.setGravity(Gravity.CENTER_HORIZONTAL);

        footLayout.addView(footView);
        // Read after addView, because only then does the TextView hold RelativeLayout.LayoutParams
        // and the cast succeed.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) footView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        footView.setLayoutParams(layoutParams);
        footLayout.setVisibility(View.VISIBLE);

        return  footLayout;
    }

    @Override
    public void noMoreData() {
        // Turns load-more off and shows the end-of-list footer; hasMoreData reverses both steps.
        mSwipeRefreshLayout.setEnableLoadMore(false);
        mSwipeRefreshLayout.finishLoadMore();
        mCrowdAdapter2.addFooterView(initFootView());
    }

    @Override
    public void hasMoreData() {
        mSwipeRefreshLayout.setEnableLoadMore(true);
        mSwipeRefreshLayout.finishLoadMore();
        mCrowdAdapter2.removeAllFooterView();
    }

    @OnClick(R.id.repeat_request_btn)
    public void repeat_request_btn_onClick() {
        mPresenter.requestNetwork();
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);

        String name = "";
        String durationAction = "";
        // Reads the type from the Intent rather than the field. NONE leaves both strings empty, so
        // pageName is empty and duration tracking is off. LIKE gives VIEW_SESSION_LIKED with
        // RECEIVE_LIKE_PAGE_LONG and turns tracking on.
        Type type = getType(getIntent());
        switch (type) {
            case LIKE:
                name = "VIEW_SESSION_LIKED";
                durationAction = "RECEIVE_LIKE_PAGE_LONG";
                break;
            case COMMENT:
                name = "VIEW_SESSION_COMMENT";
                durationAction = "RECEIVE_COMMENT_PAGE_LONG";
                break;
        }

        config.event.pageName = name;
        config.event.durationEnable = !CheckUtils.isEmpty(durationAction);
        config.event.durationAction = durationAction;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is passed on to CommentDialog together
        // with this activity.
        CommentDialog.receivePickImageResult(requestCode, resultCode, data, this); //图片选择，或者拍摄
    }
}
