/*
 * Draws a rectangle with optionally rounded corners sized to the view. The constructor reads four
 * radii and two colors once; onDraw fills the slivers outside each rounded corner with the outer
 * color, then the rounded body with the solid color if one is set.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.ixmezo.R;

public class ExtendShapeView extends View {
    public ExtendShapeView(Context context) {
        this(context, null);
    }

    /**
     * Corner radii in pixels, truncated to int; 0 means a square corner.
     */
    private int radiusTopLeft;
    private int radiusTopRight;
    private int radiusBottomLeft;
    private int radiusBottomRight;

    /**
     * ARGB colors; 0, fully transparent, when the attribute is absent.
     */
    private int solidColor;
    private int outerColor;

    private Paint mPaint;
    private Path mPath;

    public ExtendShapeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read by position in the styleable array: 0 solid color, 1 outer color, 2 shared radius,
        // 3 to 6 top-left, top-right, bottom-left and bottom-right radii.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExtendShapeView);
        // If index 2 is present it wins and indices 3 to 6 are ignored.
        boolean hasRadius = ta.hasValue(2);
        if (hasRadius) {
            float radius = ta.getDimension(2, 0);
            radiusTopLeft = (int) radius;
            radiusTopRight = (int) radius;
            radiusBottomLeft = (int) radius;
            radiusBottomRight = (int) radius;
        } else {
            radiusTopLeft = (int) ta.getDimension(3, 0);
            radiusTopRight = (int) ta.getDimension(4, 0);
            radiusBottomLeft = (int) ta.getDimension(5, 0);
            radiusBottomRight = (int) ta.getDimension(6, 0);
        }

        solidColor = ta.getColor(0, 0);
        outerColor = ta.getColor(1, 0);
        ta.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Path and paint are reused across draws, so the path must be reset first.
        mPath.reset();
        mPaint.setColor(outerColor);

        int H = getHeight();
        int W = getWidth();

        // Each sliver runs from the corner along one edge by the radius, curves to the other edge
        // with the corner as the quadratic control point, and returns to the corner.
        if (radiusTopLeft > 0) {
            mPath.moveTo(0, 0);
            mPath.lineTo(radiusTopLeft, 0);
            mPath.quadTo(0, 0, 0, radiusTopLeft);
            mPath.lineTo(0, 0);
        }
        if (radiusBottomLeft > 0) {
            mPath.moveTo(0, H);
            mPath.lineTo(0, H - radiusBottomLeft);
            mPath.quadTo(0, H, radiusBottomLeft, H);
            mPath.lineTo(0, H);
        }
        if (radiusBottomRight > 0) {
            mPath.moveTo(W, H);
            mPath.lineTo(W - radiusBottomRight, H);
            mPath.quadTo(W, H, W, H - radiusBottomRight);
            mPath.lineTo(W, H);
        }
        if (radiusTopRight > 0) {
            mPath.moveTo(W, 0);
            mPath.lineTo(W, radiusTopRight);
            mPath.quadTo(W, 0, W - radiusTopRight, 0);
            mPath.lineTo(W, 0);
        }
        canvas.drawPath(mPath, mPaint);

        // Skipped for a 0 color; the body traces the same curves as the slivers so the two meet
        // exactly, and drawPath's fill closes it along the top edge.
        if (solidColor != 0) {
            mPath.reset();
            mPaint.setColor(solidColor);
            if (radiusTopLeft > 0) {
                mPath.moveTo(radiusTopLeft, 0);
                mPath.quadTo(0, 0, 0, radiusTopLeft);
            } else {
                mPath.moveTo(0, 0);
            }
            if (radiusBottomLeft > 0) {
                mPath.lineTo(0, H - radiusBottomLeft);
                mPath.quadTo(0, H, radiusBottomLeft, H);
            } else {
                mPath.lineTo(0, H);
            }
            if (radiusBottomRight > 0) {
                mPath.lineTo(W - radiusBottomRight, H);
                mPath.quadTo(W, H, W, H - radiusBottomRight);
            } else {
                mPath.lineTo(W, H);
            }
            if (radiusTopRight > 0) {
                mPath.lineTo(W, radiusTopRight);
                mPath.quadTo(W, 0, W - radiusTopRight, 0);
            } else {
                mPath.lineTo(W, 0);
            }
            canvas.drawPath(mPath, mPaint);
        }
    }
}
