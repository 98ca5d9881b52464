/*
 * Draws a filled triangle spanning the view's measured box, with its apex on the side chosen by
 * direction, then optionally paints the rest of the box in outsideColor. onDraw rebuilds both
 * paths from the current width and height on every draw. Direction and the two colours come from
 * XML only in the AttributeSet constructor and can be changed later through the setters.
 */
package com.app.ixmezo.module.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.app.ixmezo.R;

/**
 * @describe 自定义三角形图标，可设置三角形内部和外部的填充颜色
 */

public class Triangle extends View {
    /**无面*/
    public static final int DIRECTION_NONE = 0;
    /**顶面*/
    public static final int DIRECTION_TOP = 1;
    /**底面*/
    public static final int DIRECTION_BOTTOM = 2;
    /**左面*/
    public static final int DIRECTION_LEF = 3;
    /**右面*/
    public static final int DIRECTION_RIGHT = 4;
    /**三角形内部填充颜色*/
    private int solidColor = Color.WHITE;
    /**三角形外部填充颜色*/
    private int outsideColor = Color.TRANSPARENT;
    /**绘制的面*/
    private int direction = DIRECTION_TOP;
    /** 画笔*/
    private Paint paint;

    public Triangle(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.Triangle);
        // When the XML leaves direction unset, this constructor defaults to DIRECTION_NONE, while
        // the other two constructors keep the field default DIRECTION_TOP.
        direction = obtainStyledAttributes.getInt(0, DIRECTION_NONE);
        solidColor = obtainStyledAttributes.getColor(1, Color.WHITE);
        outsideColor = obtainStyledAttributes.getColor(2, Color.TRANSPARENT);

        obtainStyledAttributes.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public Triangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        paint.setColor(solidColor);

        Log.d("triangle", "width::" + width+"  height::"+height);

        Path path = new Path();
        switch (direction) {
            case DIRECTION_TOP:
                // The apex sits at the middle of the top edge and the base runs along the bottom.
                // width / 2 is integer division, so a 41-pixel-wide view puts the apex at x = 20.
                path.moveTo(width / 2, 0);
                path.lineTo(width, height);
                path.lineTo(0, height);
                break;
            case DIRECTION_BOTTOM:
                path.moveTo(width / 2, height);
                path.lineTo(width, 0);
                path.lineTo(0, 0);
                break;
            case DIRECTION_LEF:
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
            case DIRECTION_RIGHT:
                path.moveTo(width, height / 2);
                path.lineTo(0, height);
                path.lineTo(0,0);
                break;
            // DIRECTION_NONE, and any value outside 0 to 4, leaves the path empty, so drawPath
            // paints nothing.
            case DIRECTION_NONE:
                // Should not be drawn.
                break;
        }
        path.close();
        canvas.drawPath(path, paint);

        // A transparent outside colour means no outside fill, and the second path is skipped
        // entirely.
        if (outsideColor != Color.TRANSPARENT){
            Path path1 = new Path();

            switch (direction) {
                case DIRECTION_TOP:
                    // The path traces the box's left, top and right edges, then runs back along
                    // the triangle's right edge to the apex. The fill closes it along the
                    // triangle's left edge to (0, height). For a 40 by 20 view with its apex at
                    // (20, 0), this covers the two top corners outside the triangle.
                    path1.moveTo(0, height);
                    path1.lineTo(0, 0);
                    path1.lineTo(width, 0);
                    path1.lineTo(width, height);
                    path1.lineTo(width / 2, 0);
                    break;
                case DIRECTION_BOTTOM:
                    path1.moveTo(0,0);
                    path1.lineTo(0, height);
                    path1.lineTo(width, height);
                    path1.lineTo(width, 0);
                    path1.lineTo(width / 2, height);
                    break;
                case DIRECTION_LEF:
                    path1.moveTo(width, 0);
                    path1.lineTo(0,0);
                    path1.lineTo(0, height);
                    path1.lineTo(width, height);
                    path1.lineTo(0, height / 2);
                    break;
                case DIRECTION_RIGHT:
                    path1.moveTo(0,0);
                    path1.lineTo(width, 0);
                    path1.lineTo(width, height);
                    path1.lineTo(0,height);
                    path1.lineTo(width, height / 2);
                    break;
                case DIRECTION_NONE:
                    // Should not be drawn.
                    break;
            }

            // A new Paint is created for the outside colour on each draw, while the triangle
            // reuses the shared paint field.
            Paint outsidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            outsidePaint.setColor(outsideColor);

            canvas.drawPath(path1, outsidePaint);
        }

    }

    /**
     * Only stores the value; nothing here requests a redraw, so the change appears the next time
     * the view draws.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    public void setOutsideColor(int outsideColor) {
        this.outsideColor = outsideColor;
    }
}
