/*
 * Pairs the list screen's View with its Presenter. The presenter drives the View's data, overlay
 * and footer calls, and the View forwards refresh, load-more, retry and teardown to the presenter.
 */
package com.app.ixmezo.business.crowd.type2;

import com.app.ixmezo.bean.im.CrowdType2Model;
import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;

import java.util.List;

public class Type2CrowdContract {

    interface View extends BaseView< Presenter> {

        //设置标题
        void setTitle(String title);

        //更新数据
        void updateDataList(List<CrowdType2Model> list);

        //首刷
        void newDataList(List<CrowdType2Model> list);

        //显示空界面
        void showEmpty(boolean visibility);

        //显示等待
        void showLoading(boolean visibility);

        //显示网络错误
        void showNetwork(boolean visibility);

        //没有更多数据
        void noMoreData();

        //显示有更多数据
        void hasMoreData();

    }

    interface Presenter extends BasePresenter {


        //加载更多
        void loadMoreData(int lastVisibleItem, int totalItemCount);

        //刷新数据
        void refreshDate();

        //申请网络数据
        void requestNetwork();


        //界面销毁
        void onDestroy();
    }


}
