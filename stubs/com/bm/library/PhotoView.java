/*
 * Stand-in for bm PhotoView (com.bm.library.PhotoView), which no registry serves: an ImageView that, once
 * enable() is called, zooms with two fingers or a double tap (up to setMaxScale) and pans while zoomed,
 * telling its OnScaleChangeListener each new scale. Taps still reach its OnClickListener. Only the members
 * the app uses.
 */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean mEnabled;
    private float mMaxScale = 2.5f;
    private float mScale = 1f;
    private OnScaleChangeListener mOnScaleChangeListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public interface OnScaleChangeListener {
        void onScaleChange(float scaleFactor);
    }

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(mScale > 1f ? 1f : mMaxScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= 1f) {
                    return false;
                }
                float limitX = getWidth() * (mScale - 1f) / 2f;
                float limitY = getHeight() * (mScale - 1f) / 2f;
                setTranslationX(clamp(getTranslationX() - distanceX, limitX));
                setTranslationY(clamp(getTranslationY() - distanceY, limitY));
                return true;
            }
        });
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }

    /** Turns zooming on. */
    public void enable() {
        mEnabled = true;
    }

    public void disable() {
        mEnabled = false;
        setScale(1f, getWidth() / 2f, getHeight() / 2f);
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
        if (mScale > maxScale) {
            setScale(maxScale, getWidth() / 2f, getHeight() / 2f);
        }
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mOnScaleChangeListener = listener;
    }

    private void setScale(float scale, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(scale, Math.max(1f, mMaxScale)));
        if (newScale == mScale) {
            return;
        }
        mScale = newScale;
        setPivotX(focusX);
        setPivotY(focusY);
        setScaleX(newScale);
        setScaleY(newScale);
        if (newScale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
        if (mOnScaleChangeListener != null) {
            mOnScaleChangeListener.onScaleChange(newScale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (mScale > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event) || handled || mScale > 1f;
    }
}
