package com.app.ixmezo.module.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.app.ixmezo.R;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.module.h5.NormalWebViewActivity;

/**
 * Feedback: the server's H5 feedback page for this user's invite code and app version.
 */
public class FeedbackActivity extends NormalWebViewActivity {

    public static void actionShow(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        getIntent().putExtra(EXTRA_TITLE, getString(R.string.screens_feedback_title));
        getIntent().putExtra(EXTRA_URL, HostConstant.getFeedbackPath(SpManager.getInviteCode(""), version));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_FEEDBACK";
    }
}
