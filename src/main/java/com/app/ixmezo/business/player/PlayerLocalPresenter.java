/*
 * Runs the device video scan for the local player screen. startScan shows the scanning view,
 * builds a new ContentDataLoadTask and executes it. When loading finishes, it reads the category
 * map through static ContentDataControl methods. A null map shows the empty view with retry. A
 * non-empty map hides the scan view, hands the map to the adapter and shows the video count in a
 * toast.
 */
package com.app.ixmezo.business.player;

import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.business.scan.ContentDataControl;
import com.app.ixmezo.business.scan.ContentDataLoadTask;

public class PlayerLocalPresenter implements PlayerLocalContract.Presenter {

    private PlayerLocalContract.View mView;

    private ContentDataLoadTask mContentDataLoadTask;


    public PlayerLocalPresenter(PlayerLocalContract.View mView) {
        this.mView = mView;

        // Registers itself with the view here, so creating this object is what connects the view
        // to it.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void startScan() {
        mView.showScanView();
        // Each scan builds a fresh task and replaces the previous task reference.
        mContentDataLoadTask = new ContentDataLoadTask(mView.getContext());
        mContentDataLoadTask.setmOnContentDataLoadListener(new ContentDataLoadTask.OnContentDataLoadListener() {
            @Override
            public void onStartLoad() {

            }

            @Override
            public void onFinishLoad() {
                if (ContentDataControl.getCategoryVideomap() == null) {
                    mView.showScanEmptyView();
                }else if (ContentDataControl.getCategoryVideomap().size() != 0) {
                    mView.hideScanView();
                    mView.getAdapter().addData(ContentDataControl.getCategoryVideomap());
                    ToastPm.showShortToast("为您搜索到:" + ContentDataControl.getVideoSum() + "条视频");
                }
            }
        });
        mContentDataLoadTask.execute();
    }
}
