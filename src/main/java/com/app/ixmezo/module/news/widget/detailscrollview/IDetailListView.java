/*
 * Contract for a list that works with a DetailScrollView: flinging, vertical scroll checks,
 * jumping to the first item, scrolling by an offset, and scroll-bar callbacks.
 */
package com.app.ixmezo.module.news.widget.detailscrollview;

import com.app.ixmezo.module.news.widget.detailscrollview.listener.OnScrollBarShowListener;

public interface IDetailListView {
    boolean startFling(int velocityY);

    boolean canScrollVertically(int direction);

    void scrollToFirst();

    void setOnScrollBarShowListener(OnScrollBarShowListener onScrollBarShowListener);

    void customScrollBy(int dy);

    void setScrollView(DetailScrollView detailScrollView);
}
