/*
 * Pairs the settings screen with its logic: the presenter checks for updates, downloads them,
 * opens about and logs out, and it answers through the view's update, no-update and exit calls.
 */
package com.app.ixmezo.business.setting;

import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;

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
