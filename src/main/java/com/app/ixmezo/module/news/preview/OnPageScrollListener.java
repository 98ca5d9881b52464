package com.app.ixmezo.module.news.preview;

/**
 * 用于监听{@link android.support.v4.view.ViewPager.OnPageChangeListener}的回调
 */

public interface OnPageScrollListener {

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param enterPosition  Position index of the page being scrolled into view
     * @param leavePosition  Position index of the page being scrolled out of view
     * @param positionOffset Scroll progress between the two pages
     */
    public void onPageScroll(int enterPosition, int leavePosition, float positionOffset);

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    public void onPageSelected(int position);

    /**
     * Called when the scroll state changes. It provides insight into user behavior
     * and can be broken down into a few basic states.
     *
     * @param state
     * @see android.support.v4.view.ViewPager#SCROLL_STATE_IDLE
     * @see android.support.v4.view.ViewPager#SCROLL_STATE_DRAGGING
     * @see android.support.v4.view.ViewPager#SCROLL_STATE_SETTLING
     */
    public void onPageScrollStateChanged(int state);

}
