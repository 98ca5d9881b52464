package com.app.ixmezo.module.news.preview;

import android.support.v4.view.ViewPager;

/**
 * Turns a ViewPager's page callbacks into OnPageScrollListener calls that name the page coming in
 * and the page going out.
 */
public class ViewPagerUtil {

    public static void bind(final ViewPager pager, final OnPageScrollListener listener) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0f) {
                    return;
                }
                // position is the left page of the two on screen: moving forward, the current
                // page leaves and position + 1 comes in; moving back, position comes in.
                if (position == pager.getCurrentItem()) {
                    listener.onPageScroll(position + 1, position, positionOffset);
                } else {
                    listener.onPageScroll(position, position + 1, 1f - positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
