package com.app.ixmezo.widget.switchbutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.app.ixmezo.R;

/**
 * An iOS-style switch: a rounded track with a round thumb that slides to the right when checked.
 * A tap toggles it and tells the OnCheckedChangeListener.
 */
public class IosSwitchButton extends CompoundButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mThumbFraction;
    private ValueAnimator mAnimator;
    private boolean mAnimate = true;

    public IosSwitchButton(Context context) {
        super(context);
        init();
    }

    public IosSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        mThumbFraction = isChecked() ? 1f : 0f;
    }

    /**
     * Sets the state, sliding the thumb only when animate is true.
     */
    public void setChecked(boolean checked, boolean animate) {
        mAnimate = animate;
        setChecked(checked);
        mAnimate = true;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        float target = checked ? 1f : 0f;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (changed && mAnimate && isAttachedToWindow()) {
            mAnimator = ValueAnimator.ofFloat(mThumbFraction, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mThumbFraction = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mThumbFraction = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float r = h / 2f;
        mPaint.setColor(getResources().getColor(isChecked()
                ? R.color.ios_switch_button_on : R.color.ios_switch_button_off));
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float inset = h * 0.06f;
        float cx = r + (w - 2 * r) * mThumbFraction;
        mPaint.setColor(getResources().getColor(R.color.ios_switch_button_thumb));
        canvas.drawCircle(cx, r, r - inset, mPaint);
    }
}
