/*
 * Shows the user's exchange history as a vertical list inside a FunctionView that switches between
 * loading, failure and normal states. The activity only builds the views; ExchangeHistoryPresenter
 * creates the adapter, hands it back through setAdapter, and drives the state switches and the
 * reload listener through the contract methods. The start helper passes a message count and a flag
 * that the presenter later reads back from this activity's launching intent.
 */
package com.app.ixmezo.business.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.module.news.adapter.ExchangeHistoryAdapter;
import com.app.ixmezo.widget.FunctionView;

public class ExchangeHistoryActivity extends BaseActivity implements ExchangeHistoryAcContract.View {
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private ExchangeHistoryPresenter mPresenter;
    private FunctionView functionView;

    /**
     * Both extras are read by the presenter after a successful load: when needUpdateCount is true,
     * msgCount is stored as the saved exchange record count.
     */
    public static void start(Context context, int exchangeRecordMsgCount, boolean needUpdateCount) {
        Intent starter = new Intent(context, ExchangeHistoryActivity.class);
        starter.putExtra("msgCount", exchangeRecordMsgCount);
        starter.putExtra("needUpdateCount", needUpdateCount);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_history);
        initViews();

        // Must come after initViews, because the presenter's start at once calls setAdapter and
        // showViewLoadingView, which use recyclerView and functionView.
        mPresenter = new ExchangeHistoryPresenter(mContext, this);
        mPresenter.start();
    }

    private void initViews() {
        functionView = (FunctionView) findViewById(R.id.functionView);
        functionView.showNormalView();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void setPresenter(ExchangeHistoryAcContract.Presenter presenter) {

    }

    @Override
    public void showViewLoadingView() {
        functionView.showLoadingView();
    }

    @Override
    public void showViewFailureView() {
        functionView.showFailureView();
    }

    @Override
    public void showViewNormalView() {
        functionView.showNormalView();
    }

    @Override
    public void setViewOnReloadClickListener(View.OnClickListener onClickListener) {
        functionView.setFailureReloadListener(onClickListener);
    }

    @Override
    public void setAdapter(ExchangeHistoryAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }
}
