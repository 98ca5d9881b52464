/*
 * Forwards each news item video event to a matching static EventManagerPm call and passes the
 * context, item and remaining arguments straight through. The small-video flag from the
 * constructor is added only to the reply and pause/play calls; share and time bar events do not
 * carry it.
 */
package com.app.ixmezo.business.news.autoplay.video.statistics.imp;

import android.content.Context;

import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.video.statistics.EventExecutorItem;
import com.app.ixmezo.third.sharelogin.QQ;
import com.app.ixmezo.third.sharelogin.Wechat;

public class EventExecutorItemImp implements EventExecutorItem {
    /**
     * Set once in the constructor and then passed along with every reply and pause/play event.
     */
    private boolean mIsSmallVideo;

    public EventExecutorItemImp(boolean isSmallVideo) {
        mIsSmallVideo = isSmallVideo;
    }

    @Override
    public void onReplyButtonClick(Context context, NewsObj.Item data) {
        EventManagerPm.onReplayClickEvent(context, data, mIsSmallVideo);
    }

    @Override
    public void onWechatShareClick(Context context, Wechat.ShareType shareType, NewsObj.Item data, String pageLabel) {
        EventManagerPm.onShareButtonClickWechat(context, data, shareType, pageLabel);
    }

    @Override
    public void onQQShareClick(Context context, QQ.ShareType shareType, NewsObj.Item data, String pageLable) {
        EventManagerPm.onShareButtonClickQQ(context, data, shareType, pageLable);
    }

    @Override
    public void onQQShareSuccess(Context context, QQ.ShareType shareType, NewsObj.Item data, String pageLable) {
        EventManagerPm.onShareSuccessQQ(context, data, shareType, pageLable);
    }

    @Override
    public void onPauseOrPlayButtonClick(Context context, NewsObj.Item data, boolean isPauseOrPlay) {
        // The isPauseOrPlay value is passed through unchanged; EventManagerPm decides what it
        // means.
        EventManagerPm.onVideoPauseClickEvent(context, data, isPauseOrPlay, mIsSmallVideo);
    }

    @Override
    public void onTimeBarDrag(Context context, NewsObj.Item data) {
        EventManagerPm.onTimeBarDragEvent(context, data);
    }
}
