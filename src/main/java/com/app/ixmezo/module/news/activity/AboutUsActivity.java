package com.app.ixmezo.module.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.ixmezo.R;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;

/**
 * About us: the app's name and version, opened from the settings.
 */
public class AboutUsActivity extends BaseActivity {

    public static void actionShow(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
        ((android.widget.TextView) findViewById(R.id.tv_about_us_version))
                .setText(getString(R.string.screens_about_us_version, version));
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_ABOUT_US";
    }
}
