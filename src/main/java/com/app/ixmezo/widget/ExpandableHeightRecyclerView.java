package com.app.ixmezo.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that, when expanded, measures to the full height of its items, so it can sit in
 * a ScrollView; it also reports each touch to a listener.
 */
public class ExpandableHeightRecyclerView extends RecyclerView {

    public interface onTouchEventListener {
        void onRecyclerViewTouchEvent(MotionEvent e);
    }

    private boolean mExpanded;
    private onTouchEventListener mOnTouchEventListener;

    public ExpandableHeightRecyclerView(Context context) {
        super(context);
    }

    public ExpandableHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
        requestLayout();
    }

    public void setOnTouchEventListener(onTouchEventListener listener) {
        mOnTouchEventListener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mExpanded) {
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchEventListener != null) {
            mOnTouchEventListener.onRecyclerViewTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
