package com.app.ixmezo.module.news.preview.glidewithokhttp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.app.ixmezo.R;

/**
 * A ring that fills clockwise from the top with the progress (0 to 100), the percent in its
 * middle.
 */
public class RingProgressBar extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mRingColor;
    private int mProgressColor;
    private int mProgress;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        mRingColor = a.getColor(R.styleable.RingProgressBar_rpbRingColor,
                getResources().getColor(R.color.ring_progress_bar_ring));
        mProgressColor = a.getColor(R.styleable.RingProgressBar_rpbProgressColor,
                getResources().getColor(R.color.ring_progress_bar_progress));
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStrokeWidth(a.getDimension(R.styleable.RingProgressBar_rpbRingWidth, 3 * density));
        a.recycle();
        mRingPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(mProgressColor);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mRingPaint.getStrokeWidth() / 2f;
        mOval.set(half, half, getWidth() - half, getHeight() - half);
        mRingPaint.setColor(mRingColor);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(mProgressColor);
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mRingPaint);
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mProgress + "%", getWidth() / 2f, y, mTextPaint);
    }
}
