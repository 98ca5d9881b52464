/*
 * Pairs the local video screen, which shows scan progress, an empty result or a category adapter,
 * with a presenter that starts the scan.
 */
package com.app.ixmezo.business.player;

import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;
import com.app.ixmezo.business.player.adapter.CategoryVideoAdapter;

public interface PlayerLocalContract {
    interface View extends BaseView<Presenter> {
        CategoryVideoAdapter getAdapter();

        void hideScanView();

        void showScanView();

        void showScanEmptyView();
    }

    interface Presenter extends BasePresenter {
        void startScan();
    }
}
