package com.app.ixmezo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout that a vertical drag moves; the given background fades as it goes. Let go past a
 * quarter of the height it reports onLayoutClosed, else it slides back. lock() turns dragging off.
 */
public class SlideCloseLayout extends FrameLayout {

    public interface LayoutScrollListener {
        void onLayoutClosed();
    }

    private Drawable mBackground;
    private LayoutScrollListener mListener;
    private boolean mLocked;
    private boolean mDragging;
    private float mDownX, mDownY;
    private final int mTouchSlop;

    public SlideCloseLayout(Context context) {
        this(context, null);
    }

    public SlideCloseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGradualBackground(Drawable background) {
        mBackground = background;
    }

    public void setLayoutScrollListener(LayoutScrollListener listener) {
        mListener = listener;
    }

    public void lock() {
        mLocked = true;
    }

    public void unLock() {
        mLocked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLocked || ev.getPointerCount() > 1) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - mDownX;
                float dy = ev.getRawY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLocked) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(ev.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (Math.abs(getTranslationY()) > getHeight() / 4f) {
                    if (mListener != null) {
                        mListener.onLayoutClosed();
                    }
                } else {
                    slideBack();
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float translationY) {
        setTranslationY(translationY);
        if (mBackground != null && getHeight() > 0) {
            float fraction = Math.min(1f, Math.abs(translationY) / getHeight());
            mBackground.setAlpha((int) (255 * (1f - fraction)));
        }
    }

    private void slideBack() {
        ValueAnimator animator = ValueAnimator.ofFloat(getTranslationY(), 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
