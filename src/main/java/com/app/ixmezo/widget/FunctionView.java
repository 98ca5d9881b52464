package com.app.ixmezo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.ixmezo.R;

/**
 * A page that shows one of its states at a time: the normal content, loading, failure (with a
 * reload button), empty, or any other page view. The normal view is set with setNormalView, or is
 * the child declared in XML.
 */
public class FunctionView extends FrameLayout {

    private View mNormalView;
    private View mLoadingView;
    private View mFailureView;
    private View mEmptyView;
    private View mPageView;
    private View.OnClickListener mFailureReloadListener;

    public FunctionView(Context context) {
        super(context);
        init();
    }

    public FunctionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mLoadingView = inflater.inflate(R.layout.view_function_loading, this, false);
        mFailureView = inflater.inflate(R.layout.view_function_failure, this, false);
        mEmptyView = inflater.inflate(R.layout.view_function_empty, this, false);
        addView(mLoadingView);
        addView(mFailureView);
        addView(mEmptyView);
        mFailureView.findViewById(R.id.functionViewReload).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFailureReloadListener != null) {
                    mFailureReloadListener.onClick(v);
                }
            }
        });
        show(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child given in XML is the normal view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mLoadingView && child != mFailureView && child != mEmptyView) {
                mNormalView = child;
                break;
            }
        }
    }

    public void setNormalView(View normalView) {
        if (mNormalView != null && mNormalView != normalView) {
            removeView(mNormalView);
        }
        mNormalView = normalView;
        if (normalView.getParent() == null) {
            addView(normalView, 0);
        }
    }

    public View getNormalView() {
        return mNormalView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setFailureReloadListener(View.OnClickListener listener) {
        mFailureReloadListener = listener;
    }

    public void showNormalView() {
        show(mNormalView);
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showFailureView() {
        show(mFailureView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    /**
     * Shows a page of the caller's own, adding it the first time.
     */
    public void showPageView(View pageView) {
        if (mPageView != null && mPageView != pageView && mPageView != mNormalView) {
            removeView(mPageView);
        }
        mPageView = pageView;
        if (pageView.getParent() == null) {
            addView(pageView);
        }
        show(pageView);
    }

    private void show(View shown) {
        View[] states = {mNormalView, mLoadingView, mFailureView, mEmptyView, mPageView};
        for (View state : states) {
            if (state != null) {
                state.setVisibility(state == shown ? VISIBLE : GONE);
            }
        }
    }
}
