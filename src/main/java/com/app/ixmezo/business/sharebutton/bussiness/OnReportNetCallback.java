/*
 * Callback pair for a report request. The response carries a parsed UserNegativeImObj, while the
 * failure gets only a status code and URL.
 */
package com.app.ixmezo.business.sharebutton.bussiness;

import android.app.Dialog;
import android.content.Context;

import com.app.ixmezo.bean.im.UserNegativeImObj;

public interface OnReportNetCallback {
    void onReportResponse(String url, UserNegativeImObj obj, int statusCode, Dialog reportDialog, Context ctc);

    void onReportFailure(String url, int statusCode, Dialog reportDialog, Context ctx);
}
