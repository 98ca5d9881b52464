/*
 * Base for presenters that keep the host Activity and their typed view, with start supplied by
 * each subclass.
 */
package com.app.ixmezo.module.news.mvp.base;

import android.app.Activity;

/**
 * presenter基类
 */

public abstract class BasePresenter2<T extends BaseView2> {
    protected final Activity mContext;
    protected final T mView;

    public BasePresenter2(Activity context, T view) {
        this.mContext = context;
        this.mView = view;
    }

    public abstract void start();

}
