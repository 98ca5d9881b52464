/*
 * Draws two arcs on the same ring, one per progress value, each starting at twelve o'clock and
 * sweeping clockwise in proportion to progress over the maximum. Colors, stroke width and maximum
 * come from attributes in the attribute constructor; the context-only constructor reads none, so
 * those fields stay zero until set. Paints are reset from the fields on every draw, and the second
 * arc is painted over the first.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.app.ixmezo.R;

public class CircleProgress extends View {

    private int mMaxProgress; //最大进度
    private int mFirstProgressColor;
    private int mSecondProgressColor;
    private Paint mFirstProgressPaint;
    private Paint mSecondProgressPaint;
    private RectF mRectF;
    private int mBarWidth;
    private int mFirstProgress; //第一个圈进度
    private int mSecondProgress; //第二个圈进度

    public CircleProgress(Context context) {
        super(context);
        initTool();
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initTool();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);

        mFirstProgressColor = ta.getColor(0, Color.WHITE);
        mSecondProgressColor = ta.getColor(1, Color.RED);
        // Defaults to a 6 px stroke when the attribute is absent; the same width also insets the
        // arc rectangle.
        mBarWidth = (int) ta.getDimension(2, 6);
        mMaxProgress = ta.getInt(3, 100);

        ta.recycle();
    }

    private void initTool() {
        mFirstProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSecondProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mFirstProgressPaint.setStyle(Paint.Style.STROKE);
        mSecondProgressPaint.setStyle(Paint.Style.STROKE);

        // 画圆的矩形
        mRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画布宽高及中心点
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The arc rectangle is inset by half the stroke so the whole stroke stays inside the view:
        // width 100 with a bar of 6 gives 3 to 97. The canvas is then rotated -90 degrees about
        // this center, so angle 0 moves from three o'clock to twelve o'clock.
        int mViewCenterX = width / 2;
        int mViewCenterY = height / 2;


        // 画圆的外包矩形
        mRectF.set(mBarWidth / 2, mBarWidth / 2, width - mBarWidth / 2, height - mBarWidth / 2);

        //将圆弧起点转到12点方向
        canvas.rotate(- 90, mViewCenterX, mViewCenterY);

        // 恢复画笔
        restPaint();

        // 画圆
        drawCircle(canvas, 0, getDegree(mFirstProgress, mMaxProgress), mFirstProgressPaint);
        // Drawn second, so where both arcs overlap this color shows.
        drawCircle(canvas, 0, getDegree(mSecondProgress, mMaxProgress), mSecondProgressPaint);

    }

    private int getDegree(int progress, int max) {
        // Float division keeps fractions: progress 25 of 100 gives 90 degrees. Values above the
        // maximum are capped at a full circle. With a maximum of 0, progress 0 gives 0 and
        // positive progress gives 360.
        return Math.min(360, (int) (progress * 1.0f / max * 360));
    }

    private void drawCircle(Canvas canvas, int startAngle, int degree, Paint paint) {
        // 画图参数
        // 1.圆的外包矩形
        // 2.开始的角度，默认水平向右
        // 3.画多大的角度
        // 4.是否去中点
        // 5.实例化好的画笔，包括颜色等等
        canvas.drawArc(mRectF, startAngle, degree, false, paint);
    }

    private void restPaint() {
        // Clears any shader and reapplies color and width, so each draw uses the current field
        // values.
        mFirstProgressPaint.setShader(null);
        mFirstProgressPaint.setColor(mFirstProgressColor);
        mFirstProgressPaint.setStrokeWidth(mBarWidth);

        mSecondProgressPaint.setShader(null);
        mSecondProgressPaint.setColor(mSecondProgressColor);
        mSecondProgressPaint.setStrokeWidth(mBarWidth);
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public int getFirstProgress() {
        return mFirstProgress;
    }

    public void setFirstProgress(int mFirstProgress) {
        this.mFirstProgress = mFirstProgress;
    }

    public int getSecondProgress() {
        return mSecondProgress;
    }

    public void setSecondProgress(int mSecondProgress) {
        this.mSecondProgress = mSecondProgress;
    }
}
