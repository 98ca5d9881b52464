package com.app.ixmezo.widget.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Slides a view in and out from the bottom (or top) edge. With gestures on, dragging the view
 * towards its edge moves it along; let go past a fifth of its height it slides out and turns
 * GONE, else it slides back. Listeners hear the percent hidden and the visibility.
 */
public class SlideUp implements View.OnTouchListener, LoggerNotifier {

    private static final String TAG = "SlideUp";

    public enum State {
        HIDDEN, SHOWED
    }

    public interface Listener {
        interface Events extends Listener {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    private final View mSliderView;
    private final List<Listener> mListeners;
    private final int mGravity;
    private final boolean mLoggingEnabled;
    private final float mTouchableArea;
    private float mStartRawY;
    private float mStartTranslation;
    private boolean mDragging;

    SlideUp(SlideUpBuilder builder) {
        mSliderView = builder.sliderView;
        mListeners = builder.listeners;
        mGravity = builder.startGravity;
        mLoggingEnabled = builder.loggingEnabled;
        mTouchableArea = builder.touchableAreaPx;
        if (builder.gesturesEnabled) {
            mSliderView.setOnTouchListener(this);
        }
        if (builder.startState == State.SHOWED) {
            mSliderView.setTranslationY(0);
            mSliderView.setVisibility(View.VISIBLE);
        } else {
            mSliderView.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return mSliderView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        mSliderView.animate().setListener(null).cancel();
        mSliderView.setVisibility(View.VISIBLE);
        notifyVisibilityChanged(View.VISIBLE);
        mSliderView.animate().translationY(0).setDuration(200).setListener(null).start();
    }

    public void hide() {
        mSliderView.animate().cancel();
        mSliderView.animate().translationY(hiddenTranslation()).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mSliderView.animate().setListener(null);
                        mSliderView.setVisibility(View.GONE);
                        notifyPercentChanged(100);
                        notifyVisibilityChanged(View.GONE);
                    }
                }).start();
    }

    private float hiddenTranslation() {
        return mGravity == Gravity.TOP ? -mSliderView.getHeight() : mSliderView.getHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float fromEdge = mGravity == Gravity.TOP ? v.getHeight() - event.getY() : event.getY();
                if (mTouchableArea > 0 && fromEdge > mTouchableArea) {
                    return false;
                }
                mDragging = true;
                mStartRawY = event.getRawY();
                mStartTranslation = v.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return false;
                }
                float translation = mStartTranslation + event.getRawY() - mStartRawY;
                translation = mGravity == Gravity.TOP ? Math.min(0, translation) : Math.max(0, translation);
                v.setTranslationY(translation);
                if (v.getHeight() > 0) {
                    notifyPercentChanged(Math.abs(translation) * 100f / v.getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                if (Math.abs(v.getTranslationY()) > v.getHeight() / 5f) {
                    hide();
                } else {
                    show();
                }
                return true;
            default:
                return mDragging;
        }
    }

    @Override
    public void notifyVisibilityChanged(int visibility) {
        if (mLoggingEnabled) {
            Log.d(TAG, "visibility " + visibility);
        }
        for (Listener listener : mListeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onVisibilityChanged(visibility);
            }
        }
    }

    @Override
    public void notifyPercentChanged(float percent) {
        if (mLoggingEnabled) {
            Log.d(TAG, "percent " + percent);
        }
        for (Listener listener : mListeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onSlide(percent);
            }
        }
    }
}
