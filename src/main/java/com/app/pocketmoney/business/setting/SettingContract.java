package com.app.pocketmoney.business.setting;

import com.app.pocketmoney.business.BasePresenter;
import com.app.pocketmoney.business.BaseView;

public interface SettingContract {
    interface Presenter extends BasePresenter {
        void checkUpdate();

        String getChangeLog();

        void downloadNewVersion();

        void aboutUsOnClick();

        void exitAppOnClick();
    }

    interface View extends BaseView<Presenter> {

        void showUpdateView();

        void showNoUpdateView();

        void exit();
    }
}
