/*
 * Submits a phone charge exchange request and routes the server's answer. requestExchange shows a
 * loading dialog and calls NetManager.doExchange with the number and amount; on a response it maps
 * the result code either to opening the progress page or to an error toast, and on a network
 * failure it shows a network error toast. start does nothing, so the activity calls
 * requestExchange directly.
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

public class PhoneChargeExchangeAcPresenter implements PhoneChargeExchangeAcContract.Presenter {

    private final PhoneChargeExchangeAcContract.View mView;
    private final Activity mContext;

    public PhoneChargeExchangeAcPresenter(Activity activity, PhoneChargeExchangeAcContract.View view) {
        this.mContext = activity;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void requestExchange(final String number, final String money) {
        // The dialog is dismissed in both callbacks, but only while it is showing and the activity
        // is not finishing, so a late callback does not touch a dialog of a closing screen.
        final ProgressDialog loadingDialog = AlertCenter.showLoadingDialog(mContext, null, null, true);
        NetManager.doExchange(mContext, false, number, money + "", "", new DoExchangeCallback() {
            @Override
            public void onResponse(String url, ExchangeHistoryObj exchangeHistoryObj, int statusCode) {
                if (loadingDialog.isShowing() && !mContext.isFinishing()) {
                    loadingDialog.dismiss();
                }
                // Result "0" means accepted and opens the progress page; "1" to "5" each map to
                // their own error string; any other code, e.g. "7", shows a toast with the raw
                // code appended.
                if ("0".equals(exchangeHistoryObj.getResult())) {
                    mView.toProcessActivity(exchangeHistoryObj);
                } else if ("1".equals(exchangeHistoryObj.getResult())) {
                    ToastPm.showShortToast(R.string.exchange_fail_error1);
                } else if ("2".equals(exchangeHistoryObj.getResult())) {
                    ToastPm.showShortToast(R.string.exchange_fail_error2);
                } else if ("3".equals(exchangeHistoryObj.getResult())) {
                    ToastPm.showShortToast(R.string.exchange_fail_error3);
                } else if ("4".equals(exchangeHistoryObj.getResult())) {
                    ToastPm.showShortToast(R.string.exchange_fail_error4);
                } else if ("5".equals(exchangeHistoryObj.getResult())) {
                    ToastPm.showShortToast(R.string.exchange_fail_error5);
                } else {
                    ToastPm.showShortToast("unknown error " + exchangeHistoryObj.getResult());
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                ToastPm.showNetworkErrorToast();
                if (loadingDialog.isShowing() && !mContext.isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
