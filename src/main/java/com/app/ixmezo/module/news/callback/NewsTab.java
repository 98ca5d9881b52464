/*
 * Callbacks that let a news tab toggle preview mode and trigger a manual refresh.
 */
package com.app.ixmezo.module.news.callback;

public interface NewsTab {

    //预览模式
    void setPreview(boolean isPreview);
    //手动刷新
    void manualRefresh(boolean isShowRefreshing);

}
