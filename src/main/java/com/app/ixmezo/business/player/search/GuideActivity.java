package com.app.ixmezo.business.player.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.ixmezo.R;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;

/**
 * How to save a found resource through the net-disk app, opened from a resource's detail.
 */
public class GuideActivity extends BaseActivity {

    public static void jumpToGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_SEARCH_GUIDE";
    }
}
