/*
 * Runs the settings logic behind SettingContract.View. It asks the server whether a newer version
 * exists, stores the answer, and uses it to drive the view, a forced-update dialog and the user
 * tab's red tip. The constructor registers itself on the view, so the view must exist first.
 * getChangeLog and downloadNewVersion read the stored response, and they are reached only from the
 * update dialog that the view builds after showUpdateView.
 */
package com.app.ixmezo.business.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.LoginManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.local.AppGlobal;
import com.app.ixmezo.bean.red.UpdateEntity;
import com.app.ixmezo.business.user.UserPresenter;
import com.app.ixmezo.eventbus.UpdateUserFragmentRedTips;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.module.news.activity.AboutUsActivity;
import com.app.ixmezo.module.red.service.DownloaderService;
import com.app.ixmezo.net.neptunecallback.UpdateCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.widget.alert.OnAlertClickListener1;
import com.app.ixmezo.widget.alert.PmAlert;

import org.greenrobot.eventbus.EventBus;

public class SettingPresenter implements SettingContract.Presenter {

    private final SettingContract.View mSettingView;

    /**
     * Null until checkUpdate's response arrives; each response overwrites it, including a null
     * one.
     */
    private UpdateEntity updateEntity = null;
    // The red tip on the user tab is shown only for the first update found in this process
    private static boolean showUser = true;

    public SettingPresenter(SettingContract.View settingView) {
        mSettingView = settingView;
        mSettingView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void checkUpdate() {
        // The current version and package name are sent so the server can judge whether an update
        // is needed.
        final String versionCode = AppGlobal.getVersionCode();
        final String packageName = AppGlobal.getPackageName();
        NetManager.checkUpdate(mSettingView.getContext(), versionCode, packageName, new UpdateCallback() {
            @Override
            public void onResponse(String url, UpdateEntity response, int error_no) {
                final Context context = mSettingView.getContext();
                // The answer may arrive after the screen has closed; in that case nothing is shown
                // or posted.
                if (AppUtils.activityIsFinishing(context)) {
                    return;
                }
                updateEntity = response;
                // Only the exact string "1" means an update is available; any other value takes
                // the no-update branch.
                if (response != null && response.getNeedUpdate().equals("1")) {
                    mSettingView.showUpdateView();
                    String type = updateEntity.getUpdateType();
                    // A REQUIRED update opens a dialog that cannot be cancelled, and its only
                    // button starts the download.
                    if ("REQUIRED".equals(type)) {
                        Dialog dialog = PmAlert.getOneButtonAlert(context, R.string.discovery_new_version,
                                updateEntity.getChangeLog(), R.string.update_now, false, new OnAlertClickListener1() {
                                    @Override public void onPositiveClick(Dialog dialog) {
                                        ToastPm.showShortToast(R.string.download_app);
                                        // Skips starting a second download while one is already
                                        // running, since the button can be pressed again.
                                        if (!DownloaderService.isRunning()) {
                                            DownloaderService.downloadApk(MyApplication.getContext().getString(R.string.app_name),
                                                    context.getPackageName(),
                                                    updateEntity.getUpdateUrl(), context);
                                        }
                                    }
                                });
                        dialog.setCancelable(false);
                        dialog.show();
                    }

                    // If the main screen already shows its update tip, the setting tip is not
                    // raised here.
                    if (MainActivityIm.showUpdateTips) showUser = false;

                    // The tip is raised at most once per process: e.g. the first check that finds
                    // an update posts true, and every later one posts false and clears it.
                    if (showUser) {
                        showUser = false;
                        EventBus.getDefault().post(new UpdateUserFragmentRedTips(UserPresenter.UserItem.setting, true));
                    } else {
                        EventBus.getDefault().post(new UpdateUserFragmentRedTips(UserPresenter.UserItem.setting, false));
                    }
                } else {
                    // Clears any tip that an earlier check may have raised.
                    EventBus.getDefault().post(new UpdateUserFragmentRedTips(UserPresenter.UserItem.setting, false));
                    mSettingView.showNoUpdateView();
                }

            }

            @Override
            public void onFailure(String url, int error_no) {
                // A failed check leaves the tip as it is and shows the no-update state.
                mSettingView.showNoUpdateView();
            }
        });
    }

    @Override
    public String getChangeLog() {
        return updateEntity.getChangeLog();
    }

    /**
     * Reads the download URL from the stored response; this is reached only after showUpdateView,
     * so a response that reports an update is present.
     */
    @Override public void downloadNewVersion() {
        if (isNetworkAvailable()) {
            ToastPm.showShortToast("正在下载");
            final Context context = mSettingView.getContext();
            DownloaderService.downloadApk(context.getString(R.string.app_name), context.getPackageName(),
                    updateEntity.getUpdateUrl(), context);
        } else {
            ToastPm.showShortToast("网络不可用");
        }
    }

    @Override
    public void aboutUsOnClick() {
        AboutUsActivity.actionShow(mSettingView.getContext());
    }

    @Override
    public void exitAppOnClick() {
        EventManagerPm.onEvent(mSettingView.getContext(), "USER_QUIT_LOGIN");
        // The cast holds because the view's context is SettingActivity itself.
        LoginManager.getInstance().exit((Activity) mSettingView.getContext());
    }

    private boolean isNetworkAvailable() {
        Context context = mSettingView.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which counts as unavailable; otherwise the network's own
        // availability decides.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        } else {
            return networkInfo.isAvailable();
        }
    }
}
