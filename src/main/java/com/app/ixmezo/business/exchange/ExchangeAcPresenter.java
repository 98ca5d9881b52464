/*
 * Loads the available exchange options through NetManager and fills two grid adapters, one for
 * Alipay and one for phone credit, each given the coin count from the launch intent. start must
 * run first: it creates the adapters, wires the history and reload listeners, and sends the first
 * request. The server's record count is kept in remoteMsgCount and compared with the count saved
 * in SpUtils to decide the red dot. That comparison runs on each response and on each resume.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.news.AvailableExchangeObj;
import com.app.ixmezo.bean.news.ExchangeRectObj;
import com.app.ixmezo.module.news.adapter.ExchangeRectAdapter;
import com.app.ixmezo.net.neptunecallback.AvailableExchangeCallback;
import com.ixmezo.utils.android.SpUtils;

import java.util.List;

public class ExchangeAcPresenter extends ExchangeAcContract.Presenter {
    /**
     * -1 means no response has arrived yet. While it stays -1 the red dot is left alone and
     * opening history saves nothing.
     */
    private int remoteMsgCount = -1;
    private ExchangeRectAdapter mAlipayAdapter;
    private ExchangeRectAdapter mPhoneAdapter;

    public ExchangeAcPresenter(Activity context, ExchangeAcContract.View view) {
        super(context, view);
    }

    @Override
    public void onActivityResume() {
        updateRedCircle();
    }

    // Shows the red dot when the server reports more records than were last seen
    private void updateRedCircle() {
        int lasMsgCount = SpUtils.get("exchangeRecordMsgCount", 0);
        // onResume can run before the first response arrives, and this check keeps the -1
        // placeholder out of the comparison. For example, a saved count of 3 and a remote count of
        // 5 shows the dot, while a remote count of 3 hides it.
        if (remoteMsgCount != -1) {
            mView.showExchangeRedCircle(remoteMsgCount > lasMsgCount);
        }
    }

    @Override
    public void start() {
        // Expects the magicCoin extra to hold a decimal integer string, as ExchangeActivity.start
        // supplies it. parseInt throws for anything else.
        int magicCoin = Integer.parseInt(mContext.getIntent().getStringExtra("magicCoin"));
        mAlipayAdapter = new ExchangeRectAdapter(mContext, true);
        mPhoneAdapter = new ExchangeRectAdapter(mContext, false);
        mAlipayAdapter.setCoin(magicCoin);
        mPhoneAdapter.setCoin(magicCoin);
        mView.setAlipayAdapter(mAlipayAdapter);
        mView.setPhoneAdapter(mPhoneAdapter);
        mView.setRightTitleClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Opening history saves the current remote count as seen. On return,
                // onActivityResume compares 5 with a saved 5 and hides the dot.
                ExchangeHistoryActivity.start(mContext, remoteMsgCount, false);
                if (remoteMsgCount != -1) {
                    SpUtils.put("exchangeRecordMsgCount", remoteMsgCount);
                }
            }
        });
        mView.setViewOnReloadClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Reload switches back to the loading view before repeating the same request.
                mView.showViewLoadingView();
                updatePage();
            }
        });
        mView.showViewLoadingView();
        updatePage();
    }

    public void updatePage() {
        NetManager.getAvailableExchange(mContext, new AvailableExchangeCallback() {
            @Override
            public void onResponse(String url, AvailableExchangeObj response, int statusCode) {
                boolean isAuditing;
                // Only status 1 sets the auditing flag, and the flag is passed to both adapters.
                if (response.getExchangeStatus() == 1) {
                    isAuditing = true;
                } else {
                    isAuditing = false;
                }
                remoteMsgCount = response.getExchangeChange();
                updateRedCircle();
                mView.showViewNormalView();
                List<ExchangeRectObj> aliList;
                List<ExchangeRectObj> phoneList;
                // The response must hold at least two mode groups. If index 0 has mode
                // ALIPAY_NATIVE it feeds the Alipay grid; otherwise index 1 does, and the other
                // group feeds the phone grid.
                if ("ALIPAY_NATIVE".equals(response.getList().get(0).getExchangeMode())) {
                    aliList = response.getList().get(0).getModeList();
                    phoneList = response.getList().get(1).getModeList();
                } else {
                    aliList = response.getList().get(1).getModeList();
                    phoneList = response.getList().get(0).getModeList();
                }
                // The flag and the lists are set before notifyDataSetChanged, so each grid redraws
                // once with the complete new state.
                mAlipayAdapter.setAuditing(isAuditing);
                mPhoneAdapter.setAuditing(isAuditing);
                mAlipayAdapter.refreshList(aliList);
                mPhoneAdapter.refreshList(phoneList);
                mAlipayAdapter.notifyDataSetChanged();
                mPhoneAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String url, int statusCode) {
                // The failure view carries the reload listener set in start, which lets the user
                // retry from here.
                ToastPm.showNetworkErrorToast();
                mView.showViewFailureView();
            }
        });

    }

}
