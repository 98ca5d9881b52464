package com.app.ixmezo.business.launchguide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The two pages of the new-user guide (pick a sex, then follow publishers), as given views.
 */
public class LaunchPagerAdapter extends PagerAdapter {
    private final View[] mPages;

    public LaunchPagerAdapter(View page0, View page1) {
        mPages = new View[]{page0, page1};
    }

    @Override
    public int getCount() {
        return mPages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages[position];
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
