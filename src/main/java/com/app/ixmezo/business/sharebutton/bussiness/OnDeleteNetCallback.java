package com.app.ixmezo.business.sharebutton.bussiness;

import android.app.Dialog;
import android.content.Context;

import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.news.NewsObj;

/**
 * Delete request results; ctx lets implementations skip UI work once the activity is finishing.
 */
public interface OnDeleteNetCallback {
    /**
     * 删除请求的返回值
     * @param response  返回内容
     * @param dialog    需要关闭的dialog
     * @param parentItem    这条内容的item
     * @param ctx   context 判断活动有没有停止
     */
    void onDeleteResponse(BaseDataObj response, Dialog dialog, NewsObj.Item parentItem, Context ctx);
    void onDeleteFailure(String content, int statusCode, Dialog dialog, Context ctx);
}
