package com.app.ixmezo.business.news.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.module.im.widget.TitleBar;

/**
 * The Me tab's own lists (my uploads, likes, favourites, comments): a title bar over one list of the
 * logged-in user.
 */
public abstract class MyListActivity extends BaseActivity {

    static void show(Context context, Class<? extends MyListActivity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected abstract int titleRes();

    protected abstract Fragment listOf(String authorId);

    protected abstract String pageName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle(getString(titleRes()));
        if (savedInstanceState == null) {
            String authorId = UserInfoConfig.instance.getConfig().getAuthorId();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_list_content, listOf(authorId))
                    .commit();
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = pageName();
    }
}
