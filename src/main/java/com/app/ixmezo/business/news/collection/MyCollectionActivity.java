package com.app.ixmezo.business.news.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.business.news.person.NewsListFragmentPerson;

/**
 * My favourites, reached from the Me tab: the logged-in user's own list in a NewsListFragmentPerson.
 */
public class MyCollectionActivity extends BaseActivity {

    public static void actionShow(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        if (savedInstanceState == null) {
            String authorId = UserInfoConfig.instance.getConfig().getAuthorId();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_list_content, NewsListFragmentPerson.newInstance(authorId, "mark"))
                    .commit();
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_MY_COLLECTION";
    }
}
