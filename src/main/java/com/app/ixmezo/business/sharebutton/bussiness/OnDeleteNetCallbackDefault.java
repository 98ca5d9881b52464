/*
 * Default reaction to the outcome of a delete request. Dialogs are dismissed only while the
 * activity is still running.
 */
package com.app.ixmezo.business.sharebutton.bussiness;

import android.app.Dialog;
import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.utils.AppUtils;

public class OnDeleteNetCallbackDefault implements OnDeleteNetCallback {
    @Override
    public void onDeleteResponse(BaseDataObj response, Dialog dialog, NewsObj.Item parentItem, Context ctx) {
        if (!AppUtils.activityIsFinishing(ctx)) {
            dialog.dismiss();
        }
        // Result "0" means success and records the item id as deleted by the user. Any other
        // result, null included, shows delete_fail. These toasts run even when the activity is
        // finishing.
        if ("0".equals(response.getResult())) {
            ToastPm.showShortToast(R.string.delete_success);
            CommentConfig.setIsMyDelete(parentItem.getItemId(),true);
        } else {
            ToastPm.showShortToast(R.string.delete_fail);
        }
    }

    @Override
    public void onDeleteFailure(String content, int statusCode, Dialog dialog, Context ctx) {
        // On failure, both the dismiss and the network error toast are skipped once the activity
        // is finishing.
        if (!AppUtils.activityIsFinishing(ctx)) {
            dialog.dismiss();
            ToastPm.showNetworkErrorToast();
        }
    }
}
