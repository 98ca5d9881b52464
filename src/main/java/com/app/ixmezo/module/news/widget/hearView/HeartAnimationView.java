/*
 * Draws a ring of filled spikes around the centre of the view, one for each angle in stubAngles,
 * all in stubColor. Each spike starts on a circle of radius centerRadius and widens outward over
 * stubHeight pixels, reaching half-width stubBottom at its outer end. A cutLength between 1 and
 * stubHeight trims off the inner tip and leaves a trapezoid. The setters only store values and do
 * not redraw, so the caller must invalidate the view for changes to show.
 */
package com.app.ixmezo.module.news.widget.hearView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.ixmezo.R;

import java.util.ArrayList;
import java.util.List;

public class HeartAnimationView extends View {
    /**
     * The inner length trimmed from each spike; 0, or any value above stubHeight, draws the full
     * triangle.
     */
    private int cutLength;
    private int centerRadius;
    /**
     * 每根刺的角度
     */
    private List<Float> stubAngles;

    private int stubHeight;
    private int stubColor;

    private int stubBottom;
    private boolean stubEnable;
    private Paint mPaint;

    /**
     * Path objects reused across draws; onDraw resizes this list to match the number of angles.
     */
    private List<Path> stubPaths = new ArrayList<Path>();

    /**
     * This constructor leaves stubEnable false and every size at 0, so nothing is drawn until the
     * setters are called. The attribute-based constructor defaults stubEnable to true.
     */
    public HeartAnimationView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public HeartAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by raw index, so each field depends on the generated order of
        // R.styleable.HeartAnimationView.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.HeartAnimationView);
        centerRadius = (int) obtainStyledAttributes.getDimension(1, 0);
        stubBottom = (int) obtainStyledAttributes.getDimension(0, 0);
        stubHeight = (int) obtainStyledAttributes.getDimension(2, 0);
        stubColor = obtainStyledAttributes.getColor(3, 0);
        stubEnable = obtainStyledAttributes.getBoolean(4, true);
        obtainStyledAttributes.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!stubEnable) {
            return;
        }
        // The centre uses integer division; for example, a 101-pixel width gives x = 50.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int x = width / 2;
        int y = height / 2;
        mPaint.setColor(stubColor);
        // No angles set means nothing is drawn, even when stubEnable is true.
        if (stubAngles == null) {
            return;
        }
        //根据刺的角度绘制刺
        int size = stubPaths.size() - stubAngles.size();
        // Paths are trimmed from the end or appended so there is exactly one per angle, which
        // avoids creating new Path objects on every frame.
        if (size > 0) { // 移除多余的刺
            for (int i = 0; i < size; i++) {
                stubPaths.remove(stubPaths.size() - 1);
            }
        } else if (size < 0) {//添加刺
            for (int i = 0; i < size * -1; i++) {
                stubPaths.add(new Path());
            }
        }
        for (int i = 0; i < stubAngles.size(); i++) {
            float angle = stubAngles.get(i);
            Path stubPath = stubPaths.get(i);
            stubPath.reset();
            // Angles are in degrees, measured clockwise from straight up on screen. Angle 0 puts
            // the start point r pixels above the centre; angle 90 puts it r pixels to the right.
            float centerX = x + ((float) (getSin(angle) * centerRadius));
            float centerY = y - ((float) (getCos(angle) * centerRadius));
            // Example: with stubHeight 40, stubBottom 10 and cutLength 20, the inner edge is 20 px
            // out with half-width 5, and the outer edge is 40 px out with half-width 10. The
            // filled path closes itself back to the first point.
            if (cutLength > 0 && cutLength <= stubHeight) {
                int[] pathPoints = getCutPoints(angle, centerX, centerY, cutLength, stubHeight, stubBottom);
                stubPath.moveTo(pathPoints[0], pathPoints[1]);
                stubPath.lineTo(pathPoints[2], pathPoints[3]);
                pathPoints = getCutPoints(angle, centerX, centerY, stubHeight, stubHeight, stubBottom);
                stubPath.lineTo(pathPoints[2], pathPoints[3]);
                stubPath.lineTo(pathPoints[0], pathPoints[1]);
            } else {
                // Without a cut, the spike is a triangle whose tip is at the start point and whose
                // base is the full-width outer edge.
                stubPath.moveTo((int) centerX, (int) centerY);
                int[] pathPoints = getCutPoints(angle, centerX, centerY, stubHeight, stubHeight, stubBottom);
                stubPath.lineTo(pathPoints[0], pathPoints[1]);
                stubPath.lineTo(pathPoints[2], pathPoints[3]);
            }
            canvas.drawPath(stubPath, mPaint);
        }
    }

    /**
     * Converts degrees to radians before calling Math.sin.
     */
    private double getSin(float angle) {
        return Math.sin(Math.PI * angle / 180);
    }

    private double getCos(float angle) {
        return Math.cos(Math.PI * angle / 180);
    }

    /**
     * @param angle       刺相对于圆心的角度
     * @param centerX     刺起点x
     * @param centerY     刺起点y
     * @param cutLength   截取长度
     * @param stubHeight  刺的高度
     * @param stubBottom  刺靠下边的长度
     * @return 截取处两端点的坐标
     */
    private int[] getCutPoints(float angle, float centerX, float centerY, int cutLength, int stubHeight, int stubBottom) {
        // Despite their names, cosInAngle holds the sine of the angle and sinInAngle holds the
        // cosine.
        double cosInAngle = getSin(angle);
        double sinInAngle = getCos(angle);
        double centerXRotate = centerX + cutLength * cosInAngle;
        double centerYRotate = centerY - cutLength * sinInAngle;
        // Half-width grows in proportion to distance from the start point, so the cut and full
        // edges lie on the same two straight sides.
        float leftBottomLength = (stubBottom * 1f) * cutLength / stubHeight;
        int[] result = new int[4];
        // The two points lie on either side of the radial line, along its perpendicular (cos,
        // sin), each leftBottomLength away from it.
        result[0] = (int) (centerXRotate - leftBottomLength * sinInAngle);
        result[1] = (int) (centerYRotate - leftBottomLength * cosInAngle);
        result[2] = (int) (centerXRotate + leftBottomLength * sinInAngle);
        result[3] = (int) (centerYRotate + leftBottomLength * cosInAngle);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The list is stored by reference, so later changes to it show on the next draw; like the
     * other setters, this does not invalidate the view.
     */
    public void setStubAngles(List<Float> stubAngles) {
        this.stubAngles = stubAngles;
    }

    public void setCutLength(int cutLength) {
        this.cutLength = cutLength;
    }

    public void setCenterRadius(int centerRadius) {
        this.centerRadius = centerRadius;
    }

    public void setStubBottom(int stubBottom) {
        this.stubBottom = stubBottom;
    }

    public void setStubHeight(int stubHeight) {
        this.stubHeight = stubHeight;
    }

    public int getStubHeight() {
        return stubHeight;
    }

    public void setStubEnable(boolean stubEnable) {
        this.stubEnable = stubEnable;
    }

    public boolean getStubEnable() {
        return stubEnable;
    }
}
