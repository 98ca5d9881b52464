package com.app.ixmezo.business.news.collection;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.person.NewsListFragmentPerson;

/**
 * My uploads, reached from the Me tab: the logged-in user's own list in a NewsListFragmentPerson.
 */
public class MyPushActivity extends MyListActivity {

    public static void actionShow(Context context) {
        show(context, MyPushActivity.class);
    }

    @Override
    protected int titleRes() {
        return R.string.screens_my_push;
    }

    @Override
    protected Fragment listOf(String authorId) {
        return NewsListFragmentPerson.newInstance(authorId, "all");
    }

    @Override
    protected String pageName() {
        return "VIEW_MY_PUSH";
    }
}
