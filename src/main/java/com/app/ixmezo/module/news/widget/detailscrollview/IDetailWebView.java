/*
 * Exposes absolute and relative scrolling, scroll range, content height, the current scroll
 * offset, fling and stop to a DetailScrollView, plus a scroll-bar show callback.
 */
package com.app.ixmezo.module.news.widget.detailscrollview;

import com.app.ixmezo.module.news.widget.detailscrollview.listener.OnScrollBarShowListener;

/**
 * <pre>
 *     desc   : WebView自定义滚动接口
 * </pre>
 */

public interface IDetailWebView {
    void setOnScrollBarShowListener(OnScrollBarShowListener onScrollBarShowListener);

    void customScrollTo(int y);

    void customScrollBy(int y);

    int customComputeVerticalScrollRange();

    int customGetContentHeight();

    void customScrollStop();

    boolean canScrollVertically(int direction);

    int customGetWebScrollY();

    void startFling(int velocityY);

    void setScrollView(DetailScrollView detailScrollView);
}
