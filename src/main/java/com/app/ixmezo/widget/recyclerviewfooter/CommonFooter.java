/*
 * Keeps up to four caller-supplied state views (no more data, loading, empty, error) and shows one
 * of them at a time by making it the only child of this FrameLayout. Each setter just stores a
 * reference, and the matching show method swaps that view in through showView, so a view must be
 * set before its show method is called.
 */
package com.app.ixmezo.widget.recyclerviewfooter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CommonFooter extends FrameLayout {

    private View mNoMoreDateView;
    private View mLoadingView;
    private View mEmptyView;


    private View mErrorView;

    public CommonFooter(@NonNull Context context) {
        super(context);
    }

    public CommonFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoMoreDateView(View noMoreDateView) {
        mNoMoreDateView = noMoreDateView;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    public void showNoMoreDataView() {
        showView(mNoMoreDateView);
    }

    public void showLoadingView() {
        showView(mLoadingView);
    }

    public void setErrorView(View errorView) {
        mErrorView = errorView;
    }

    public void showErrorView() {
        showView(mErrorView);
    }

    public void showEmptyView() {
        showView(mEmptyView);
    }

    /**
     * When the requested view is already the sole child, nothing is done, so repeated calls cause
     * no remove/add or relayout. Otherwise every child is removed before the new view is added,
     * which keeps the child count at one.
     */
    private void showView(View view) {
        if (getChildCount() != 1 || getChildAt(0) != view) {
            removeAllViews();
            addView(view);
        }
    }
}
