package com.app.ixmezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;

/**
 * An ImageView with rounded corners; the radius is given in dp.
 */
public class FilletImageView extends AppCompatImageView {

    private final float mRadius;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public FilletImageView(Context context, int radiusDp) {
        super(context);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
