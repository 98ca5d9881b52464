/*
 * View contract: takes its presenter, exposes a Context, switches between loading, failure and
 * normal states and accepts a reload listener.
 */
package com.app.ixmezo.module.news.mvp.base;

import android.content.Context;
import android.view.View;

/**
 * view基类
 */

public interface BaseView2<T> {

    void setPresenter(T presenter);

    Context getContext();

    void showViewFailureView();//加载失败

    void showViewLoadingView();//加载中

    void showViewNormalView();//正常加载

    void setViewOnReloadClickListener(View.OnClickListener listener);//设置点击重新加载监听

}
