/*
 * Defines how the video news detail screen and its presenter talk to each other. The View side
 * offers scrolling, the comment list, its adapter, the top band label and full-screen control. The
 * Presenter side reports the hosted item and launch flags, and reacts to footer retry clicks and
 * scroll preload.
 */
package com.app.ixmezo.business.newsdetail.video;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterFooter;

public interface NewsVideoContract {
    interface View extends BaseView<Presenter> {
        void scrollToComment(boolean isAnimation);
        void scrollToVideoComment(boolean isAnimation);
        /**
         * Scrolls to adapter position i. The presenter passes an index taken from the adapter's
         * real list.
         */
        void scrollTo(int i, boolean isAnimation);

        RecyclerView getRecyclerView();
        TextView getTopBandTextView();
        FeedCommentAdapterFooter getViewAdapter();

        int getTopViewHeight();

        void setVideoFullScreen(boolean enable);
        boolean isOnFullScreen();
        boolean isTransParentHeader();
    }

    interface Presenter extends BasePresenter {
        boolean allowComment();
        NewsObj.Item getHostItem();
        boolean isFullScreenMode();
        boolean pauseOnStart();
        boolean preloadEnable();

        void onFooterRetryClick();
        void onScrollPreload();
    }
}
