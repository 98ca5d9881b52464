package com.app.ixmezo.business.news.collection;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.person.NewsListFragmentPerson;

/**
 * My favourites, reached from the Me tab: the logged-in user's own list in a NewsListFragmentPerson.
 */
public class MyCollectionActivity extends MyListActivity {

    public static void actionShow(Context context) {
        show(context, MyCollectionActivity.class);
    }

    @Override
    protected int titleRes() {
        return R.string.screens_my_collection;
    }

    @Override
    protected Fragment listOf(String authorId) {
        return NewsListFragmentPerson.newInstance(authorId, "mark");
    }

    @Override
    protected String pageName() {
        return "VIEW_MY_COLLECTION";
    }
}
