/*
 * Pairs the crowd screen's view and presenter interfaces: the presenter sets the title, list
 * contents, overlays and load-more state through View, and the view forwards scroll, refresh and
 * retry actions to Presenter.
 */
package com.app.ixmezo.business.crowd.type1;

import com.app.ixmezo.bean.im.CrowdModel;
import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;

import java.util.List;

public class CrowdContract {
    /**
     * updateDataList appends a page, while newDataList replaces the whole list.
     */
    interface View extends BaseView<Presenter> {
        // 设置title
        void setTitle(String title);

        // 更新列表
        void updateDataList(List<CrowdModel> list);

        // 刷新数据
        void newDataList(List<CrowdModel> list);

        // 显示空界面
        void showEmpty(boolean visibility);

        // 显示加载中
        void showLoading(boolean visibility);

        // 显示网络问题
        void showNetwork(boolean visibility);

        // 没有更多数据了
        void noMoreData();

        // 还有更多数据
        void hasMoreData();
    }

    interface Presenter extends BasePresenter {
        // 加载更多数据
        void loadMoreData(int lastVisibleItem, int totalItemCount);

        // 重新加载
        void requestNetwork();

        // 刷新数据
        void refreshDate();

        // Do not forget
        void onDestroy();
    }
}
