/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no registry
 * serves: a layout around the app's list. Pulling the list down past the header's height and letting go
 * refreshes (the OnRefreshListener is called and the header stays shown until finishRefresh); pulling it up
 * at its end, or scrolling a RecyclerView to its end with auto load-more on, loads more (the load-more
 * listeners are called and the footer stays shown until finishLoadMore). Moves are immediate, not animated.
 * Only the members the app uses.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnLoadmoreListener mLoadmoreListener;
    private RefreshState mState = RefreshState.None;
    /** How far the content is moved: above 0 it is pulled down (header shows), below 0 up (footer shows). */
    private int mSpinner;
    private float mDragRate = 0.5f;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.5f;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mDisableContentWhenLoading;
    private final int mTouchSlop;
    private final int mDefaultExtent;
    private float mDownY;
    private int mDragging; // 1 pulling the header, -1 pulling the footer
    private RecyclerView mWatchedList;

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultExtent = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- settings

    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addRefreshView(header);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addRefreshView(footer);
        return this;
    }

    private void addRefreshView(RefreshInternal internal) {
        if (internal == null) {
            return;
        }
        View view = internal.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = view.getLayoutParams();
        addView(view, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Setting a load-more listener turns load-more on, unless setEnableLoadMore chose already. */
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null || mLoadmoreListener != null;
        }
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null || mLoadMoreListener != null;
        }
        return this;
    }

    // ---- refresh and load-more

    /** Starts refreshing at once, as if the list had been pulled down and let go, when nothing runs. */
    public boolean autoRefresh() {
        if (mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** Starts loading more at once, as if the list had been pulled up, when load-more is on and nothing runs. */
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        moveSpinner(headerExtent(), false);
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        moveSpinner(-footerExtent(), false);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    finish(mHeader, RefreshState.RefreshFinish);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    finish(mFooter, RefreshState.LoadFinish);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    private void finish(RefreshInternal internal, RefreshState finishState) {
        setState(finishState);
        int stay = internal != null ? internal.onFinish(this, true) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                moveSpinner(0, false);
                setState(RefreshState.None);
            }
        }, Math.max(0, stay));
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (spinner >= 0 && mHeader != null) {
            int height = headerExtent();
            mHeader.onMoving(dragging, spinner / (float) height, spinner, height, (int) (height * mHeaderMaxDragRate));
        }
        if (spinner <= 0 && mFooter != null) {
            int height = footerExtent();
            mFooter.onMoving(dragging, -spinner / (float) height, -spinner, height, (int) (height * mFooterMaxDragRate));
        }
        requestLayout();
        invalidate();
    }

    private int headerExtent() {
        int h = mHeader != null ? mHeader.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : mDefaultExtent;
    }

    private int footerExtent() {
        int h = mFooter != null ? mFooter.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : mDefaultExtent;
    }

    // ---- touch

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDisableContentWhenLoading && (mState == RefreshState.Refreshing || mState == RefreshState.Loading)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                View content = getContentView();
                if (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1))) {
                    mDragging = 1;
                    mDownY += mTouchSlop;
                } else if (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1))) {
                    mDragging = -1;
                    mDownY -= mTouchSlop;
                }
                break;
            default:
                break;
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return mDragging != 0 || (mState == RefreshState.None && (mEnableRefresh || mEnableLoadMore));
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - mDownY) * mDragRate;
                if (mDragging == 0 && mState == RefreshState.None) {
                    mDragging = dy > 0 && mEnableRefresh ? 1 : dy < 0 && mEnableLoadMore ? -1 : 0;
                }
                if (mDragging > 0) {
                    int height = headerExtent();
                    int spinner = (int) Math.max(0, Math.min(dy, height * mHeaderMaxDragRate));
                    moveSpinner(spinner, true);
                    setState(spinner >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (mDragging < 0) {
                    int height = footerExtent();
                    int spinner = (int) Math.max(-height * mFooterMaxDragRate, Math.min(dy, 0));
                    moveSpinner(spinner, true);
                    setState(-spinner >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return mDragging != 0;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int dragging = mDragging;
                mDragging = 0;
                if (dragging == 0) {
                    return false;
                }
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            }
            default:
                return mDragging != 0;
        }
    }

    // ---- measure and layout: header above the content, footer below, all moved by the spinner

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        View content = getContentView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
            int childHeightSpec;
            if (child == content) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY);
            } else if (lp != null && lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && content != null) {
            height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        int contentHeight = content != null ? content.getMeasuredHeight() : b - t - top - getPaddingBottom();
        if (content != null) {
            content.layout(left, top + mSpinner, left + content.getMeasuredWidth(), top + mSpinner + contentHeight);
        }
        if (mHeader != null && mHeader.getView().getParent() == this) {
            View header = mHeader.getView();
            header.layout(left, top + mSpinner - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top + mSpinner);
        }
        if (mFooter != null && mFooter.getView().getParent() == this) {
            View footer = mFooter.getView();
            int footerTop = top + contentHeight + mSpinner;
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(), footerTop + footer.getMeasuredHeight());
        }
        watchContent(content);
    }

    private void watchContent(View content) {
        RecyclerView list = content instanceof RecyclerView ? (RecyclerView) content : null;
        if (list != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mAutoLoadMore);
            }
            mWatchedList = list;
            if (list != null) {
                list.addOnScrollListener(mAutoLoadMore);
            }
        }
    }
}
