/*
 * Shows a red packet's detail as a list through RedDetailAdapter. The launch helpers put the
 * packet id, tid, owner data and text into the intent. initData copies these into one
 * RedDetailAdapter.Model, then fills it from a passed RedDetailObj or fetches one. registerEvents
 * builds the adapter on that same model, so a fetch only needs to update the model and refresh the
 * adapter. A failed fetch shows the failure view, whose reload fetches again.
 */
package com.app.ixmezo.business.redpacketim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.im.v2.RedDetailObj;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.app.ixmezo.net.neptunecallback.getTeamLuckyMoneyCallback;
import com.app.ixmezo.utils.AppUtils;

//红包详情
public class RedDetailActivityTeam extends BaseActivity {
    private String mTid;
    private String mLuckyId;
    private RedDetailObj mDetailObj;
    private RedDetailAdapter mAdapter;
    /**
     * This single model instance is shared with the adapter. Its fields are written in place,
     * never replaced, which is how fetched values reach the list.
     */
    private RedDetailAdapter.Model mAdapterModel;

    private TitleBar mTitleBar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * detailObj must be non-null. It supplies the header extras and is attached whole, so initData
     * skips the fetch.
     */
    public static void start(Context context, String tid, String luckyId, RedDetailObj detailObj) {
        Intent intent = getStartIntent(context, luckyId, tid, detailObj.getName(), detailObj.getAvatar(), detailObj.getContent(),true);
        intent.putExtra("detailObj", detailObj);
        context.startActivity(intent);
    }

    /**
     * Like start, this passes showIncomeDetail true. Without a detail object, initData will fetch
     * it.
     */
    public static void startOpened(Context context, String tid, String luckyId,String ownerName, String ownerAvatar
            , String text1) {
        Intent intent = getStartIntent(context, luckyId, tid, ownerName, ownerAvatar,text1,true);
        context.startActivity(intent);
    }
    /**
     * This takes luckyId before tid, the reverse of the public starters, so every call here must
     * swap them as it does.
     */
    private static Intent getStartIntent(Context context, String luckyId, String tid, String ownerName, String ownerAvatar
    , String text1 ,boolean showIncomeDetail) {
        Intent intent = new Intent(context, RedDetailActivityTeam.class);
        intent.putExtra("luckyId", luckyId);
        intent.putExtra("tid", tid);
        intent.putExtra("ownerName", ownerName);
        intent.putExtra("ownerAvatar", ownerAvatar);
        intent.putExtra("text1",text1);
        intent.putExtra("showIncomeDetail",showIncomeDetail);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_detail);
        initData();
        // initViews must run before registerEvents, which uses the views it finds.
        initViews();
        registerEvents();
    }

    private void initData() {
        mAdapterModel = new RedDetailAdapter.Model();

        // This defaults to true when absent, and both starters pass true.
        boolean showIncomeDetail = getIntent().getBooleanExtra("showIncomeDetail",true);
        mLuckyId = getIntent().getStringExtra("luckyId");
        mTid = getIntent().getStringExtra("tid");
        mAdapterModel.ownerName = getIntent().getStringExtra("ownerName");
        mAdapterModel.ownerAvatar = getIntent().getStringExtra("ownerAvatar");
        mAdapterModel.content = getIntent().getStringExtra("text1");
        mAdapterModel.showIncomeDetail = showIncomeDetail;

        // This is present only when the screen is launched through start.
        mDetailObj = (RedDetailObj) getIntent().getSerializableExtra("detailObj");

        //传递过来红包详情则直接使用,否则再请求
        if(mDetailObj != null){
            coverModelValue(mDetailObj);
        }else{
            getLuckyMoneyDetail();
        }
    }

    @Override
    protected void onFailureReload() {
        showLoadingView();
        getLuckyMoneyDetail();
    }

    private void getLuckyMoneyDetail() {
        NetManager.getTeamLuckyMoneyDetail(mContext, mTid, mLuckyId, new getTeamLuckyMoneyCallback() {
            @Override
            public void onResponse(String url, RedDetailObj response, int statusCode) {
                mDetailObj = response;
                // On success the model is refilled in place and the header is redrawn from it.
                showNormalView();
                coverModelValue(response);
                mAdapter.refreshHeader();
                // Position 0 is the header, refreshed just above; the rows after it may be new, so
                // the whole data set is notified. The guard skips the call when the header is the only item.
                if (mAdapter.getItemCount() > 1) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                showFailureView();
            }
        });
    }

    /**
     * This overwrites the owner name, avatar and content taken from the intent with the response's
     * values, and moneySign is always "+".
     */
    private void coverModelValue(RedDetailObj redDetailObj) {
        mAdapterModel.time = redDetailObj.getTime();
        mAdapterModel.fetchNum = redDetailObj.getFetch_num();
        mAdapterModel.totalNum = redDetailObj.getTotal_num();
        mAdapterModel.totalMoney = redDetailObj.getTotal_money();
        mAdapterModel.fetchMoney = redDetailObj.getFetch_money();
        mAdapterModel.luckiestId = redDetailObj.getLucky_uid();
        mAdapterModel.moneyType = redDetailObj.getMoneyType();
        mAdapterModel.money = redDetailObj.getMoney();
        mAdapterModel.content = redDetailObj.getContent();
        mAdapterModel.ownerName = redDetailObj.getName();
        mAdapterModel.ownerAvatar = redDetailObj.getAvatar();
        // The model takes the response's list object itself, not a copy.
        mAdapterModel.list = redDetailObj.getDetail();
        mAdapterModel.moneySign = "+";
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    private void registerEvents() {
        mAdapter = new RedDetailAdapter(mContext, mAdapterModel);
        mLayoutManager = new LinearLayoutManager(mContext);

        // The title is set once from the model, so a later fetch that changes ownerName doesn't
        // update it.
        mTitleBar.setTitle(mContext.getString(R.string.red_packet_owner_tip, mAdapterModel.ownerName));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void configStatusBar() {
        // The status bar is colored red_bg_3 only where translucency is available; otherwise it is
        // hidden.
        if (translucentAvailable()) {
            AppUtils.fillStatusBar(mContext);
            showStatusBar(true);
            super.setStatusBarColor(mContext.getResources().getColor(R.color.red_bg_3));
        } else {
            showStatusBar(false);
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // The single-recipient detail screen reports this same page name.
        config.event.pageName = "VIEW_REDPACKET_DETAIL";
    }
}
