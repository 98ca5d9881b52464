/*
 * Default report callbacks. On a response, the report dialog is dismissed and
 * report_item_success_tip is shown, both only while the activity is alive. On failure, only
 * report_item_failure_tip is shown and the dialog is not dismissed.
 */
package com.app.ixmezo.business.sharebutton.bussiness;

import android.app.Dialog;
import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.im.UserNegativeImObj;
import com.app.ixmezo.utils.AppUtils;

public class OnReportNetCallbackDefault implements OnReportNetCallback {
    @Override
    public void onReportResponse(String url, UserNegativeImObj obj, int statusCode, Dialog reportDialog, Context ctc) {
        if (!AppUtils.activityIsFinishing(ctc)) {
            reportDialog.dismiss();
            ToastPm.showShortToast(R.string.report_item_success_tip);
        }
    }
    @Override
    public void onReportFailure(String url, int statusCode, Dialog reportDialog, Context ctx) {
        if (!AppUtils.activityIsFinishing(ctx)) {
            ToastPm.showShortToast(R.string.report_item_failure_tip);
        }
    }

}
