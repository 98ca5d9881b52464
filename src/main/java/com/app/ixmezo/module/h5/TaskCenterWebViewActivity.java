package com.app.ixmezo.module.h5;

import android.content.Context;
import android.content.Intent;

import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.base.ActivityConfig;

/**
 * The task centre: the H5 task page in the app's web view. Opening it is recorded, so the Me
 * tab's sign-in badge stays hidden for the rest of the process and the day.
 */
public class TaskCenterWebViewActivity extends NormalWebViewActivity {

    /** Set by saveOpenRecord(); read by UserPresenter's sign-in badge. */
    public static boolean sOpened;

    public static void start(Context context, String title, String url, boolean finishOnBack, boolean showClose) {
        Intent intent = NormalWebViewActivity.getIntent(context, title, url, finishOnBack);
        intent.putExtra(EXTRA_FINISH_SHOW_CLOSE, showClose);
        intent.setClass(context, TaskCenterWebViewActivity.class);
        context.startActivity(intent);
    }

    public static void saveOpenRecord() {
        sOpened = true;
        SpManager.setLastOpenTaskCenterTime(System.currentTimeMillis());
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_TASK_CENTER";
    }
}
