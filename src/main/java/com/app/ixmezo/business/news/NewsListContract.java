/*
 * Defines the two sides of the news list screen. The presenter handles loading more, refreshing,
 * focus-image autoplay, preview mode and lifecycle events. The view exposes the adapter,
 * scrolling, the loading, failure, normal and empty states, footer text, and switches for refresh
 * and load-more.
 */
package com.app.ixmezo.business.news;

import android.app.Activity;

import com.app.ixmezo.bean.config.TopViewObj;
import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;
import com.app.ixmezo.business.news.adapter.NewsListAdapter;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;

import java.util.List;

/**
 * Groups View and Presenter as nested interfaces so both sides reference a single contract type.
 */
public class NewsListContract {
    /**
     * Parameterized with this contract's Presenter, which ties each view to the matching presenter
     * type.
     */
    public interface View extends BaseView<NewsListContract.Presenter> {

        // 添加置顶新闻
        void addTopViews(List<TopViewObj> mTopNews);

        void scrollToPosition(int position, boolean smooth);

        NewsListAdapter getAdapter();

        void showNewsFailureView();

        void showNewsLoadingView();

        void showNewsNormalView();

        Activity getAttachedActivity();

        void setEnableLoadMore(boolean loadMore);

        void setEnableRefresh(boolean refresh);

        // 刷新完成
        void finishRefresh();

        void finishLoadMore();

        void showFooterView(String foot, boolean showProgress);

        void removeFooterView();

        void showEmptyView(int type, String tip);

        void setSwipeFooterView(String foot);
    }


    /**
     * There are two pause/resume pairs: per their comments, pause and resume govern focus-image
     * autoplay, while onPause and onResume govern refreshing.
     */
    public interface Presenter extends BasePresenter {
        // loadNewsList
        void loadMore();

        // refresh
        void refresh();

        /**
         * 统计焦点图
         * @return 焦点图的数量
         */
        int statisticFocusImage();

        // 焦点图自动播放开始
        void startAutoPlay();

        // 焦点图自动播放暂停
        void pause();

        // 焦点图自动播放恢复
        void resume(boolean topViewIfFirstPage);

        // onHiddenChange
        void onHiddenChanged(boolean isHidden, boolean onPause);

        // onDestroy
        void destroy();

        // 设置是否是预览模式
        void setPreview(boolean preview);

        // 获取是否是预览模式
        boolean getPreview();

        /**
         * Gives callers access to the helper used for focus-image autoplay.
         */
        AutoPlayHelper getAutoPlayHelper();

        //暂停刷新
        void onPause();

        //继续刷新
        void onResume();

        boolean isRefreshing();

        void setPlayIndex(int index);
    }
}
