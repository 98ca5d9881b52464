/*
 * Loads the exchange history list from the network and feeds it to a RecyclerView adapter through
 * the view contract. start wires a reload listener, attaches an adapter backed by mList, shows the
 * loading state and fetches once. A failure shows the failure view, whose reload button repeats
 * the fetch. mList is shared with the adapter, so each response replaces its contents in place and
 * then notifies the adapter.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;
import android.view.View;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.news.ExchangeHistoryListObj;
import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.module.news.adapter.ExchangeHistoryAdapter;
import com.app.ixmezo.net.neptunecallback.ExchangeHistoryListCallback;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;

import java.util.ArrayList;

public class ExchangeHistoryPresenter extends ExchangeHistoryAcContract.Presenter {

    private ExchangeHistoryAdapter mAdapter;
    /**
     * The same instance is handed to the adapter in start and is afterwards only cleared and
     * refilled, so the adapter always reads the latest rows.
     */
    private ArrayList<ExchangeHistoryObj> mList;

    public ExchangeHistoryPresenter(Activity context, ExchangeHistoryAcContract.View view) {
        super(context, view);
    }

    @Override
    public void start() {
        mView.setViewOnReloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showViewLoadingView();
                updatePage();
            }
        });
        mAdapter = new ExchangeHistoryAdapter(mContext);
        mList = new ArrayList<>();
        mAdapter.setList(mList);
        mView.setAdapter(mAdapter);
        mView.showViewLoadingView();
        updatePage();
    }

    private void updatePage() {
        NetManager.getExchangeList(mContext, new ExchangeHistoryListCallback() {

            @Override
            public void onResponse(String url, ExchangeHistoryListObj exchangeHistoryListObj, int statusCode) {
                // Runs on every successful response, reloads included, so the count is stored each
                // time the flag is set; 0 is stored if msgCount was not passed.
                if (mContext.getIntent().getBooleanExtra("needUpdateCount", false)) {
                    SpUtils.put("exchangeRecordMsgCount", mContext.getIntent().getIntExtra("msgCount", 0));
                }
                mView.showViewNormalView();
                mList.clear();
                // When CheckUtils reports the response list as empty, mList stays cleared and the
                // adapter shows no rows.
                if (!CheckUtils.isEmpty(exchangeHistoryListObj.getList())) {
                    mList.addAll(exchangeHistoryListObj.getList());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String url, int statusCode) {
                ToastPm.showNetworkErrorToast();
                mView.showViewFailureView();
            }
        });
    }
}
