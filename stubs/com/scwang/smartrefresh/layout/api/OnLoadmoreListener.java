/*
 * Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh.layout.api.OnLoadmoreListener), the older
 * spelling of the load-more listener that the app still uses in one place.
 */
package com.scwang.smartrefresh.layout.api;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshLayout);
}
