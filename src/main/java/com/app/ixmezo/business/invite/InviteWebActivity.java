/*
 * Opens the invite page as a web view. start builds the base web activity's intent, then points it
 * at this subclass, and onConfiguration gives analytics events this page's own name.
 */
package com.app.ixmezo.business.invite;

import android.content.Context;
import android.content.Intent;

import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.module.h5.NormalWebViewActivity;

/**
 * 邀请页，内部还是用H5实现
 */
public class InviteWebActivity extends NormalWebViewActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = NormalWebViewActivity.getIntent(context, title,
                url, false);
        // The intent built by the base class is reused with its extras, and only the target class
        // is changed.
        intent.setClass(context, InviteWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_INVITE";
    }
}
