/*
 * Defines how the image news detail screen's view and presenter talk: the presenter drives the
 * view's RecyclerView, comment adapter and top band text, and the view asks the presenter for the
 * host item, comment permission and paging state.
 */
package com.app.ixmezo.business.newsdetail.image;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterFooter;

public interface NewsImageContract {

    interface View extends BaseView<Presenter> {

        RecyclerView getRecyclerView();

        FeedCommentAdapterFooter getViewAdapter();

        TextView getTopBandTextView();

        /**
         * The shown presenter passes the position of a comment found in the adapter's getListReal
         * list.
         */
        void scrollTo(int childPosition, boolean smoothScroll);

        void scrollToComment(boolean smoothScroll);
    }

    interface Presenter extends BasePresenter {

        boolean allowComment();

        NewsObj.Item getHostItem();

        boolean preloadEnable();

        void onFooterRetryClick();

        void onScrollPreload();

        int getPlayIndex();
    }
}
