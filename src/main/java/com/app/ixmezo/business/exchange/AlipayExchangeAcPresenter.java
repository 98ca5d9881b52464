/*
 * Submits an Alipay exchange through NetManager while a loading dialog is shown, then turns the
 * server's result code into either a move to the progress screen or a toast. A new dialog is
 * created for each request. Both the response and the failure callback close it, but only while it
 * is still showing and the activity is not finishing.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;
import android.app.ProgressDialog;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.net.neptunecallback.DoExchangeCallback;
import com.app.ixmezo.widget.alert.AlertCenter;

public class AlipayExchangeAcPresenter implements AlipayExchangeAcContract.Presenter {
    private final AlipayExchangeAcContract.View mView;
    private final Activity mContext;

    public AlipayExchangeAcPresenter(Activity context, AlipayExchangeAcContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void requestExchange(String account, String money, String name) {
        final ProgressDialog loadingDialog = AlertCenter.showLoadingDialog(mContext, null, null, true);
        // The amount is already a String, so appending "" keeps its text as it is, and a null
        // amount would become the text "null".
        NetManager.doExchange(mContext, true, account, money + "", name, new DoExchangeCallback() {
            @Override
            public void onResponse(String url, ExchangeHistoryObj response, int statusCode) {
                // Dismissing is skipped once the activity is finishing, because the dialog is tied
                // to that activity's window.
                if (loadingDialog.isShowing()&&! mContext.isFinishing()) {
                    loadingDialog.dismiss();
                }
                // Result "0" is the only success path. Codes "1" to "5" each map to their own
                // error string, and any other code, such as "7", is shown raw as "unknown error
                // 7".
                if ("0".equals(response.getResult())) {
                    mView.toProcessActivity(response);
                }else if("1".equals(response.getResult())){
                    ToastPm.showShortToast(R.string.exchange_fail_error1);
                }else if("2".equals(response.getResult())){
                    ToastPm.showShortToast(R.string.exchange_fail_error2);
                }else if("3".equals(response.getResult())){
                    ToastPm.showShortToast(R.string.exchange_fail_error3);
                }else if("4".equals(response.getResult())){
                    ToastPm.showShortToast(R.string.exchange_fail_error4);
                }else if("5".equals(response.getResult())){
                    ToastPm.showShortToast(R.string.exchange_fail_error5);
                }
                else {
                    ToastPm.showShortToast("unknown error " + response.getResult());
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                // The failure path never reaches the view, so the form stays open and the user can
                // confirm again.
                ToastPm.showNetworkErrorToast();
                if (loadingDialog.isShowing()&&! mContext.isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
