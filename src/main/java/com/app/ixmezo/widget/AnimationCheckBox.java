/*
 * A check box that reacts to its own checked changes with an animation, a short vibration and then
 * the caller's listener. init installs one internal listener on the superclass. The overridden
 * setOnCheckedChangeListener only stores the caller's listener, so the internal one stays in
 * place. setChecked(check, false) detaches the internal listener for one change to switch state
 * silently. Attributes choose the two animations and whether taps may toggle the box.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.app.ixmezo.R;

public class AnimationCheckBox extends AppCompatCheckBox {

    private int mCheckAnimation;
    private int mCancelCheckAnimation;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnCheckedChangeListener mRealCheckChangeListener;
    private boolean vibrate = true;
    /**
     * Milliseconds; zero or less disables vibration even when vibrate is true.
     */
    private long vibrateDuration = 60;

    public AnimationCheckBox(Context context) {
        super(context);
        init(context, null);
    }

    public AnimationCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs) {
        boolean manualClick = false;
        if (attrs != null) {
            // Attributes are read by position: 0 is the check animation, 1 the uncheck animation,
            // 2 manual click; missing ones give 0 or false.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AnimationCheckBox);
            mCheckAnimation = ta.getResourceId(0, 0);
            mCancelCheckAnimation = ta.getResourceId(1, 0);
            manualClick = ta.getBoolean(2, false);
            ta.recycle();
        }
        mRealCheckChangeListener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Cancels an animation still running, so a quick second toggle starts its own
                // animation cleanly.
                Animation oldAnima = AnimationCheckBox.this.getAnimation();
                if (oldAnima != null) {
                    oldAnima.cancel();
                }
                int anima = isChecked ? mCheckAnimation : mCancelCheckAnimation;
                // A resource id of 0 means no animation was set for that state.
                if (anima > 0) {
                    AnimationCheckBox.this.startAnimation(AnimationUtils.loadAnimation(context, anima));
                    final Animation animation = AnimationCheckBox.this.getAnimation();
                    AnimationCheckBox.this.startAnimation(animation);
                }
                if (vibrate && vibrateDuration > 0) {
                    Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(vibrateDuration);
                    }
                }
                // The caller's listener is notified last, after animation and vibration.
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        };
        super.setOnCheckedChangeListener(mRealCheckChangeListener);
        setManualClick(manualClick);
    }

    public void setChecked(boolean check, boolean runListener) {
        if (runListener) {
            setChecked(check);
        } else {
            // With no listener attached, the change produces no animation, vibration or callback;
            // the internal listener is restored right after.
            super.setOnCheckedChangeListener(null);
            setChecked(check);
            super.setOnCheckedChangeListener(mRealCheckChangeListener);
        }

    }

    /**
     * Stores rather than installs the listener, so the internal one keeps running and forwards to
     * it.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setCheckAnimation(int animation) {
        this.mCheckAnimation = animation;
    }

    public void setCancelCheckAnimation(int animation) {
        this.mCancelCheckAnimation = animation;
    }

    public void setManualClick(boolean manual) {
        // With manual set, taps no longer toggle the box and it cannot take focus; its state then
        // changes only through setChecked.
        setClickable(!manual);
        setFocusable(!manual);
        setFocusableInTouchMode(!manual);
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setVibrateDuration(long vibrateDuration) {
        this.vibrateDuration = vibrateDuration;
    }
}
