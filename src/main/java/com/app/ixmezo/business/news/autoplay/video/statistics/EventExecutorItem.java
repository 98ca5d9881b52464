/*
 * Extends the generic callbacks for news items with Wechat and QQ share clicks, a QQ share success
 * callback and time bar drags. Each share callback also carries a page label.
 */
package com.app.ixmezo.business.news.autoplay.video.statistics;

import android.content.Context;

import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.third.sharelogin.Wechat;

public interface EventExecutorItem extends EventExecutor<NewsObj.Item> {
    /**
     * Redeclares the inherited reply callback with the news item type and adds no new contract.
     */
    void onReplyButtonClick(Context context, NewsObj.Item data);

    void onWechatShareClick(Context context, Wechat.ShareType shareType, NewsObj.Item data, String pageLable);

    void onQQShareClick(Context context, QQ.ShareType shareType, NewsObj.Item data, String pageLable);

    void onQQShareSuccess(Context context, QQ.ShareType shareType, NewsObj.Item data, String pageLable);

    void onTimeBarDrag(Context context, NewsObj.Item data);
}
