/*
 * Text view whose background is a rounded bar split at a percentage of its width. The left part is
 * drawn in completeColor, the right part in uncompleteColor, and the text is drawn on top of both.
 * The colors, the corner radius and the starting percent come from XML attributes. setPercent only
 * stores the value and does not redraw the view.
 */
package com.app.ixmezo.ads.tool.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.app.ixmezo.ads.R;

public class PercentTextView extends AppCompatTextView {

    private RectF rectf;
    private Path path;
    /**
     * A 0 to 100 scale, since getCuttingX divides it by 100.
     */
    private float percent = 0f; //剪裁百分比
    private Paint paint;
    private float conner;
    private int uncompleteColor;
    private int completeColor;

    public PercentTextView(Context context) {
        this(context, null);
    }

    public PercentTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PercentTextView);
        completeColor = typedArray.getColor(R.styleable.PercentTextView_completeColor, 0xFFFFFFFF);
        uncompleteColor = typedArray.getColor(R.styleable.PercentTextView_uncomleteColor, 0xFFFFFFFF);
        conner = typedArray.getDimension(R.styleable.PercentTextView_cusotm_radius, 0);
        percent = typedArray.getFloat(R.styleable.PercentTextView_percent, 0);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);

        path = new Path();
        rectf = new RectF();
    }


    @Override
    protected void onDraw(final Canvas canvas) {
        // Each part gets outer corners with radius conner. The inner edge where the parts meet is
        // square, unless one part fills the whole width, in which case all four of its corners are
        // rounded.
        float right = getCuttingX();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        boolean onlyLeft = right >= w;
        boolean onlyRight = right <= 0;
        float middleRadius = 0;

        // When both parts show, the split is clamped to the range conner to w - conner, so neither
        // part is narrower than its corner. With w=200, conner=20 and percent 5, the cut at 10
        // moves to 20.
        if (!onlyLeft && !onlyRight) {
            if (right < conner) {
                right = conner;
            }
            if (right > (w - conner)) {
                right = w - conner;
            }

        } else {
            middleRadius = conner;
        }

        // draw left
        if (!onlyRight) {
            path.reset();
            // The radius pairs follow the order top-left, top-right, bottom-right, bottom-left.
            float[] leftradius = new float[]{conner, conner,
                    middleRadius, middleRadius,
                    middleRadius, middleRadius,
                    conner, conner};
            paint.setColor(completeColor);
            rectf.set(0, 0, right, h);
            path.addRoundRect(rectf, leftradius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            canvas.save();
        }

        // draw right
        if (!onlyLeft) {
            path.reset();
            float[] rightradius = new float[]{middleRadius, middleRadius,
                    conner, conner,
                    conner, conner,
                    middleRadius, middleRadius};
            paint.setColor(uncompleteColor);
            rectf.set(right, 0, w, h);
            path.addRoundRect(rectf, rightradius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            canvas.save();
        }

        // draw text
        super.onDraw(canvas);
    }



    /**
     * @return 进度变化的中心线
     */
    private int getCuttingX() {
        final int w = getMeasuredWidth();
        // Truncates to whole pixels: a width of 250 at 33.3 percent gives 83. A value above 100 or
        // below 0 puts the cut outside the view, and onDraw then draws a single part across the
        // full width.
        return (int) (w * percent / 100f);
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(final float percent) {
        this.percent = percent;
    }
}
