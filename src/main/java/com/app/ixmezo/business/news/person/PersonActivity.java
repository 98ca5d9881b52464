/*
 * Hosts a single PersonFragment that shows an author's page, opened either with a bare author id
 * or with a full news item. The two launch helpers put different extras, onCreate reads both and
 * passes them to the fragment, and makeStayEvent later reports the author from the same pair.
 * Activity results are forwarded to the hosted fragment.
 */
package com.app.ixmezo.business.news.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.news.NewsObj;

@Route(path = "/activity/person")
public class PersonActivity extends BaseActivity {
    private static final String TAG_FRAGMENT = "FRAGMENT_PERSON";

    private String mAuthorId;
    private NewsObj.Item mItem;

    public static void actionShow(Context context, String authorId) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("extra_author_id", authorId);
        context.startActivity(intent);
    }

    public static void actionShowAndMakeEvent(Context context, NewsObj.Item item) {
        // Records the click before starting the page. Only the item goes into the intent, so
        // mAuthorId stays null in onCreate and the author comes from the item.
        EventManagerPm.onPersonalPageClickEvent(context, item, item.getAuthorId(), false);

        Intent it = new Intent(context, PersonActivity.class);
        it.putExtra("extra_item", item);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);

        showStatusBar(true);
        mAuthorId = getIntent().getStringExtra("extra_author_id");
        mItem = (NewsObj.Item) getIntent().getSerializableExtra("extra_item");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment under this tag, so adding it
        // only when absent avoids a second copy.
        if (fragmentManager.findFragmentByTag(TAG_FRAGMENT) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.layout_content, PersonFragment.newInstance(mAuthorId, mItem), TAG_FRAGMENT);
            transaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed to the tagged fragment explicitly; super runs only when no fragment
        // is found.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_PUBLISHER_HOME";
        config.event.durationEnable = true;
        config.event.durationAction = "PERSONPAGE_LONG";
    }

    @Override
    public void makeStayEvent(Activity activity, String action, long timeSecond) {
        if (timeSecond > 0) {
            // Prefers the item's author id when launched with an item, otherwise the id extra.
            EventManagerPm.onEvent(mContext, action, "time", timeSecond + "", "authorId", mItem == null ? mAuthorId : mItem.getAuthorId());
        }
    }
}
