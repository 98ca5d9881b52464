package com.app.ixmezo.widget.userEditAvatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.app.ixmezo.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar cropping: the picture can be dragged and pinched under a round window (a dimmed mask
 * around a centred circle); clip() returns the square around that circle.
 */
public class ClipViewLayout extends FrameLayout {

    private final Matrix mMatrix = new Matrix();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX, mLastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mMaskPaint.setColor(getResources().getColor(R.color.clip_view_layout_mask));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) * 0.4f;
    }

    /**
     * Loads the picture and fits it so it covers the round window.
     */
    public void setImageSrc(Uri uri) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            mBitmap = BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                fit();
            }
        });
    }

    private void fit() {
        if (mBitmap == null || getWidth() == 0) {
            return;
        }
        float scale = 2 * radius() / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2f,
                (getHeight() - mBitmap.getHeight() * scale) / 2f);
        invalidate();
    }

    /**
     * The square around the round window, as now shown; null before a picture is set.
     */
    public Bitmap clip() {
        if (mBitmap == null) {
            return null;
        }
        int size = (int) (2 * radius());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-(getWidth() / 2f - radius()), -(getHeight() / 2f - radius()));
        canvas.drawBitmap(mBitmap, mMatrix, null);
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    invalidate();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(keep);
                mLastY = event.getY(keep);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }
        mMaskPath.reset();
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mMaskPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius(), Path.Direction.CW);
        canvas.drawPath(mMaskPath, mMaskPaint);
    }
}
