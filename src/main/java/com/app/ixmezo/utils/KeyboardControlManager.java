package com.app.ixmezo.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible frame and tells the listener when the soft keyboard opens or
 * closes, with its height in pixels. It starts watching when made; register again is harmless.
 */
public class KeyboardControlManager {

    public interface OnKeyboardStateChangeListener {
        void onKeyboardChange(int keyboardHeight, boolean visible);
    }

    private final View decorView;
    private final OnKeyboardStateChangeListener listener;
    private boolean registered;
    private boolean visible;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            decorView.getWindowVisibleDisplayFrame(frame);
            int rootHeight = decorView.getRootView().getHeight();
            int keyboardHeight = rootHeight - frame.bottom;
            // Less than a fifth of the screen hidden is the navigation bar, not a keyboard.
            boolean nowVisible = keyboardHeight > rootHeight / 5;
            if (nowVisible != visible) {
                visible = nowVisible;
                listener.onKeyboardChange(nowVisible ? keyboardHeight : 0, nowVisible);
            }
        }
    };

    public KeyboardControlManager(Activity activity, OnKeyboardStateChangeListener listener) {
        this.decorView = activity.getWindow().getDecorView();
        this.listener = listener;
        registerKeyboardVisibleChangeObserver();
    }

    public void registerKeyboardVisibleChangeObserver() {
        if (!registered) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            registered = true;
        }
    }

    public void unregisterKeyboardVisibleChangeObserver() {
        if (registered) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            registered = false;
        }
    }
}
